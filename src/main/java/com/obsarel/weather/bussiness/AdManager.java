/*
 * Decides which native ads to use for each AdStyle and caches their cover and icon images on disk.
 * preloadAd (and Init, for every style) chooses between fetchAds, which only asks the host's
 * fetcher for ads, and requestAd. requestAd also wraps and filters the ads, resolves each image to
 * a file in the app cache directory, and queues missing images on the style's own DownloadManager.
 * Queued downloads are tracked in pendingDownloads (URL to final path) and downloadIdUrls (style,
 * then download id to URL), and the style's AdDownloadListener removes these entries when a
 * download ends. This shared state is read and changed under the static sLock.
 */
package com.obsarel.weather.bussiness;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.download.DefaultRetryPolicy;
import com.obsarel.weather.download.DownloadListener;
import com.obsarel.weather.download.DownloadManager;
import com.obsarel.weather.download.DownloadRequest;
import com.obsarel.weather.download.Priority;
import com.obsarel.weather.download.RetryPolicy;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;
import com.obsarel.weather.stats.AdGetResultReport;
import com.obsarel.weather.utils.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 广告管理器
 */
public final class AdManager {
    /**
     * Guards singleton creation and the download bookkeeping, and AdDownloadListener also takes
     * it; being reentrant, it lets requestAd lock it again per URL while already holding it.
     */
    static final Lock sLock = new ReentrantLock();
    private static volatile AdManager instance;
    private static long expiryMillis = 1000L;
    private final Context appContext;
    /**
     * Key is an image URL and value is its final cache path without the temp suffix; a URL present
     * here is not queued again.
     */
    Map pendingDownloads;
    /**
     * Indexed by AdStyle.value(); each entry maps a download id returned by the queue to its image
     * URL, so the listener can get from the id back to the URL.
     */
    SparseArray downloadIdUrls;
    /**
     * Indexed by AdStyle.value(); holds the last non-empty list given to setAdLastShowed.
     */
    private SparseArray lastShowedAds;
    private RetryPolicy retryPolicy;
    /**
     * Indexed by AdStyle.value(), with one DownloadManager per style, so each style's images queue
     * separately.
     */
    private SparseArray downloadQueues;
    /**
     * One listener per style, built once here and shared by every request of that style.
     */
    private SparseArray downloadListeners;

