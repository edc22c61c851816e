/*
 * Holds one interest tag as the tag list delivers it, plus a selection flag that the picker grid
 * flips in place on each tap.
 */
package com.jalnelix.android.wdb.main.ui.model;

import java.io.Serializable;

/**
 * A tag offered to a new user; select is whether the user has chosen it.
 */
public class NewUserSelectTag implements Serializable {
    private String tagId;
    private String tagName;
    private String tagIcon;
    /**
     * Starts false; TagAdapter reads it on every bind to restore the row's selected look, and
     * scans it to count the chosen tags.
     */
    private boolean select;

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

    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
