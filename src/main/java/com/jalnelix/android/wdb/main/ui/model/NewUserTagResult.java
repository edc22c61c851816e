/*
 * Wraps the interest tags returned for the picker; the list stays null until set.
 */
package com.jalnelix.android.wdb.main.ui.model;

import java.io.Serializable;
import java.util.List;

public class NewUserTagResult implements Serializable {
    private List<NewUserSelectTag> tagList;

    public List<NewUserSelectTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<NewUserSelectTag> tagList) {
        this.tagList = tagList;
    }
}
