package com.jalnelix.android.wdb.main.util;

import com.qualator.wdimage.imagelib.widget.WdImageUrl;

public class ImageRatioUtil {

    /**
     * The height/width ratio that the image URL carries, or 1 when it carries no size.
     */
    public static float getImageRatio(String url) {
        return WdImageUrl.from(url).getRatioInPath(1.0f);
    }
}
