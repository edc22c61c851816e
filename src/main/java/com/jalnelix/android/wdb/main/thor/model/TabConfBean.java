package com.jalnelix.android.wdb.main.thor.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TabConfBean implements Serializable{
    public String tabName;
    public String iconDefault;
    public String iconSelected;
    public String weexRoute;

    public String getSafeWeexRout() {
        return TextUtils.isEmpty(weexRoute)?"/category":"/" + weexRoute;
    }

    public String getSafeTabName() {
        return TextUtils.isEmpty(tabName)?"分类":tabName;
    }
}
