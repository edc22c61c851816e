/*
 * Shows a modal privacy consent dialog that can only be closed with its agree button. onCreate
 * reads whether the user is new from the arguments, onCreateView sets up the window and input
 * rules and builds the views through initViews, and onStart sizes the window. The new-user or
 * returning-user flag picks the title and body text, whose clickable spans open hosted pages
 * through HybridClient. Pressing agree dismisses the dialog and then notifies the optional
 * OnAgreeListener.
 */
package com.jalnelix.android.wdb.main.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalnelix.android.wdb.business.common.hybrid.HybridClient;
import com.jalnelix.android.wdb.main.R;

public class PrivacyDialog extends DialogFragment {

    /**
     * Holds the inflated layout and also acts as the guard that makes initViews build and wire the
     * views only once per instance.
     */
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private Button agreeButton;

    private OnAgreeListener listener;
    /**
     * Chosen in onCreate; defaults to true when the argument key is absent.
     */
    private boolean newUser;

    /**
     * May be set any time before the button is pressed; when left null, agree only dismisses.
     */
    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle to have been set before creation, because getArguments()
        // returns null otherwise and this call would throw.
        newUser = getArguments().getBoolean("isNewUser", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Window features must be requested before content is attached, so this is done here,
            // before the layout is inflated and returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With outside touches ignored and the back key consumed below, the agree button is the
        // only way to close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events so they cannot cancel the dialog; all
                // other keys return false and are handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initViews(inflater, container);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Sets the width to three quarters of the screen and the height to the content: a
        // 1080-pixel-wide display gives (int) 810.0 = 810 pixels.
        getDialog().getWindow().setLayout((int) (0.75 * metric.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wdb_main_dialog_privacy, container);
            titleView = rootView.findViewById(R.id.privacy_title);
            contentView = rootView.findViewById(R.id.privacy_content);
            agreeButton = rootView.findViewById(R.id.privacy_button);

            if (newUser) {
                titleView.setText(R.string.wdb_main_privacy_new_title);
                String str1 = "《示例隐私声明》";
                String str2 = "《示例服务协议》";
                SpannableString spannableString1 = new SpannableString(str1);
                SpannableString spannableString2 = new SpannableString(str2);
                // Link type 1 opens the privacy statement page and type 2 the service agreement,
                // as handled in openLink.
                LinkSpan privacyLink = new LinkSpan(getContext(), Color.parseColor("#199AEE"), 1);
                LinkSpan agreementLink = new LinkSpan(getContext(), Color.parseColor("#199AEE"), 2);
                spannableString1.setSpan(privacyLink, 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(agreementLink, 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText("尊敬的用户，在您使用示例客户端之前，务必仔细阅读");
                contentView.append(spannableString2);
                contentView.append("以及");
                contentView.append(spannableString1);
                // The spans only respond to clicks because setMovementMethod below installs
                // LinkMovementMethod; the same phrases repeated in this plain string are not
                // clickable.
                contentView.append("。与此同时，在您使用示例的产品或服务时，我们可能会收集和使用您的必要的个人信息，并在《示例隐私声明》中告知您我们如何收集、使用、存储和分享这些信息。希望您仔细阅读，在需要时，按照本《示例隐私声明》的指引，作出您认为适当的选择。" +
                        "如您不同意上述协议内容，请您立即停止使用示例的产品或服务。点击同意即表示您已阅读并同意《示例服务协议》以及《示例隐私声明》。");
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                titleView.setText(R.string.wdb_main_privacy_old_title);
                String str1 = "《示例隐私声明》";
                String str2 = "特别是字体加粗画横线的重要条款";
                SpannableString spannableString1 = new SpannableString(str1);
                SpannableString spannableString2 = new SpannableString(str2);
                LinkSpan privacyLink = new LinkSpan(getContext(), Color.parseColor("#199AEE"), 1);
                // Type 0 styles the phrase like a link in a different colour, but clicking it
                // opens nothing.
                LinkSpan termsSpan = new LinkSpan(getContext(), Color.parseColor("#9e360f"), 0);
                spannableString1.setSpan(privacyLink, 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(termsSpan, 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // setText replaces any earlier content, and the appends that follow build the body
                // in reading order.
                contentView.setText("根据相关法律法规要求，我们对");
                contentView.append(spannableString1);
                contentView.append("进行了完善，完善后的内容更有利于帮助您了解我们是如何收集、使用、存储和分享您的必要个人信息。请您务必仔细阅读相关条款，");
                contentView.append(spannableString2);
                contentView.append("。如您不同意上述协议内容，请您立即停止使用示例的产品或服务点击同意即表示您已阅读并同意《示例隐私声明》。");
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before the callback, allowing state loss so this cannot throw
                    // after the host saves its state. The listener is optional.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onAgree();
                    }
                }
            });
        }
    }

    class LinkSpan extends ClickableSpan {
        Context context;
        int color;
        int linkType;

        public LinkSpan(Context context, int color, int linkType) {
            this.context = context;
            this.color = color;
            this.linkType = linkType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Applies the span's own colour and underline instead of the default link styling.
            ds.setColor(color);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View view) {
            // Makes the selection highlight transparent so the tapped phrase does not flash a
            // highlight before the page opens.
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(Color.TRANSPARENT);
            }
            openLink(linkType);
        }

        // 1 opens the privacy statement, 2 the service agreement; other types only highlight
        private void openLink(int type) {
            if (type == 1) {
                // Uses the enclosing fragment's getContext() rather than the stored context field.
                HybridClient.toStaticH5(getContext(), "https://pages.example/gaia/16467/d6b3f3de.html", "示例隐私声明");
            } else if (type == 2) {
                HybridClient.toStaticH5(getContext(), "https://pages.example/gaia/5813/facd0114.html", "示例服务协议");
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception thrown while showing, for example after the host has saved its state,
            // is swallowed; the dialog is then simply not shown and the caller gets no signal.
            super.show(manager, tag);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Called after the dialog has been dismissed, once per press of the agree button.
     */
    public interface OnAgreeListener {
        void onAgree();
    }
}
