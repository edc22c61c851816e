/*
 * Carries one recommended author: an id and the name that UserAdapter shows in each row.
 */
package com.jalnelix.android.wdb.main.ui.model;

import java.io.Serializable;

/**
 * An author recommended for the chosen tags.
 */
public class RecUserByTag implements Serializable {
    /**
     * equals is not overridden, so UserAdapter's contains and remove match authors by object
     * identity, not by authorId.
     */
    private String authorId;
    private String userName;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
