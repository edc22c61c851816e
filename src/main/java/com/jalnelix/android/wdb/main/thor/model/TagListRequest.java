package com.jalnelix.android.wdb.main.thor.model;

import java.io.Serializable;
import java.util.List;

public class TagListRequest implements Serializable{
    public List<String> tagIdList;

    public TagListRequest(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
