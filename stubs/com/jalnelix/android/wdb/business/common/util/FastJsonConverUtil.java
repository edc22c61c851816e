package com.jalnelix.android.wdb.business.common.util;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the app's JSON helper (the maker's library, not available here), on fastjson.
 */
public class FastJsonConverUtil {

    public static String ObjectToJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
