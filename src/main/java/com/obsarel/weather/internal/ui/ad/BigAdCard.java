/*
 * Rectangular native ad card. refresh asks AdManager for an ad of its style and falls back to the
 * last shown ad when the request is empty or the new ad's images are not cached. It then checks
 * and loads the icon and cover, fills the text views, rounds the icon and registers the view for
 * clicks. state moves from 6 (loading) to 2 (ad chosen) to 3 (shown), and AdClickTask sets 5 on a
 * click. Two static fields let a NORMAL_2 card hide an ad that a NORMAL_1 card already shows.
 * onPause releases bitmaps and the ad registration, then reports state, ad type and displayState.
 */
package com.obsarel.weather.internal.ui.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.bussiness.INativeAd;
import com.obsarel.weather.bussiness.NativeAdWrapper;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.ui.WeatherMainLayout;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;
import com.obsarel.weather.stats.AdShowReport;
import com.obsarel.weather.utils.BitmapRecycler;

import java.io.File;
import java.util.List;

/**
 * 长方形广告卡片。
 *
 */
public final class BigAdCard extends TimedCard {
    /**
     * Selects the AdManager slot to request and the onPause report source (1 for NORMAL_1, 3 for
     * NORMAL_2); AdClickTask also reads it for its log tag.
     */
    AdStyle style; // 卡片样式
    private final Context context;

    public BigAdCard(Context context, AdStyle style) {
        this.context = context;
        this.style = style;
    }

