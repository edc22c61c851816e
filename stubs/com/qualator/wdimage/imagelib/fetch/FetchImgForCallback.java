package com.qualator.wdimage.imagelib.fetch;

/**
 * Stand-in for the image library's fetch behaviour (the maker's library, not available here):
 * the image is fetched for the callback only, shown in no view.
 */
public class FetchImgForCallback {
}