    public AdManager(Context context) {
        this.appContext = context;

        this.retryPolicy = new DefaultRetryPolicy();

        lastShowedAds = new SparseArray();

        pendingDownloads = new HashMap();

        // 初始化下载请求id,图片地址和样式的对应关系
        // 对应关系为 AdStyle.value() type:Map<Integer,String>
        downloadIdUrls = new SparseArray<Map<Integer, String>>();
        // Every declared style gets its map, queue and listener up front, so later lookups by
        // style.value() for a declared style find an entry.
        AdStyle[] styles = AdStyle.values();
        for (AdStyle style : styles) {
            downloadIdUrls.put(style.value(), new HashMap<Integer, String>());
        }

        // 初始化下载队列,对应关系为 AdStyle.value() type:DownloadManager
        downloadQueues = new SparseArray();
        for (AdStyle style : styles) {
            downloadQueues.put(style.value(), new DownloadManager((byte) 0));
        }

        // 初始化下载监听器,对应关系为 AdStyle.value() type:AdDownloadListener
        downloadListeners = new SparseArray();
        for (AdStyle style : styles) {
            downloadListeners.put(style.value(), new AdDownloadListener(
                    this,
                    style
            ));
        }
    }

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock once the manager
     * exists, and the second null check under sLock keeps two racing threads from building two
     * managers.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            sLock.lock();
            try {
                if (instance == null) {
                    instance = new AdManager(PlatformEnvManager.getInstance()
                            .getApplicationContext());
                }
            } finally {
                sLock.unlock();
            }
        }

        return instance;
    }

    // 1: wifi, 2: 移动网络, 3: 网络不可用, 4: 其他
    public static byte getNetworkType(Context context) {
        // A null context, a missing service or no active network all fall through to 4, as does an
        // active network that is neither wifi nor mobile.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Availability is checked before type, so an unavailable wifi network gives 3
                    // rather than 1.
                    if (!networkInfo.isAvailable()) {
                        return 3;
                    }

                    int type = networkInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return 1;
                    }
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        }
        return 4;
    }

    public final void setAdLastShowed(AdStyle adStyle, List nativeAdWrappers) {
        // Null or empty lists are ignored, so an earlier non-empty list for the style stays in
        // place.
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0) {
            lastShowedAds.put(adStyle.value(), nativeAdWrappers);
        }
    }

    public final List getAdLastShowed(AdStyle style) {
        // If any stored wrapper is no longer valid, the whole list is dropped and null is
        // returned, so callers get either a list with no invalid entry or nothing; null also comes
        // back when nothing was stored.
        List nativeAdWrappers = (List) lastShowedAds.get(style.value(), null);
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0) {
            for (Object nativeAdWrapper : nativeAdWrappers) {
                if (!((NativeAdWrapper) nativeAdWrapper).isValid()) {
                    WeatherLogger.debug("AdManager", "[4]. 上次显示的广告已过期");
                    lastShowedAds.remove(style.value());
                    return null;
                }
            }
        }

        return nativeAdWrappers;
    }

    public final void Init() {
        AdStyle[] styles = AdStyle.values();
        for (AdStyle style : styles) {
            preloadAd(style);
        }
    }

    /**
     * Returns null when the settings fetcher turns the style off, and otherwise a list that may be
     * empty; a settings fetcher without the IWeatherSettingDataFetcher2 interface leaves ads on.
     */
    private static List fetchAds(AdStyle adStyle) {
        WeatherLogger.debug("AdManager", "[1]. " + adStyle + " 检查是否外部打开了广告");
        // 1. 外部开关
        IWeatherSettingDataFetcher fetcher = WeatherDataManager.getInstance()
                .getWeatherSettingDataFetcher();
        if (fetcher instanceof IWeatherSettingDataFetcher2) {
            if (!((IWeatherSettingDataFetcher2) fetcher).isAdDataAvailable(adStyle)) {
                WeatherLogger.debug("AdManager", "[2]. " + adStyle + " 外部关闭了广告");
                return null;
            }
            WeatherLogger.debug("AdManager", "[2]. " + adStyle + " 外部打开了广告");
        } else {
            WeatherLogger.debug("AdManager", "[2]. " + adStyle + " 外部状态未知，默认打开了广告");
        }

        // 调用广告商接口获取广告数据
        INativeAdFetcher nativeAdFetcher = WeatherDataManager.getInstance().getNativeAdFetcher();
        List result;
        if (nativeAdFetcher == null) {
            result = new ArrayList();
            AdGetResultReport.reportResult(3);
        } else {
            // An older fetcher offers a single ad with no style, so only NORMAL_1 receives it and
            // other styles get an empty list.
            if (!(nativeAdFetcher instanceof INativeAdFetcher2)) {
                result = new ArrayList();
                if (adStyle == AdStyle.NORMAL_1) {
                    INativeAd nativeAd = nativeAdFetcher.getAd();
                    if (nativeAd != null) {
                        result.add(nativeAd);
                    }
                }
            } else {
                result = ((INativeAdFetcher2) nativeAdFetcher).getAd(adStyle);
            }

            // A null or empty result from the fetcher reports code 3, the same code used when no
            // fetcher is set.
            if (result == null || result.size() == 0) {
                AdGetResultReport.reportResult(3);
            }
        }

        return result;
    }

    public final void preloadAd(final AdStyle adStyle) {
        // anyNetwork true means preloading is not restricted to wifi. It is also true when the
        // settings fetcher cannot say.
        boolean anyNetwork = false;
        // 是否可以预加载
        IWeatherSettingDataFetcher fetcher = WeatherDataManager.getInstance()
                .getWeatherSettingDataFetcher();
        // allowPreloadAdWifiOnly returning false means preloading may use any network.
        if (fetcher instanceof IWeatherSettingDataFetcher2) {
            if (!((IWeatherSettingDataFetcher2) fetcher).allowPreloadAdWifiOnly(adStyle)) {
                anyNetwork = true;
            }
        } else {
            anyNetwork = true;
        }

        // 如果只允许wifi加载广告，又不是wifi的情况下，直接加载一遍广告。
        if (!anyNetwork && (getNetworkType(appContext) != 1)) {
            fetchAds(adStyle);
        } else {
            requestAd(adStyle);
        }
    }

    /**
     * Returns the valid wrappers for the style. Wrappers whose image files already exist get their
     * paths set during this call, and others keep the ad's own paths until a later call finds the
     * downloaded files.
     */
    public final List requestAd(final AdStyle style) {
        sLock.lock();

        try {
            // 所有广告
            List nativeAds = fetchAds(style);

            // 有效的广告，即 nativeAds - 坏广告
            List nativeAdWrappers = new ArrayList();

            // 解析广告，准备需要下载的
            List needDownloadNativeAdWrappers = new ArrayList();

            // No ads gives an empty list, not null.
            if (nativeAds == null || nativeAds.size() == 0) {
                WeatherLogger.debug("AdManager", "[3]. " + style + " 未能拿到广告数据");
                return nativeAdWrappers;
            }

            WeatherLogger.debug("AdManager", "[3]. " + style + " 拿到了广告数据");

            // Invalid ads are dropped; valid ones lacking a local icon or cover go on to the
            // download checks below.
            for (Object nativeAd : nativeAds) {
                NativeAdWrapper nativeAdWrapper = new NativeAdWrapper((INativeAd) nativeAd);
                if (nativeAdWrapper.isValid()) {
                    nativeAdWrappers.add(nativeAdWrapper);
                    if (!nativeAdWrapper.hasLocalImages()) {
                        needDownloadNativeAdWrappers.add(nativeAdWrapper);
                    }
                }
            }
            WeatherLogger.debug("AdManager",
                    "[4]. " + style + " " + nativeAdWrappers.size() + " 个广告有效，" + needDownloadNativeAdWrappers.size()
                            + " 个广告需要下载");

            // 准备缓存目录
            String dirPath = appContext.getCacheDir() + "/" + "libadimgcache_ad_cache/";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // If the directory still does not exist after mkdirs, the wrappers are returned
            // without queuing any download.
            if (!dir.exists()) {
                WeatherLogger.error("AdManager", "Cannot create dir for images");
                return nativeAdWrappers;
            }

            // 需要下载的广告图片
            Map downloadUrls = new HashMap();
            // downloadUrls is keyed by URL, so two ads sharing one image add a single download.
            for (Object needDownloadNativeAdWrapper : needDownloadNativeAdWrappers) {
                final NativeAdWrapper w = (NativeAdWrapper) needDownloadNativeAdWrapper;

                // 大图图片缓存路径
                String coverUrl = w.nativeAd.getCoverUrl();
                // The file name is derived from the URL, so the same URL always maps to the same
                // cache path and a file found there is reused.
                String coverPath = dirPath + FileNameUtils.fromUrl(coverUrl);
                File coverFile = new File(coverPath);
                // An existing file sets the wrapper's path at once; a URL already in
                // pendingDownloads is left to its running download.
                if (coverFile.isFile()) {
                    WeatherLogger.debug("AdManager", "[5]. 大图图片已存在，无需下载：" + coverUrl);
                    w.coverPath = coverPath;
                } else if (!pendingDownloads.containsKey(coverUrl)) {
                    WeatherLogger.debug("AdManager", "[5]. 准备下载大图图片：" + coverUrl);
                    downloadUrls.put(coverUrl, coverPath);
                } else {
                    WeatherLogger.debug("AdManager", "[5]. 大图图片已经在下载了：" + coverUrl);
                }

                // 小图图片缓存路径
                String iconUrl = w.nativeAd.getIconUrl();
                String iconPath = dirPath + FileNameUtils.fromUrl(iconUrl);
                File iconFile = new File(iconPath);
                if (iconFile.isFile()) {
                    WeatherLogger.debug("AdManager", "[5]. 小图图片已存在，无需下载：" + iconUrl);
                    w.iconPath = iconPath;
                } else if (!pendingDownloads.containsKey(iconUrl)) {
                    WeatherLogger.debug("AdManager", "[5]. 准备下载小图图片：" + iconUrl);
                    downloadUrls.put(iconUrl, iconPath);
                } else {
                    WeatherLogger.debug("AdManager", "[5]. 小图图片已经在下载了：" + iconUrl);
                }
            }

            // With nothing new to download, the method returns here, before any network check.
            if (downloadUrls.size() == 0) {
                return nativeAdWrappers;
            }

            // 4. 再看一下手机状态：网络类型
            boolean networkStatusAllowDownload = true;

            // 网络类型
            if (appContext != null && getNetworkType(appContext) == 2) {
                // 拨号上网：判断是具体为2G、3G、4G
                TelephonyManager telManager = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager != null) {
                    // Only the listed 2G types block downloads; the 3G types, LTE and any other
                    // value allow them. Wifi and other non-mobile networks skip this switch and
                    // allow downloads.
                    switch (telManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkStatusAllowDownload = false;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkStatusAllowDownload = true;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE: // 4G

                        default:
                            networkStatusAllowDownload = true;
                            break;
                    }
                }
            }

            // 结论
            if (!networkStatusAllowDownload) {
                // The valid wrappers are still returned, and their missing images stay missing
                // until a later call on a faster network.
                WeatherLogger.debug("AdManager", "[6]. 然后并没有什么用，网络类型不让下载广告");
                return nativeAdWrappers;
            }

            // 5. 下载
            for (Iterator iterator = downloadUrls.keySet().iterator(); iterator.hasNext(); ) {
                String imageUrl = (String) iterator.next();
                String localPath = (String) downloadUrls.get(imageUrl);

                // A null URL or path is skipped.
                if (imageUrl == null || localPath == null) {
                    continue;
                }

                // Taking the reentrant lock again while the outer hold is active does not block;
                // each lock is matched by the unlock in its own finally.
                sLock.lock();
                try {
                    if (!pendingDownloads.containsKey(imageUrl)) {
                        Uri imageUri = Uri.parse(imageUrl);
                        // The download writes to localPath plus "_temp_w2", and the listener
                        // renames the file to localPath only on success, so an unfinished file
                        // never sits at the path the isFile() checks look for.
                        Uri localUri = Uri.parse(localPath + "_temp_w2");
                        DownloadRequest request = null;

                        try {
                            request = new DownloadRequest(imageUri);
                            request.uri = localUri;
                            request.priority = Priority.HIGH;
                            request.retryPolicy = retryPolicy;
                            request.listener = (DownloadListener) downloadListeners
                                    .get(style.value());

                        } catch (Exception e) {
                            WeatherLogger.error(
                                    "AdManager", "Error downloading: " + imageUrl + " "
                                            + e.getClass().getSimpleName() + " " + e.getMessage());
                            request = null;
                        }
                        if (request != null) {
                            // 新增下载队列
                            DownloadManager downloadManager = (DownloadManager) downloadQueues
                                    .get(style.value());
                            if (request == null) {
                                throw new IllegalArgumentException("DownloadRequest cannot be null");
                            }
                            // addRequest returns the id the listener later receives. Both maps
                            // below are filled after queuing while sLock is still held, so the
                            // listener, which needs the same lock, reads them only once both
                            // entries are in place.
                            int downloadId = downloadManager.queue.addRequest(request);
                            WeatherLogger.debug("AdManager",
                                    "[5]. 图片下载中：" + style + " " + imageUrl);

                            // 新增正在下载列表
                            pendingDownloads.put(imageUrl, localPath);
                            ((Map) downloadIdUrls.get(style.value())).put(downloadId,
                                    imageUrl);
                        }
                    }
                } finally {
                    sLock.unlock();
                }
            }

            return nativeAdWrappers;
        } finally {
            sLock.unlock();
        }
    }

}
