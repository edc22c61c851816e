package com.jalnelix.android.wdb.main.collections;

import android.text.TextUtils;

import java.util.HashMap;

public class NullMap<K,V> extends HashMap<K, V> {
    public NullMap() {
    }

    public NullMap(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public V put(K key, V value) {
        if(checkNull(value)) return value;
        return super.put(key, value);
    }

    private boolean checkNull(V value){
        if(value == null) return true;
        if((value instanceof String)){
            return TextUtils.isEmpty((String)value);
        }
        return false;
    }
}
