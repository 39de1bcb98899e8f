package com.obsarel.weather.bussiness;

import java.util.List;

/**
 * 按广告样式获取广告
 */
public interface INativeAdFetcher2 extends INativeAdFetcher {

    /**
     * 获取指定样式的广告,条数参考 style.getRequestNumber()
     *
     * @param style 广告样式
     * @return INativeAd 列表,可为 null 或空
     */
    List getAd(AdStyle style);
}
