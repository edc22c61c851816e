/*
 * Robolectric tests for the new-user picker that showIfNeeded opens: a tag pane and then an author
 * pane in one dialog. serve writes the answers for the tag-list and author APIs into a temp file
 * and points "thor.server.data" at it, and tearDown clears that property. setUp resets the static
 * tagPromptShowing flag by reflection and builds a fresh host. Tests pick tags and authors with
 * item() and click(), then check the button state and hint text, toasts, the saved
 * "has_show_select_tag" flag, and the follow intent started when the picker closes.
 */
package com.jalnelix.android.wdb.main.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.tool.FileUtils;
import com.jalnelix.android.wdb.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.jalnelix.android.wdb.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUserSelectTagsFragmentTest {

    /**
     * Five tags, of which only tag 1 has an icon. Picking four of them enables the OK button.
     */
    private static final String TAGS = "{\"tagList\":[{\"tagId\":\"1\",\"tagName\":\"Books\",\"tagIcon\":\"b.png\"},"
            + "{\"tagId\":\"2\",\"tagName\":\"Tea\"},{\"tagId\":\"3\",\"tagName\":\"Shoes\"},{\"tagId\":\"4\",\"tagName\":\"Toys\"},"
            + "{\"tagId\":\"5\",\"tagName\":\"Garden\"}]}";
    /**
     * Two authors: a1 is recommended for tag 1 and a5 for tag 5. The author API returns only those
     * sharing a chosen tag, so tests rewrite these ids to narrow or empty the list.
     */
    private static final String USERS = "{\"title\":\"Authors for you\",\"subTitle\":\"Pick some\",\"recUserInfoList\":["
            + "{\"authorId\":\"a1\",\"userName\":\"Reader\",\"tagIds\":[\"1\"]},"
            + "{\"authorId\":\"a5\",\"userName\":\"Gardener\",\"tagIds\":[\"5\"]}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        // The flag is static, so building a new activity does not reset it; without this, a picker
        // from an earlier test or scenario could block showIfNeeded.
        Field showing = NewUserSelectTagsFragment.class.getDeclaredField("tagPromptShowing");
        showing.setAccessible(true);
        ((AtomicBoolean) showing.get(null)).set(false);
        host = Robolectric.buildActivity(DefaultActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("thor.server.data");
    }

    private void serve(String tags, String users) throws Exception {
        File data = folder.newFile();
        // One JSON object keyed by API name, which is the form the service reads from the file.
        String json = "{\"growth.newuser.tagList\":" + tags + ",\"growth.newuser.recUserByTag\":" + users + "}";
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("thor.server.data", data.getPath());
    }

    private NewUserSelectTagsFragment show() {
        NewUserSelectTagsFragment.showIfNeeded(host);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when showIfNeeded decided to show nothing, because no fragment with that
        // tag was added.
        return (NewUserSelectTagsFragment) host.getSupportFragmentManager().findFragmentByTag("new_user_tag_select");
    }

    private static View item(Dialog dialog, int pane, int position) {
        RecyclerView list = dialog.findViewById(pane).findViewById(R.id.content_layout);
        // A RecyclerView creates no view holders until it is measured and laid out. Width is
        // exactly 1000 px and height unspecified, so every item here is bound and
        // findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int pane, int id) {
        return ((TextView) dialog.findViewById(pane).findViewById(id)).getText().toString();
    }

    private boolean flagSaved() {
        // Defaults to false, so an unsaved flag reads as not shown.
        return host.getSharedPreferences(FileUtils.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("has_show_select_tag", false);
    }

    @Test
    public void chosenTagsBringAuthorsAndFollowingThemStartsTheFollowUri() throws Exception {
        serve(TAGS, USERS);
        NewUserSelectTagsFragment picker = show();
        Dialog dialog = picker.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Books", ((TextView) item(dialog, R.id.stub_tag, 0)).getText().toString());

        // This picks tags 1, 2 and 3, one fewer than the four needed, so OK stays disabled and
        // shows the hint text.
        for (int i = 0; i < 3; i++) {
            item(dialog, R.id.stub_tag, i).performClick();
        }
        assertFalse(dialog.findViewById(R.id.btn_ok).isEnabled());
        assertEquals("建议至少选择4个哦", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        // The fourth pick is position 4 (tag 5, Garden). The chosen set {1, 2, 3, 5} then matches
        // both a1 and a5 on the next pane.
        item(dialog, R.id.stub_tag, 4).performClick();
        assertTrue(dialog.findViewById(R.id.btn_ok).isEnabled());
        assertEquals("选好啦", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());

        click(dialog, R.id.btn_ok);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.stub_user).getVisibility());
        assertEquals("Authors for you", text(dialog, R.id.stub_user, R.id.title));
        assertEquals("Pick some", text(dialog, R.id.stub_user, R.id.title_desc));
        assertEquals("Reader", ((TextView) item(dialog, R.id.stub_user, 0)).getText().toString());
        assertEquals("Gardener", ((TextView) item(dialog, R.id.stub_user, 1)).getText().toString());

        // With no author chosen, OK only shows a toast and the dialog stays open.
        click(dialog, R.id.btn_ok);
        assertEquals("至少关注1个作者哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        item(dialog, R.id.stub_user, 1).performClick();
        click(dialog, R.id.btn_ok);
        assertFalse(dialog.isShowing());
        assertTrue(flagSaved());
        Uri follow = nextStarted().getData();
        // Only the part before the first '&' is compared; the tag and author lists are parsed from
        // query parameters below.
        assertEquals("weidianbuyer://wdb/follow?groupId=1", follow.toString().substring(0, follow.toString().indexOf('&')));
        JSONArray tags = JSON.parseArray(follow.getQueryParameter("tagList"));
        assertEquals(4, tags.size());
        assertEquals("1", tags.getJSONObject(0).getString("tagId"));
        // The submitted tag 1 has an empty tagIcon even though the served tag has one.
        assertEquals("", tags.getJSONObject(0).getString("tagIcon"));
        // Only a5 is listed: the author picked at position 1.
        assertEquals("[\"a5\"]", follow.getQueryParameter("selectUserList"));
    }

    @Test
    public void noTagsASavedFlagOrAShowingPickerShowNothing() throws Exception {
        serve("{\"tagList\":[]}", USERS);
        assertNull(show());

        // The manual setUp call resets the static flag and gives a fresh host with no fragments
        // for the next scenario.
        setUp();
        serve(TAGS, USERS);
        assertTrue(show().getDialog().isShowing());
        NewUserSelectTagsFragment.showIfNeeded(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The second showIfNeeded, made while the picker is showing, adds no second fragment.
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());

        setUp();
        // The served tags from the previous scenario are still in place, so the saved flag alone
        // is what keeps the picker hidden.
        FileUtils.saveBoolean(host, "has_show_select_tag", true);
        assertNull(show());
    }

    @Test
    public void skipAsksForEveryAuthorAndCloseFollowsNobody() throws Exception {
        // a5 now has tag 9, so it matches no tag. Its presence after skipping shows that skipping
        // asks for authors with no tag filter, and the service then returns every author.
        serve(TAGS, USERS.replace("\"tagIds\":[\"5\"]", "\"tagIds\":[\"9\"]"));
        Dialog dialog = show().getDialog();
        item(dialog, R.id.stub_tag, 0).performClick();
        click(dialog, R.id.tvSkip);
        assertEquals("Gardener", ((TextView) item(dialog, R.id.stub_user, 1)).getText().toString());

        item(dialog, R.id.stub_user, 1).performClick();
        click(dialog, R.id.close);
        assertFalse(dialog.isShowing());
        assertTrue(flagSaved());
        // Skipped tags are not submitted, and closing confirms no author: nothing to follow.
        assertNull(nextStarted());
    }

    @Test
    public void closeAfterChosenTagsFollowsTheTagsAlone() throws Exception {
        serve(TAGS, USERS);
        Dialog dialog = show().getDialog();
        for (int i = 0; i < 4; i++) {
            item(dialog, R.id.stub_tag, i).performClick();
        }
        click(dialog, R.id.btn_ok);
        item(dialog, R.id.stub_user, 0).performClick();
        click(dialog, R.id.close);
        assertFalse(dialog.isShowing());
        Intent follow = nextStarted();
        // Four tags are followed, but the author picked before closing is not sent.
        assertEquals(4, JSON.parseArray(follow.getData().getQueryParameter("tagList")).size());
        assertNull(follow.getData().getQueryParameter("selectUserList"));
    }

    @Test
    public void noMatchingAuthorSavesTheFlagAndCloses() throws Exception {
        // No author shares any tag, so the author list comes back empty. The picker then closes
        // straight away and still saves the flag.
        serve(TAGS, USERS.replace("[\"1\"]", "[\"9\"]").replace("[\"5\"]", "[\"9\"]"));
        Dialog dialog = show().getDialog();
        for (int i = 0; i < 4; i++) {
            item(dialog, R.id.stub_tag, i).performClick();
        }
        click(dialog, R.id.btn_ok);
        assertFalse(dialog.isShowing());
        assertTrue(flagSaved());
    }
}
