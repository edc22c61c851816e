package com.jalnelix.android.lib.ut;

/**
 * Stand-in for the analytics library's marker (the maker's, not available here): a page that
 * is not tracked as a page of its own.
 */
public interface IForbidPage {
}
