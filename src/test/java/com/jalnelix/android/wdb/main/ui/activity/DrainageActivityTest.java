/*
 * Robolectric tests of DrainageActivity, the card shown for a passphrase result. Each test builds
 * CommandResultBean values for one content type, starts the activity with them as the data extra,
 * and then checks the views, images loaded from local PNG files written by TestSupport, the
 * started redirect intent, and whether the activity finishes. A fixed 375dp by 667dp xhdpi screen
 * keeps the pixel sizes of the official image predictable.
 */
package com.jalnelix.android.wdb.main.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.ui.model.CommandResultBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.jalnelix.android.wdb.main.TestSupport.nextStarted;
import static com.jalnelix.android.wdb.main.TestSupport.png;
import static com.jalnelix.android.wdb.main.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w375dp-h667dp-xhdpi")
public class DrainageActivityTest {

    /**
     * Holds the PNG files that the image fields point at; it is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A null result is passed by leaving out the data extra; the password extra is always added.
     */
    static DrainageActivity start(CommandResultBean result) {
        Intent intent = new Intent();
        if (result != null) {
            intent.putExtra("data", result);
        }
        intent.putExtra("password", "HELLO");
        ActivityController<DrainageActivity> controller = Robolectric.buildActivity(DrainageActivity.class, intent).create();
        // As on a device, an activity that finishes in onCreate is never resumed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    private CommandResultBean bean(String contentType) {
        CommandResultBean bean = new CommandResultBean();
        bean.contentType = contentType;
        // Every bean opens this feed link unless a test overrides it, so tap tests can compare
        // against it.
        bean.redirectUrl = "weidianbuyer://wdb/feed?id=7";
        return bean;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /**
     * True once an image load has set a drawable; the loads finish later, so tests poll this with
     * waitUntil.
     */
    private static boolean loaded(View root, int id) {
        return ((ImageView) root.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void defaultPassphraseShowsItsCardAndOpensTheRedirectOnTap() throws Exception {
        CommandResultBean bean = bean("passphase_default");
        bean.contentImg = png(folder.getRoot(), "top.png", 20, 10);
        // The title is only trimmed and keeps its inner space, while the subtitle loses all
        // whitespace: " a b\r\nc " becomes "abc".
        bean.mainTitle = "  Spring sale ";
        bean.subTitle = " a b\r\nc ";
        bean.recUserInfo = new CommandResultBean.RecUserInfo();
        // The avatar reuses the top image, so both loads come from one local file.
        bean.recUserInfo.headImage = bean.contentImg;
        bean.recUserInfo.userName = "Alice";
        bean.buttonContent = "Open it";
        final DrainageActivity activity = start(bean);
        final View root = activity.getWindow().getDecorView();

        assertEquals("Spring sale", text(root, R.id.title_tv));
        assertEquals("abc", text(root, R.id.content_tv));
        assertEquals("Alice", text(root, R.id.user_name));
        assertEquals("Open it", text(root, R.id.jump_to_see));
        assertEquals(View.VISIBLE, visibility(root, R.id.content_top));
        waitUntil(() -> loaded(root, R.id.content_image) && loaded(root, R.id.user_head));

        // A tap on the card container starts the redirect URL and finishes the card.
        activity.findViewById(R.id.container).performClick();
        assertEquals("weidianbuyer://wdb/feed?id=7", nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachContentTypeShowsItsFieldsAndDecidesTheSharerRow() throws Exception {
        String image = png(folder.getRoot(), "pic.png", 40, 40);

        // Each type gets its own activity, and only the fields that type reads are set.
        CommandResultBean feed = bean("passphase_feed_image");
        feed.contentImg = image;
        feed.contentTitle = "My feed";
        feed.shareUserImg = image;
        feed.shareUserNickname = "Bob";
        final View feedView = start(feed).getWindow().getDecorView();
        // Content titles lose their spaces, so My feed shows as Myfeed and Tea cup as Teacup,
        // while the shop name below keeps Tea House intact.
        assertEquals("Myfeed", text(feedView, R.id.content_tv));
        assertEquals("Bob", text(feedView, R.id.user_name));
        assertEquals(View.VISIBLE, visibility(feedView, R.id.sharer_layout));
        waitUntil(() -> loaded(feedView, R.id.content_image) && loaded(feedView, R.id.user_head));

        // With no image and no sharer fields, the video card must hide both the top image area and
        // the sharer row.
        CommandResultBean video = bean("passphase_feed_video");
        video.contentTitle = "Clip";
        View videoView = start(video).getWindow().getDecorView();
        assertEquals("Clip", text(videoView, R.id.content_tv));
        assertEquals(View.GONE, visibility(videoView, R.id.content_top));
        assertEquals(View.GONE, visibility(videoView, R.id.sharer_layout));

        CommandResultBean item = bean("passphase_item");
        item.contentImg = image;
        item.contentTitle = "Tea cup";
        item.itemInfo = new CommandResultBean.ItemInfo();
        item.itemInfo.price = "19.9";
        final View itemView = start(item).getWindow().getDecorView();
        assertEquals("Teacup", text(itemView, R.id.content_tv));
        // The price gets a ￥ prefix and two size spans: 12 on the sign, ending at 1, and 15 on
        // 19.9, ending at 5, the end of ￥19.9.
        CharSequence price = ((TextView) itemView.findViewById(R.id.item_price)).getText();
        assertEquals("￥19.9", price.toString());
        AbsoluteSizeSpan[] spans = ((Spanned) price).getSpans(0, price.length(), AbsoluteSizeSpan.class);
        assertEquals(2, spans.length);
        assertEquals(12, spans[0].getSize());
        assertEquals(1, ((Spanned) price).getSpanEnd(spans[0]));
        assertEquals(15, spans[1].getSize());
        assertEquals(5, ((Spanned) price).getSpanEnd(spans[1]));
        waitUntil(() -> loaded(itemView, R.id.content_image));

        CommandResultBean shop = bean("passphase_shop");
        shop.contentCover = image;
        shop.contentImg = image;
        shop.contentTitle = "Tea House";
        final View shopView = start(shop).getWindow().getDecorView();
        assertEquals("Tea House", text(shopView, R.id.shop_tv));
        waitUntil(() -> loaded(shopView, R.id.cover) && loaded(shopView, R.id.shop_iv));
    }

    @Test
    public void creatorGetsABlurredBackgroundOrThePlaceholder() throws Exception {
        CommandResultBean creator = bean("passphase_creator");
        // The face must become a bitmap background 270 by 135 dp rounded to pixels; at xhdpi,
        // density 2, that is 540 by 270.
        creator.contentImg = png(folder.getRoot(), "face.png", 30, 30);
        creator.contentName = "Carol";
        final DrainageActivity activity = start(creator);
        assertEquals("Carol", ((TextView) activity.findViewById(R.id.person_name)).getText().toString());
        final View person = activity.findViewById(R.id.person_layout);
        waitUntil(() -> person.getBackground() instanceof BitmapDrawable);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (270 * density + 0.5f), ((BitmapDrawable) person.getBackground()).getBitmap().getWidth());
        assertEquals((int) (135 * density + 0.5f), ((BitmapDrawable) person.getBackground()).getBitmap().getHeight());

        // A file URL that points nowhere must fall back to the placeholder drawable as the
        // background.
        creator.contentImg = "file:" + folder.getRoot() + "/missing.png";
        final View missing = start(creator).findViewById(R.id.person_layout);
        waitUntil(() -> missing.getBackground() != null);
        Drawable background = missing.getBackground();
        assertEquals(R.drawable.wdb_main_default_place_holder, shadowOf(background).getCreatedFromResId());
    }

    @Test
    public void closeUnknownContentMissingDataAndItemWithoutInfoFinish() {
        DrainageActivity shown = start(bean("passphase_shop"));
        assertFalse(shown.isFinishing());
        // The close button finishes a card that is showing.
        shown.findViewById(R.id.img_close).performClick();
        assertTrue(shown.isFinishing());

        // An unknown type, a missing data extra and an item without itemInfo each finish during
        // onCreate, so start skips the resume steps.
        assertTrue(start(bean("passphase_unknown")).isFinishing());
        assertTrue(start(null).isFinishing());
        assertTrue(start(bean("passphase_item")).isFinishing());
    }

    @Test
    public void officialPassphraseRedirectsOrShowsTheSizedImage() throws Exception {
        // With autoRedirect set, the official type opens the trimmed redirect URL at once and
        // finishes.
        CommandResultBean auto = bean("passphase_official");
        auto.autoRedirect = true;
        auto.redirectUrl = "  weidianbuyer://wdb/shop?id=3 ";
        assertTrue(start(auto).isFinishing());
        assertEquals("weidianbuyer://wdb/shop?id=3", nextStarted().getDataString());

        // Without autoRedirect or showImg it finishes and starts nothing.
        CommandResultBean noImage = bean("passphase_official");
        assertTrue(start(noImage).isFinishing());
        assertNull(nextStarted());

        CommandResultBean official = bean("passphase_official");
        // The size under test is the 750x500 in the file name; the file itself holds only 75x50
        // pixels.
        official.showImg = png(folder.getRoot(), "banner_750x500.png", 75, 50);
        final DrainageActivity activity = start(official);
        final ImageView image = activity.findViewById(R.id.img_drainage);
        // 375dp at xhdpi is 750px wide: the rate is 2, so 750x500 in the path gives 750x500 px.
        assertEquals(750, image.getLayoutParams().width);
        assertEquals(500, image.getLayoutParams().height);
        // The outer layout must get the same size as the image.
        assertEquals(750, activity.findViewById(R.id.layout_drainage).getLayoutParams().width);
        assertEquals(500, activity.findViewById(R.id.layout_drainage).getLayoutParams().height);
        waitUntil(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);

        // A new intent with the same image replaces the layout, which must be sized and loaded again.
        activity.onNewIntent(new Intent().putExtra("data", official).putExtra("password", "HELLO"));
        final ImageView again = activity.findViewById(R.id.img_drainage);
        assertEquals(500, again.getLayoutParams().height);
        waitUntil(() -> again.getVisibility() == View.VISIBLE && again.getDrawable() != null);
        // A new intent with other data shows that data.
        official.showImg = png(folder.getRoot(), "wide_750x300.png", 75, 30);
        activity.onNewIntent(new Intent().putExtra("data", official).putExtra("password", "HELLO"));
        final ImageView wide = activity.findViewById(R.id.img_drainage);
        // 750x300 in the new name gives 300 px of height at the same width.
        assertEquals(300, wide.getLayoutParams().height);
        waitUntil(() -> wide.getVisibility() == View.VISIBLE && wide.getDrawable() != null);

        // A tap on the image opens the bean's redirect link, the default feed URL, and finishes.
        wide.performClick();
        assertEquals("weidianbuyer://wdb/feed?id=7", nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }
}
