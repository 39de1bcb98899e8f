/*
 * Wraps one INativeAd with its cover and icon paths, which start as the ad's own paths and which
 * AdManager overwrites once a cached file is found. isValid decides whether an ad is usable at
 * all, while hasLocalImages decides whether its images still need downloading.
 */
package com.obsarel.weather.bussiness;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * 原生广告封装类
 */
public final class NativeAdWrapper {
    public String coverPath;
    public String iconPath;

    public INativeAd nativeAd = null;

    public NativeAdWrapper(final INativeAd ad) {
        nativeAd = ad;
        if (nativeAd != null) {
            coverPath = nativeAd.getCoverPath();
            iconPath = nativeAd.getIconPath();
        }
    }

    /**
     * An image counts as present when it has a non-empty URL, a path to an existing file, or an
     * unrecycled bitmap; a URL alone is enough.
     */
    private static boolean hasImage(final String imageUrl, final String imagePath,
                                    final Bitmap image) {
        if (!TextUtils.isEmpty(imageUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.isFile()) {
                return true;
            }
        }
        if (image != null && !image.isRecycled()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike hasImage, a URL does not count here: only an existing file at the path or an
     * unrecycled bitmap does.
     */
    private static boolean hasLocalImage(final String imagePath, final Bitmap image) {
        if (imagePath != null) {
            File file = new File(imagePath);
            if (file.isFile()) {
                return true;
            }
        }

        if (image != null && !image.isRecycled()) {
            return true;
        }

        return false;
    }

    public final boolean isValid() {
        return nativeAd != null
                && !TextUtils.isEmpty(nativeAd.getTitle())
                && hasImage(nativeAd.getIconUrl(), nativeAd.getIconPath(), nativeAd.getIcon())
                && hasImage(nativeAd.getCoverUrl(), nativeAd.getCoverPath(),
                nativeAd.getCoverImage())
                && nativeAd.isValidAd();
    }

    /**
     * Uses the wrapper's own path fields rather than the ad's, so paths that AdManager set after
     * finding cached files count.
     */
    public final boolean hasLocalImages() {
        return nativeAd != null && hasLocalImage(iconPath, nativeAd.getIcon())
                && hasLocalImage(coverPath, nativeAd.getCoverImage());
    }
}
