package com.jalnelix.android.wdb.weex.extension.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Plain stand-in for the weex renderer's host fragment (a renderer, not rebuilt here): a
 * loading view over an empty page; global events fired at the page are written to the log
 * under the tag "Weex".
 */
public class WDBDefaultWeexFragment extends Fragment {

    protected Instance mInstance = new Instance();

    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView);
        return root;
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** The rendered page, as the fragment's code reaches it. */
    public static class Instance {
        public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
            Log.i("Weex", "fireGlobalEventCallback " + eventName + " " + params);
        }
    }
}
