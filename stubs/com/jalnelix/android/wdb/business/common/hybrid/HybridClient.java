package com.jalnelix.android.wdb.business.common.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the app's web container (the maker's library, not available here): opens the
 * page with an ACTION_VIEW intent for its url, carrying the title as the extra "title".
 */
public class HybridClient {

    public static void toStaticH5(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
