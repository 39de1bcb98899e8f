package com.obsarel.weather.bussiness;

/**
 * 原生广告获取接口,由宿主实现并通过 WeatherDataManager.setNativeAdFetcher 注册
 */
public interface INativeAdFetcher {

    /**
     * 获取一条广告(NORMAL_1 样式),没有广告时返回 null
     *
     * @return INativeAd
     */
    INativeAd getAd();
}
