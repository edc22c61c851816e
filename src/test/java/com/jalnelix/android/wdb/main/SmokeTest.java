package com.jalnelix.android.wdb.main;

import android.content.Intent;
import com.jalnelix.android.wdb.main.ui.activity.DrainageActivity;
import com.jalnelix.android.wdb.main.ui.model.CommandResultBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        CommandResultBean b = new CommandResultBean();
        b.contentType = "passphase_default";
        b.mainTitle = "Hi";
        Intent i = new Intent();
        i.putExtra("data", b);
        DrainageActivity a = Robolectric.buildActivity(DrainageActivity.class, i).setup().get();
        assertNotNull(a.findViewById(R.id.title_tv));
    }
}
