/*
 * Response of the recommend-by-tag call: a heading and subheading for the author page and the
 * authors to offer.
 */
package com.jalnelix.android.wdb.main.ui.model;

import java.io.Serializable;
import java.util.List;

public class RecUserByTagResult implements Serializable {
    private String title;
    private String subTitle;
    /**
     * Stays null until set, so reading it before a response fills it gives null, not an empty
     * list.
     */
    private List<RecUserByTag> recUserInfoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<RecUserByTag> getRecUserInfoList() {
        return recUserInfoList;
    }

    public void setRecUserInfoList(List<RecUserByTag> recUserInfoList) {
        this.recUserInfoList = recUserInfoList;
    }
}
