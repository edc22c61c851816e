package com.jalnelix.android.wdb.business.common.recommend.message;

/**
 * Stand-in for the recommend module's event (the maker's library, not available here): the item
 * that was turned down and the activity string of the screen that asked.
 */
public class CommodityNegativeEvent {
    public String itemId;
    public String activityString;
}
