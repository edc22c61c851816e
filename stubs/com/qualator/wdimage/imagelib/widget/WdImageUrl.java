package com.qualator.wdimage.imagelib.widget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the image library's URL reader (the maker's library, not available here). The
 * size an image URL carries is read from the end of its file name, "_<width>x<height>" before
 * the extension: ".../cover_750x500.png" is 750 wide and 500 high. A URL without it gives 0.
 */
public class WdImageUrl {

    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.[A-Za-z0-9]+$");

    private final int width;
    private final int height;

    private WdImageUrl(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static WdImageUrl from(String url) {
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        Matcher m = SIZE.matcher(path);
        if (!m.find()) {
            return new WdImageUrl(0, 0);
        }
        return new WdImageUrl(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }

    public int getWidthInPath() {
        return width;
    }

    public int getHeightInPath() {
        return height;
    }

    /** height / width, or defaultRatio when the URL carries no size. */
    public float getRatioInPath(float defaultRatio) {
        return width > 0 && height > 0 ? height * 1.0f / width : defaultRatio;
    }
}
