package com.telnenor.eshare.ui.view;

public class EtaoDraweeView {
    public static final String WEBP_SUFFIX = "_.webp";

    /**
     * The image URL in its WebP form: the CDN serves url + "_.webp" as WebP.
     */
    public static String getWebpUrl(String url) {
        // "a.jpg" becomes "a.jpg_.webp"; null and URLs already ending in ".webp" are returned
        // unchanged.
        return url == null || url.endsWith(".webp") ? url : url + WEBP_SUFFIX;
    }
}
