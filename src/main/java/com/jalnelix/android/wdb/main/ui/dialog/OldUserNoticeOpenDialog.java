/*
 * Shows a transparent, title-less notice dialog whose open button closes it, records when it was
 * shown, and reports each dismissal to an optional listener. Callers create it with newInstance,
 * attach a DismissListener, then call show, and onCreateView builds the view once and reuses it.
 */
package com.jalnelix.android.wdb.main.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.business.tool.FileUtils;
import com.jalnelix.android.wdb.main.R;

public class OldUserNoticeOpenDialog extends DialogFragment {
    private View rootView;
    private TextView openButton;
    private DismissListener dismissListener;

    public OldUserNoticeOpenDialog() {
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static OldUserNoticeOpenDialog newInstance() {
        return new OldUserNoticeOpenDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the view is inflated, since a window accepts
        // feature requests only before its content is added.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(true);
        initView(inflater, container);
        return rootView;
    }

    private void initView(LayoutInflater inflater, final ViewGroup container) {
        // The view is inflated only once per fragment instance, so a later onCreateView returns
        // the same rootView with its existing click listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wdb_main_dialog_old_user_notice, container);
            openButton = rootView.findViewById(R.id.open_btn);
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }

    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as a state-loss error, is swallowed, and the timestamp
        // is then not saved because the save follows super.show.
        try {
            super.show(manager, tag);
            // Remember when the notice was last shown
            FileUtils.saveLong(AppUtil.getAppContext(), "old_user_notice_time", System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    /**
     * Runs for each dismissal, whether from the open button or a touch outside, so the listener
     * hears once per close.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

    }

    public interface DismissListener {
        void onDismissed();
    }
}
