/*
 * Serializable bean holding a market name and a referrer, each read and written through plain
 * getters and setters with no checks.
 */
package com.jalnelix.android.wdb.main.thor.model;

import java.io.Serializable;

public class MainUserGroupRequest implements Serializable {
    private String marketName;
    private String referrer;

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
