package com.jalnelix.android.wdb.main.thor.model;

import java.io.Serializable;

public class NewFeedCountBean implements Serializable {
    /**与我相关*/
    public int newIndexGroupStateCount;
    /**新动态*/
    public int newFeedCount;
    /**互动*/
    public int unReadNumAboutCommentNotice;
}
