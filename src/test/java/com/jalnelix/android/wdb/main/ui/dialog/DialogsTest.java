/*
 * Robolectric tests that show the app's notice and privacy dialogs inside a started
 * DefaultActivity and drive them with clicks and key events. The notice test checks that its
 * button closes it, fires the dismiss listener once and stores a time key in the app preferences.
 * The privacy tests build the dialog for an old or a new user through the "isNewUser" argument.
 * They read the clickable spans from its content text and use nextStarted to check which intent
 * each span starts. The main looper is idled after each show or click so that the fragment
 * transaction and posted work run before the assertions.
 */
package com.jalnelix.android.wdb.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.tool.FileUtils;
import com.jalnelix.android.wdb.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static com.jalnelix.android.wdb.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own freshly
     * set-up activity and fragment manager.
     */
    private final DefaultActivity host = Robolectric.buildActivity(DefaultActivity.class).setup().get();

    @Test
    public void oldUserNoticeShowsAndItsButtonDismissesIt() {
        final AtomicInteger dismissed = new AtomicInteger();
        OldUserNoticeOpenDialog notice = OldUserNoticeOpenDialog.newInstance();
        // The counter lets the test prove the listener fires exactly once, not just at least once.
        notice.setDismissListener(dismissed::incrementAndGet);
        notice.show(host.getSupportFragmentManager(), "notice");
        // show() commits its fragment transaction asynchronously, so getDialog() is not usable
        // until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = notice.getDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.open_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.get());
        // Only the key's presence is checked, not the stored time.
        assertTrue(host.getSharedPreferences(FileUtils.PREFS_NAME, Context.MODE_PRIVATE).contains("old_user_notice_time"));
    }

    private PrivacyDialog showPrivacy(boolean newUser) {
        PrivacyDialog privacy = new PrivacyDialog();
        Bundle args = new Bundle();
        args.putBoolean("isNewUser", newUser);
        privacy.setArguments(args);
        // The tag includes the flag ("privacyfalse" / "privacytrue"), so an old-user and a
        // new-user dialog can be shown in the same manager without sharing a tag.
        privacy.show(host.getSupportFragmentManager(), "privacy" + newUser);
        shadowOf(Looper.getMainLooper()).idle();
        return privacy;
    }

    /**
     * The cast requires the content text to keep its spans. The callers index the array, so they
     * rely on the order getSpans returns.
     */
    private static PrivacyDialog.LinkSpan[] links(Dialog dialog) {
        CharSequence content = ((TextView) dialog.findViewById(R.id.privacy_content)).getText();
        return ((Spanned) content).getSpans(0, content.length(), PrivacyDialog.LinkSpan.class);
    }

    @Test
    public void privacyDialogShowsItsTextOpensLinksAndOnlyAgreeClosesIt() {
        Dialog oldUser = showPrivacy(false).getDialog();
        assertEquals(host.getString(R.string.wdb_main_privacy_old_title),
                ((TextView) oldUser.findViewById(R.id.privacy_title)).getText().toString());
        PrivacyDialog.LinkSpan[] oldLinks = links(oldUser);
        assertEquals(2, oldLinks.length);
        // The old user's second link is asserted to start nothing, while the first one opens a
        // page.
        oldLinks[1].onClick(oldUser.findViewById(R.id.privacy_content));
        assertNull(nextStarted());
        oldLinks[0].onClick(oldUser.findViewById(R.id.privacy_content));
        assertEquals("https://pages.example/gaia/16467/d6b3f3de.html", nextStarted().getDataString());

        Dialog dialog = showPrivacy(true).getDialog();
        TextView content = dialog.findViewById(R.id.privacy_content);
        assertEquals(host.getString(R.string.wdb_main_privacy_new_title),
                ((TextView) dialog.findViewById(R.id.privacy_title)).getText().toString());
        assertTrue(content.getText().toString().startsWith("尊敬的用户"));
        PrivacyDialog.LinkSpan[] newLinks = links(dialog);
        assertEquals(2, newLinks.length);
        newLinks[0].onClick(content);
        Intent service = nextStarted();
        assertEquals("https://pages.example/gaia/5813/facd0114.html", service.getDataString());
        // The first new-user link, unlike the others checked here, also carries a "title" extra.
        assertEquals("示例服务协议", service.getStringExtra("title"));
        newLinks[1].onClick(content);
        assertEquals("https://pages.example/gaia/16467/d6b3f3de.html", nextStarted().getDataString());

        // Dialog treats back as pressed only on the key-up that follows a tracked key-down, so
        // both events must be sent for the press to count.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Still showing after back, and outside touches cannot cancel it either, so the button is
        // the only way to close it.
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.privacy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The listener is attached after the dialog is already showing, which shows that a late
        // listener still gets the agree click.
        final AtomicInteger agreed = new AtomicInteger();
        PrivacyDialog again = showPrivacy(true);
        again.setOnAgreeListener(agreed::incrementAndGet);
        Dialog agreeing = again.getDialog();
        agreeing.findViewById(R.id.privacy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreeing.isShowing());
        assertEquals(1, agreed.get());
    }
}
