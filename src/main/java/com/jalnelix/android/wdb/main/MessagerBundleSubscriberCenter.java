package com.jalnelix.android.wdb.main;

import android.support.annotation.Keep;

import com.jalnelix.android.messager.core.Subscriber;
import com.jalnelix.android.messager.core.WDMessage;
import com.jalnelix.android.messager_annotation.ThreadMode;
import com.jalnelix.android.wdb.main.ui.activity.MainTabsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class MessagerBundleSubscriberCenter{
    private final static Map SUBSCRIBERS = new HashMap<String, List<Subscriber>>();

    static{
        put("event_skin_change", Subscriber.create(MainTabsActivity.class).setMethodSubscriber("onSkinChangeEvent",new Class[]{WDMessage.class},"event_skin_change", ThreadMode.POST));
    }

    public static List get(String key){
        return (List) SUBSCRIBERS.get(key);
    }

    public static void put(String key, Subscriber value){
        if(key == null || key.length() == 0 || value == null){
            return;
        }
        List<Subscriber> container = (List<Subscriber>) SUBSCRIBERS.get(key);
        if(container == null){
            container = new ArrayList<>();
            container.add(value);
            SUBSCRIBERS.put(key, container);
        }else {
            if(container.contains(value)){
                return;
            }else{
                container.add(value);
            }
        }
    }
}
