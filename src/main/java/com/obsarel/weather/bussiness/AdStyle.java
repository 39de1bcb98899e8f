/*
 * Ad styles whose value() is the key for every per-style table in AdManager.
 */
package com.obsarel.weather.bussiness;

/**
 * 广告样式
 */
public enum AdStyle {
    NORMAL_1(1), // 常规样式广告

    NORMAL_2(2), // 常规样式广告
    LIST_MULTIPLE(3); // 多条样式广告

    private int mValue;

    private AdStyle(int value) {
        mValue = value;
    }

    public final int value() {
        return mValue;
    }

    /**
     * LIST_MULTIPLE asks for 6 ads and every other style for 1.
     */
    public final int getRequestNumber() {
        switch (this) {
            case LIST_MULTIPLE:
                return 6;
            default:
                return 1;
        }
    }
}
