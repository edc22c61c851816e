package com.jalnelix.android.lib.protocol.thor;

/**
 * Stand-in for the Thor library's failure (the maker's, not available here).
 */
public class ThorException extends Exception {

    public ThorException(String message) {
        super(message);
    }
}
