package com.jalnelix.android.wdb.business.common.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's base activity (the maker's library, not available here): a
 * FragmentActivity whose mParams holds the intent's extras and its data URI's query parameters
 * by name, filled before the subclass's onCreate goes on.
 */
public class DefaultActivity extends FragmentActivity {

    protected Map<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                mParams.put(key, extras.get(key));
            }
        }
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                mParams.put(name, data.getQueryParameter(name));
            }
        }
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
