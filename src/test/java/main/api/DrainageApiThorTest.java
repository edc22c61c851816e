/*
 * Robolectric tests of DrainageApi and TagService as built by ThorManager.getService. Each call is
 * answered from a JSON data file that serve writes before every test and names through
 * "thor.server.data". Recorder logs each callback in order and keeps the last success result. The
 * first test checks that nothing is delivered while the call runs, that every call yields success
 * then finished once the main looper idles, and that fields parse as typed. It also checks that
 * authors are filtered by tag and that the guide result renders in DrainageActivity. The second
 * checks that an unknown passphrase yields failure then finished.
 */
package main.api;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.lib.protocol.thor.ThorException;
import com.jalnelix.android.lib.protocol.thor.ThorManager;
import com.jalnelix.android.lib.protocol.thor.ThorStatus;
import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.thor.model.DrainageRequest;
import com.jalnelix.android.wdb.main.thor.model.NavBarNotice;
import com.jalnelix.android.wdb.main.thor.model.TagListRequest;
import com.jalnelix.android.wdb.main.ui.activity.DrainageActivity;
import com.jalnelix.android.wdb.main.ui.model.CommandResultBean;
import com.jalnelix.android.wdb.main.ui.model.NewUserTagResult;
import com.jalnelix.android.wdb.main.ui.model.RecUserByTagResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.service.TagService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrainageApiThorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records what the service tells it, in order. */
    static class Recorder<T> extends ThorCallback<T> {
        /**
         * The order of names is what the tests assert, for example success then finished.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Stays null when the service reports a failure.
         */
        T result;

        @Override
        public void onSuccess(ThorStatus status, T result) {
            this.result = result;
            calls.add("success");
        }

        @Override
        public void onFailure(ThorException exception) {
            calls.add("failure");
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }
    }

    @Before
    public void serve() throws Exception {
        // TemporaryFolder is new for each test, so each test writes and reads its own file.
        File data = folder.newFile("data.json");
        // One entry per API name. The guide entry is keyed by passphrase, so only "HELLO" has an
        // answer.
        String json = "{\"growth.thirdflow.guide\":{\"HELLO\":{\"contentType\":\"passphase_item\",\"contentTitle\":\"Cup\","
                + "\"redirectUrl\":\"weidianbuyer://wdb/item?id=1\",\"itemInfo\":{\"price\":\"9.5\"}}},"
                + "\"my.navigationBarCommentNotice\":{\"show\":true,\"appraiseOrderCount\":\"3\"},"
                + "\"growth.newuser.tagList\":{\"tagList\":[{\"tagId\":\"1\",\"tagName\":\"Books\"},{\"tagId\":\"2\",\"tagName\":\"Tea\"}]},"
                + "\"growth.newuser.recUserByTag\":{\"title\":\"T\",\"subTitle\":\"S\",\"recUserInfoList\":["
                + "{\"authorId\":\"a1\",\"userName\":\"R\",\"tagIds\":[\"1\"]},{\"authorId\":\"a2\",\"userName\":\"M\",\"tagIds\":[\"2\"]}]}}";
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("thor.server.data", data.getPath());
    }

    @After
    public void clear() {
        System.clearProperty("thor.server.data");
    }

    @Test
    public void servicesDeliverTheServerDataAfterTheCallReturns() {
        DrainageApi api = ThorManager.getInstance().getService(DrainageApi.class);
        DrainageRequest request = new DrainageRequest();
        request.content = "HELLO";
        Recorder<CommandResultBean> guide = new Recorder<>();
        api.requestDrainageGuide(request, guide);
        // ThorManager posts each answer to a main-looper handler, so no callback can run before
        // the call returns; they all run at the idle call below.
        assertTrue(guide.calls.isEmpty());
        Recorder<NavBarNotice> notice = new Recorder<>();
        api.fetchNavBarNotice(notice);
        TagService tags = ThorManager.getInstance().getService(TagService.class);
        Recorder<NewUserTagResult> tagList = new Recorder<>();
        tags.fetchTagList(tagList);
        Recorder<RecUserByTagResult> users = new Recorder<>();
        // Only a2 has tag "2", so the filtered list holds one author and a1 is left out.
        tags.fetchRecUsers(new TagListRequest(Collections.singletonList("2")), users);
        shadowOf(Looper.getMainLooper()).idle();

        for (Recorder<?> recorder : List.of(guide, notice, tagList, users)) {
            assertEquals(List.of("success", "finished"), recorder.calls);
        }
        assertTrue(notice.result.show);
        assertEquals("3", notice.result.appraiseOrderCount);
        assertEquals("Tea", tagList.result.getTagList().get(1).getTagName());
        assertEquals("S", users.result.getSubTitle());
        assertEquals(1, users.result.getRecUserInfoList().size());
        assertEquals("a2", users.result.getRecUserInfoList().get(0).getAuthorId());

        // The activity reads the guide result from "data" and the passphrase from "password".
        Intent intent = new Intent().putExtra("data", guide.result).putExtra("password", "HELLO");
        DrainageActivity activity = Robolectric.buildActivity(DrainageActivity.class, intent).setup().get();
        // The served price "9.5" is shown with a currency sign in front.
        assertEquals("￥9.5", ((TextView) activity.findViewById(R.id.item_price)).getText().toString());
        assertEquals("Cup", ((TextView) activity.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void anUnknownPassphraseFails() {
        DrainageRequest request = new DrainageRequest();
        // The guide entry has no "NOPE" key, so the service throws and the callback gets
        // onFailure, followed by onFinished as on success.
        request.content = "NOPE";
        Recorder<CommandResultBean> guide = new Recorder<>();
        ThorManager.getInstance().getService(DrainageApi.class).requestDrainageGuide(request, guide);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure", "finished"), guide.calls);
    }
}
