/*
 * Robolectric tests of NegativeFeedbackActivity, a sheet of reasons for hiding content. Each test
 * starts it with string extras given as name/value pairs, idles the main looper, then taps an
 * option row in layout_first_class and checks the result intent, the WDMessager log, toasts or
 * which panel is visible. The extras decide which options are offered: feed and author ids, a tags
 * JSON array, or item fields.
 */
package com.jalnelix.android.wdb.main.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.android.wdb.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.jalnelix.android.wdb.main.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NegativeFeedbackActivityTest {

    /**
     * params must hold an even count, each name followed by its value.
     */
    private static NegativeFeedbackActivity start(String... params) {
        Intent intent = new Intent();
        for (int i = 0; i < params.length; i += 2) {
            intent.putExtra(params[i], params[i + 1]);
        }
        NegativeFeedbackActivity activity = Robolectric.buildActivity(NegativeFeedbackActivity.class, intent).setup().get();
        // Idle after setup so that work posted during creation has built the option rows before
        // tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewGroup options(NegativeFeedbackActivity activity) {
        return activity.findViewById(R.id.layout_first_class);
    }

    private static String title(View option) {
        return ((TextView) option.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static Intent result(NegativeFeedbackActivity activity) {
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void feedOptionsReturnTheChosenFeedOrAuthor() {
        // Feed and author ids give two rows; the feed row returns all three extras, while the
        // author row below returns only authorId.
        NegativeFeedbackActivity activity = start("feedId", "f1", "authorId", "u1", "isRecommendChannel", "1");
        assertEquals(2, options(activity).getChildCount());
        assertEquals("不想看该内容", title(options(activity).getChildAt(0)));
        options(activity).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("f1", result(activity).getStringExtra("feedId"));
        assertEquals("u1", result(activity).getStringExtra("authorId"));
        assertEquals("1", result(activity).getStringExtra("isRecommendChannel"));

        NegativeFeedbackActivity author = start("feedId", "f1", "authorId", "u1");
        assertEquals("不想看该作者", title(options(author).getChildAt(1)));
        options(author).getChildAt(1).performClick();
        assertEquals("u1", result(author).getStringExtra("authorId"));
        assertFalse(result(author).hasExtra("feedId"));
        assertFalse(result(author).hasExtra("isRecommendChannel"));
    }

    @Test
    public void oneTagIsBlockedDirectly() {
        // A single tag adds a third row titled with its name and no subtitle, and a tap blocks
        // that tag with no second step.
        NegativeFeedbackActivity activity = start("tags", "[{\"tagId\":\"t1\",\"tagName\":\"Cats\"}]");
        View option = options(activity).getChildAt(2);
        assertEquals("屏蔽：Cats", title(option));
        assertEquals(View.GONE, option.findViewById(R.id.tvSubTitle).getVisibility());
        option.performClick();
        assertEquals("Cats", result(activity).getStringExtra("tagName"));
        assertEquals("t1", result(activity).getStringExtra("tagId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manyTagsOpenTheGridWhereATagIsChosenAndCloseBringsTheOptionsBack() {
        NegativeFeedbackActivity activity = start("tags",
                "[{\"tagId\":\"t1\",\"tagName\":\"Cats\"},{\"tagId\":\"t2\",\"tagName\":\"Dogs\"},{\"tagId\":\"t3\",\"tagName\":\"Fish\"}]");
        View option = options(activity).getChildAt(2);
        assertEquals("屏蔽关键词", title(option));
        // With several tags, the subtitle joins the first two names with 、 and ends with 等, and an
        // arrow shows that a further panel follows.
        assertEquals("Cats、Dogs等", ((TextView) option.findViewById(R.id.tvSubTitle)).getText().toString());
        assertEquals(View.VISIBLE, option.findViewById(R.id.ivIconArrow).getVisibility());
        View blockWord = activity.findViewById(R.id.layout_block_word);
        assertEquals(View.GONE, blockWord.getVisibility());

        option.performClick();
        // Idling one second lets the panel switch complete before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, blockWord.getVisibility());
        assertEquals(View.GONE, options(activity).getVisibility());

        // Closing the keyword panel brings the option list back, and the same row can then open
        // the panel again.
        activity.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, blockWord.getVisibility());
        assertEquals(View.VISIBLE, options(activity).getVisibility());

        option.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = activity.findViewById(R.id.recyclerBlockWord);
        // Position 1 of the grid is the second tag, Dogs, and tapping it returns t2.
        View dogs = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dogs", ((TextView) dogs.findViewById(R.id.tvKey)).getText().toString());
        dogs.performClick();
        assertEquals("Dogs", result(activity).getStringExtra("tagName"));
        assertEquals("t2", result(activity).getStringExtra("tagId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemOptionsPostTheEventAndToastLater() {
        // Item extras give three rows in this order; for each row i, a fresh activity with itemId
        // i0, i1 or i2 is tapped on that row.
        String[] titles = {"商品不感兴趣", "屏蔽更多同类", "图片引起不适"};
        for (int i = 0; i < titles.length; i++) {
            NegativeFeedbackActivity activity = start("fromSource", "guess_you_like", "itemId", "i" + i, "callActivityString", "home");
            assertEquals(3, options(activity).getChildCount());
            assertEquals(titles[i], title(options(activity).getChildAt(i)));
            // Reset so the null check below sees only toasts from this tap.
            ShadowToast.reset();
            options(activity).getChildAt(i).performClick();
            assertTrue(activity.isFinishing());
            List<String> posts = logs("WDMessager");
            // The last WDMessager post must name the event and carry itemId and activityString as
            // JSON fields.
            String post = posts.get(posts.size() - 1);
            assertTrue(post, post.contains("event_commodity_negative") && post.contains("\"itemId\":\"i" + i + "\"")
                    && post.contains("\"activityString\":\"home\""));
            // No toast appears at the tap; after 500 ms of looper time it does, so it is posted
            // with a delay of at most that.
            assertNull(ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("将减少类似商品推荐", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cancelAndTheAreaAboveFinishWithoutAChoice() {
        // Both the cancel text and the area above the sheet close it with no extras in the result.
        int[] closers = {R.id.tvCancel, R.id.layout_top};
        for (int id : closers) {
            NegativeFeedbackActivity activity = start("feedId", "f1", "authorId", "u1");
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
            Intent result = result(activity);
            assertTrue(result == null || result.getExtras() == null);
        }
    }

    @Test
    public void badTagsJsonLeavesThePlainOptions() {
        // Tags that fail to parse add no keyword row, leaving the two feed rows.
        NegativeFeedbackActivity activity = start("feedId", "f1", "tags", "[{not json");
        assertEquals(2, options(activity).getChildCount());
    }
}
