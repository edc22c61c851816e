package com.jalnelix.android.messager;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the app's message bus (the maker's library, not available here): its subscribers
 * live in other modules, so a post writes the key and the event's fields to the log under the
 * tag "WDMessager".
 */
public class WDMessager {

    private static final WDMessager INSTANCE = new WDMessager();

    public static WDMessager getInstance() {
        return INSTANCE;
    }

    public void post(String key, Object event) {
        Log.i("WDMessager", "post " + key + " " + JSON.toJSONString(event));
    }
}
