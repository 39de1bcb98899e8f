/*
 * Completes the image downloads that AdManager queues for one ad style. On success it looks up the
 * URL by download id, renames the temporary "_temp_w2" file to its final cache path, and asks
 * every weather main layout's card list to refresh. On failure it only drops the bookkeeping and
 * reports. Both paths run under AdManager.sLock, which requestAd also holds while it fills
 * pendingDownloads and downloadIdUrls, so the maps are not read while requestAd is part way
 * through updating them.
 */
package com.obsarel.weather.bussiness;

import android.text.TextUtils;
import android.view.View;

import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.ui.WeatherMainLayout;
import com.obsarel.weather.download.DownloadListener;
import com.obsarel.weather.stats.AdGetResultReport;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 广告模块的图片下载监听
 */
final class AdDownloadListener implements DownloadListener {

    /**
     * Picks which per-style id-to-URL map in the manager this listener reads.
     */
    private AdStyle style;

    final AdManager manager;

    public AdDownloadListener(final AdManager manager, final AdStyle style) {
        this.manager = manager;
        this.style = style;
    }

    @Override
    public final void onSuccess(final int downloadId) {
        AdManager.sLock.lock();

        try {
            // Removing the id here and the URL on the next line clears both maps, so a later
            // requestAd may queue the same URL again.
            String url = (String) ((Map) manager.downloadIdUrls.get(style.value())).remove(downloadId);
            // pendingDownloads holds the final path, and appending the suffix rebuilds the path
            // the request wrote to; for example, "<dir>/a" becomes "<dir>/a_temp_w2".
            String tmpPath = (String) manager.pendingDownloads.remove(url)
                    + "_temp_w2";


            if (!TextUtils.isEmpty(tmpPath)) {
                File tempFile = new File(tmpPath);
                if (tempFile.exists() && tmpPath.contains("_temp_w2")) {
                    // Cutting at the last suffix gives back "<dir>/a", the name that requestAd
                    // checks with isFile() to skip a second download.
                    String filePath = tmpPath.substring(0, tmpPath.lastIndexOf("_temp_w2"));
                    File file = new File(filePath);
                    tempFile.renameTo(file);
                }
            }


            // Every wrapper's view is refreshed, not only those showing this style, because the
            // listener holds no reference to particular cards.
            List wrappers = WeatherPanelManager.getInstance().getWeatherViewWrapperList();
            if (wrappers != null && wrappers.size() > 0) {
                for (Object item : wrappers) {
                    WeatherViewWrapper wrapper = (WeatherViewWrapper) item;
                    View view = wrapper.getWeatherView();
                    if (view instanceof WeatherMainLayout) {
                        WeatherMainLayout main = (WeatherMainLayout) view;
                        if (main.cardListView != null) {
                            // 刷新广告卡片
                            main.cardListView.refreshAnimations();
                        }
                    }
                }
            }
        } finally {
            AdManager.sLock.unlock();
        }
    }

    @Override
    public final void onFailure(final int downloadId) {
        AdManager.sLock.lock();
        try {
            // 从正在下载列表中移除
            String url = (String) ((Map) manager.downloadIdUrls.get(style.value())).remove(downloadId);
            manager.pendingDownloads.remove(url);

            // 记录下载失败
            AdGetResultReport.reportResult(1);
        } finally {
            AdManager.sLock.unlock();
        }
    }
}