    // 加载布局
    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.obsarel_weather_card_weather_ad_normal, null);
    }

    /**
     * Ad whose view registration is live; assigned only after refresh's image checks pass, then
     * unregistered and cleared in onPause.
     */
    private INativeAd nativeAd = null;
    private ImageView iconView = null;
    private ImageView coverView = null;
    /**
     * Icon and cover held by the card after display; onPause recycles both, so each refresh
     * fetches or decodes fresh ones.
     */
    private Bitmap coverImage = null;
    private Bitmap icon = null;
    private String title = null;
    private String body = null;
    private String callToAction = null;
    private TextView titleView = null; // 标题
    private TextView bodyView = null; // 描述
    private Button ctaButton = null; // 呼出的按钮
    private View spaceView = null;
    /**
     * Type of the most recent ad; refresh copies it into lastAdType before overwriting it, to spot
     * a repeat, and onPause reports it.
     */
    private int adType;
    private byte displayState = 0; // 展示标记，0：未展示，1：重复展示，2：新广告，3：下载未完成后的重复展示
    /**
     * Stays set across refreshes until an ad passes the image checks; if that ad is a repeat, its
     * displayState becomes 3 instead of 1.
     */
    private boolean pendingDownload = false; // 上一次是没下载完整的广告
    /**
     * When true, refresh runs even on a visible card and does not hide it, so a fallback ad can
     * later be swapped for a fresh one.
     */
    private boolean showingLastAd = false; // 展示上一次的广告，默认false

    // 绑定控件
    @Override
    protected final void bindView(View view) {
        iconView = (ImageView) view.findViewById(IdRes.weather_ad_icon);
        coverView = (ImageView) view.findViewById(IdRes.weather_ad_image);
        titleView = (TextView) view.findViewById(IdRes.weather_ad_title);
        bodyView = (TextView) view.findViewById(IdRes.weather_ad_description);
        ctaButton = (Button) view.findViewById(IdRes.weather_ad_button);
        spaceView = view.findViewById(IdRes.space);
    }

    /**
     * Releases bitmaps, views and the ad registration; refresh dereferences these views, so
     * bindView must run again before the next refresh.
     */
    @Override
    public final void onPause() {
        // Runs first so TimedCard converts an interrupted load using this session's hasContent,
        // before that flag is reset below.
        super.onPause();
        if (coverImage != null) {
            coverImage.recycle();
            coverImage = null;
        }
        if (icon != null) {
            icon.recycle();
            icon = null;
        }
        if (iconView != null) {
            iconView.setImageBitmap(null);
            iconView = null;
        }
        if (coverView != null) {
            WeatherLogger.info("CMWeather", "release mImageView");
            coverView.setImageBitmap(null);
            coverView = null;
        }
        if (nativeAd != null) {
            nativeAd.unRegisterView();
            nativeAd = null;
        }
        showingLastAd = false;
        hasContent = false;

        // Reporting defaults to on; only a fetcher implementing IWeatherSettingDataFetcher2 can
        // turn it off for a style.
        boolean report = true;
        IWeatherSettingDataFetcher weatherSettingDataFetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
        if (weatherSettingDataFetcher instanceof IWeatherSettingDataFetcher2) {
            report = ((IWeatherSettingDataFetcher2) weatherSettingDataFetcher).isAdDataAvailable(style);
        }
        if (report) {
            WeatherLogger.debug("AdCardBig" + style.value(), "8. 上报： " + state);
            // 上报展示情况
            if (style == AdStyle.NORMAL_1) {
                // Styles other than NORMAL_1 and NORMAL_2 send no report.
                new AdShowReport().setIsFrom(1).setIsAction(state).setAdType(adType)
                        .setRepeatNot(displayState).setNetwork(AdManager.getNetworkType(context))
                        .report();
            } else if (style == AdStyle.NORMAL_2) {
                new AdShowReport().setIsFrom(3).setIsAction(state).setAdType(adType)
                        .setRepeatNot(displayState).setNetwork(AdManager.getNetworkType(context))
                        .report();
            }
        }
    }

    /**
     * Static, so shared by all cards: the type and title of the last ad a NORMAL_1 card displayed,
     * which NORMAL_2 cards compare against; -1 and null mean nothing recorded yet.
     */
    private static int lastNormal1Type = -1;
    private static String lastNormal1Title = null;

    @Override
    protected final void refresh(int position) {
        // Nothing refreshes until the main layout has cached daily weather data.
        if (WeatherMainLayout.dailyDataCache == null) {
            return;
        }
        if (view == null || style == null) {
            return;
        }
        // A visible card showing a fresh ad keeps it; only a card showing a fallback is
        // re-requested.
        if (!showingLastAd && view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!showingLastAd) {
            view.setVisibility(View.GONE); // 将卡片隐藏
        }
        showingLastAd = false;
        displayState = 0;

        // 6 means loading; if onPause arrives while it is still 6, TimedCard rewrites it to 9, 10
        // or 11.
        state = 6;

        WeatherLogger.debug("AdCardBig" + style.value(), "1. 请求广告前");
        List list = AdManager.getInstance().requestAd(style);
        if (list == null || list.size() == 0) {
            WeatherLogger.debug("AdCardBig" + style.value(), "2. 请求广告失败");
            // 取上次显示的广告
            list = AdManager.getInstance().getAdLastShowed(style);
            if (list == null || list.size() == 0) {
                WeatherLogger.debug("AdCardBig" + style.value(), "3. 获取上次显示的广告失败");
                return;
            }
            WeatherLogger.debug("AdCardBig" + style.value(), "3. 使用上次显示的广告");
            displayState = 1;
            showingLastAd = true;
            // A fallback already on screen is left untouched; a hidden card goes on to redisplay
            // the stored ad.
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
        } else {
            WeatherLogger.debug("AdCardBig" + style.value(), "2. 请求广告成");
            WeatherLogger.debug("AdCardBig" + style.value(), "3. 请求广告功");
        }

        // 本次展示的广告
        NativeAdWrapper wrapper = (NativeAdWrapper) list.get(0);

        state = 2; // 开始展示，准备就绪

        // Kept before adType is overwritten, so the repeat test below compares against the type
        // held before this refresh.
        int lastAdType = adType;

        if (wrapper != null && wrapper.nativeAd != null) {
            adType = wrapper.nativeAd.getAdType();
        }

        // The uncached fresh ad is skipped in favour of the stored one; pendingDownload records
        // this so a repeat is later reported as 3.
        if (!wrapper.hasLocalImages()) { // 广告还没缓存完
            pendingDownload = true;
            WeatherLogger.debug("AdCardBig" + style.value(), "4. 广告还没有下载完成");
            list = AdManager.getInstance().getAdLastShowed(style);
            if (list == null || list.size() == 0) {
                WeatherLogger.debug("AdCardBig" + style.value(), "5. 没有上次的广告，不显示");
                return;
            }
            wrapper = (NativeAdWrapper) list.get(0);
            WeatherLogger.debug("AdCardBig" + style.value(), "5. 显示上次的广告");
            displayState = 1;
            showingLastAd = true;
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        Bitmap localIcon = null, localImage = null;

        // Prefer the ad's in-memory bitmap; if it is missing or recycled, decode the cached file
        // when it exists, otherwise leave null.
        if (wrapper.nativeAd != null) {
            localIcon = wrapper.nativeAd.getIcon();
            if (localIcon == null || localIcon.isRecycled()) {
                if (wrapper.iconPath != null && new File(wrapper.iconPath).isFile()) {
                    localIcon = BitmapRecycler.decodeFile(wrapper.iconPath);
                } else {
                    localIcon = null;
                }
            }
        } else {
            localIcon = null;
        }
        if (wrapper.nativeAd != null) {
            localImage = wrapper.nativeAd.getCoverImage();
            if (localImage == null || localImage.isRecycled()) {
                if (wrapper.coverPath != null && new File(wrapper.coverPath).isFile()) {
                    localImage = BitmapRecycler.decodeFile(wrapper.coverPath);
                } else {
                    localImage = null;
                }
            }
        } else {
            localImage = null;
        }
        WeatherLogger.debug("AdCardBig" + style.value(), "4. 广告已下载");
        WeatherLogger.debug("AdCardBig" + style.value(), "5. 广告已下载");

        // Without both images the card stays hidden and state stays 2, though onPreShow is still
        // called.
        if (localIcon == null || localIcon.isRecycled() ||
                localImage == null || localImage.isRecycled()) {
            // 缩略图或封面出错
            WeatherLogger.debug("AdCardBig" + style.value(), "6. 图片任性啦！");
            if (wrapper.nativeAd != null) {
                wrapper.nativeAd.onPreShow(position);
            }
            return;
        }

        // Covers under 10 px on either side are rejected: a 300x8 cover fails because 8 < 10.
        if (localImage.getWidth() < 10 || localImage.getHeight() < 10) {
            // 封面太小
            WeatherLogger.debug("AdCardBig" + style.value(), "6. 我只喜欢大只的！");
            wrapper.nativeAd.onPreShow(position);
            return;
        }

        // 和第一屏重复的情况
        boolean isRepeat = false;
        // Only NORMAL_2 checks against the NORMAL_1 record; TextUtils.equals also treats two null
        // titles as equal.
        if (style == AdStyle.NORMAL_2) {
            if (wrapper.nativeAd.getAdType() == lastNormal1Type &&
                    TextUtils.equals(lastNormal1Title, wrapper.nativeAd.getTitle())) {
                isRepeat = true;
            }
        }

        // Only checked once this instance has shown a titled ad: the same type and title as
        // before, or a NORMAL_2 duplicate, turns a fresh ad into a repeat.
        if (displayState != 1 && title != null) { // 不是上次广告
            // 广告内容相同
            if ((lastAdType == wrapper.nativeAd.getAdType() &&
                    TextUtils.equals(title, wrapper.nativeAd.getTitle())) || isRepeat) {
                // 和上次的广告相同，或者和第一屏重复
                displayState = 1;
            }
        }

        // Traces: a fresh distinct ad goes 0 to 2; a fresh identical ad stays 1; a fallback is 1,
        // or 3 when an earlier request's images were still downloading.
        if (displayState == 0) {
            displayState = 2;
        }

        if (displayState == 1) {
            if (pendingDownload) {
                displayState = 3;
            }
        }
        pendingDownload = false;

        WeatherLogger.debug("AdCardBig" + style.value(), "6. 图片正常，准备显示");

        // From here the ad is committed: the fields are replaced and, for NORMAL_1, the static
        // record that NORMAL_2 compares against is updated.
        nativeAd = wrapper.nativeAd;
        title = wrapper.nativeAd.getTitle();
        if (style == AdStyle.NORMAL_1) {
            lastNormal1Title = title;
        }
        adType = wrapper.nativeAd.getAdType();
        if (style == AdStyle.NORMAL_1) {
            lastNormal1Type = adType;
        }
        body = wrapper.nativeAd.getBody();
        callToAction = wrapper.nativeAd.getCallToAction();
        icon = localIcon;
        coverImage = localImage;

        titleView.setText(title);

        // An empty or null body hides both the body text and its spacer.
        if (!TextUtils.isEmpty(body)) {
            bodyView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            bodyView.setText(body);
        } else {
            bodyView.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(callToAction)) {
            ctaButton.setText(callToAction);
            ctaButton.setVisibility(View.VISIBLE);
        } else {
            ctaButton.setVisibility(View.GONE);
        }

        // Rounded Corner
        Bitmap roundedIcon = null;
        // Rounds corners on a copy: a rounded rectangle with a 10 px radius is drawn, then SRC_IN
        // keeps icon pixels only inside it; the icon field keeps the square original.
        if (icon != null) {
            roundedIcon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundedIcon);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
            RectF rectF = new RectF(rect);
            final float roundPx = 10;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(icon, rect, rect, paint);
        }

        iconView.setImageBitmap(roundedIcon);
        coverView.setImageBitmap(coverImage);

        // Saves the list actually displayed, which after a fallback is the stored list itself, as
        // the next fallback.
        AdManager.getInstance().setAdLastShowed(style, list);

        // Clicks run AdClickTask, which sets state 5 for the pause report.
        nativeAd.registerViewForInteraction(view, new AdClickTask(this));
        nativeAd.onPreShow(position);

        AdManager.getInstance().preloadAd(style);

        // 判断是不是重复的广告
        if (!isRepeat) {
            WeatherLogger.debug("AdCardBig" + style.value(), "7. 广告已展示！");
            view.setVisibility(View.VISIBLE);
            hasContent = true;
            nativeAd.onShowed(position);
        } else {
            WeatherLogger.debug("AdCardBig" + style.value(), "7. 和第一张广告重复！不显示");
        }

        state = 3; // 广告展示成功
    }
}
