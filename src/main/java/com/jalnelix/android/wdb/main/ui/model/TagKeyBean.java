package com.jalnelix.android.wdb.main.ui.model;

import java.io.Serializable;

/**
 * A keyword of a feed that the user may block, as the "tags" param carries it.
 */
public class TagKeyBean implements Serializable {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
