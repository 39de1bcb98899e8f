package com.obsarel.weather.bussiness;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 原生广告接口
 */
public interface INativeAd {

    /**
     * 广告类型
     *
     * @return int
     */
    int getAdType();

    /**
     * 判断是否有效
     *
     * @return boolean
     */
    boolean isValidAd();


    /**
     * 卡片点击Title
     *
     * @return String
     */
    String getTitle();

    /**
     * 卡片点击body
     *
     * @return String
     */
    String getBody();

    /**
     * 卡片点击CallToAction
     *
     * @return String
     */
    String getCallToAction();

    /**
     * 获取广告
     *
     * @return String
     */
    String getIconUrl();

    /**
     * 获取广告
     *
     * @return Bitmap
     */
    Bitmap getIcon();

    /**
     * 获取广告
     *
     * @return String
     */
    String getCoverUrl();

    /**
     * 获取广告
     *
     * @return Bitmap
     */
    Bitmap getCoverImage();

    /**
     * 获取头图路径
     *
     * @return String
     */
    String getCoverPath();

    /**
     * 获取头标路径
     *
     * @return String
     */
    String getIconPath();


    /**
     * 广告可见
     *
     * @param flags 标识
     */
    void onPreShow(int flags);


    /**
     * 广告已展现
     *
     * @param flags 标识
     */
    void onShowed(int flags);


    /**
     * @param onClick 点击事件回调
     * @param v       view事件
     */
    void registerViewForInteraction(View v, Runnable onClick);


    /**
     * 取消可点击事件View的注册
     */
    void unRegisterView();
}
