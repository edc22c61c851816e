package com.jalnelix.android.lib.protocol.thor;

/**
 * Stand-in for the Thor library's call status (the maker's, not available here): the api that
 * answered.
 */
public class ThorStatus {

    public final String api;

    public ThorStatus(String api) {
        this.api = api;
    }
}
