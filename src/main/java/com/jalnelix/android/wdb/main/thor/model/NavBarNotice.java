package com.jalnelix.android.wdb.main.thor.model;

import java.io.Serializable;

public class NavBarNotice implements Serializable{
    public boolean show;
    public String  icon;
    public String  appraiseOrderCount;
}
