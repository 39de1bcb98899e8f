/*
 * A singleton that forwards start and stop to whatever WeatherAnimation is assigned to animation,
 * and does nothing while none is set. resourcesExist reports whether each listed resource file
 * exists under the path for cacheFlag, but only when the config value stored at cacheFlag is 163.
 * At the first missing file it works out the network type, and on Wi-Fi or a 3G- or LTE-class
 * mobile link it runs PathUtils.initPaths before returning false. isSupportedSdk rejects two API
 * levels.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.utils.FileUtils;
import com.obsarel.weather.utils.NetworkUtils;
import com.obsarel.weather.utils.PathUtils;

import java.util.List;

public final class ThunderstormController {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ThunderstormController instance;
    public WeatherAnimation animation;

    public static ThunderstormController getInstance() {
        if (instance == null) {
            instance = new ThunderstormController();
        }
        return instance;
    }

    public final void start() {
        if (animation != null) {
            animation.start();
        }
    }

    public final void stop() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Returns true only if every id passes. An empty list returns false, because isFileExists
     * starts false. A null context, an empty flag or id, or a stored value other than 163 counts
     * as missing; an unset flag reads as 160 and so fails.
     */
    public static boolean resourcesExist(Context context, List resIds, String cacheFlag) {
        boolean fastNetwork = false;
        boolean isFileExists = false;
        for (String resId : (List<String>) resIds) {
            if (context == null) {
                isFileExists = false;
            } else if (TextUtils.isEmpty(cacheFlag) || TextUtils.isEmpty(resId)) {
                isFileExists = false;
            } else if (WeatherConfig.getDefaultInstance().getInt(cacheFlag, 160) != 163) {
                isFileExists = false;
            } else {
                isFileExists = FileUtils.fileExists(PathUtils.getPath(cacheFlag,
                        context) + resId);
            }

            if (isFileExists) {
                continue;
            }
            // The first missing resource ends the check; paths are set up again on a fast network
            Context application = PlatformEnvManager.getInstance().getApplicationContext();
            if (application != null) {
                NetworkInfo info = NetworkUtils.getNetworkInfo(application);
                // Codes used here: 0 none or unknown, 1 Wi-Fi, 2 the slow mobile subtypes, 3 the
                // 3G-class subtypes, 4 LTE.
                int netType;
                if (info != null) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            switch (info.getSubtype()) {
                                case 1: // TelephonyManager.NETWORK_TYPE_GPRS:
                                case 2: // TelephonyManager.NETWORK_TYPE_EDGE:
                                case 4: // TelephonyManager.NETWORK_TYPE_CDMA:
                                case 7: // TelephonyManager.NETWORK_TYPE_1xRTT:
                                case 11: // TelephonyManager.NETWORK_TYPE_IDEN:
                                    netType = 2;
                                    break;
                                case 3: // TelephonyManager.NETWORK_TYPE_UMTS:
                                case 5: // TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case 6: // TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case 8: // TelephonyManager.NETWORK_TYPE_HSDPA:
                                case 9: // TelephonyManager.NETWORK_TYPE_HSUPA:
                                case 10: // TelephonyManager.NETWORK_TYPE_HSPA:
                                case 15: // TelephonyManager.NETWORK_TYPE_HSPAP:
                                case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case 14: // TelephonyManager.NETWORK_TYPE_EHRPD:
                                    netType = 3;
                                    break;
                                case 13: // TelephonyManager.NETWORK_TYPE_LTE:
                                    netType = 4;
                                    break;
                                default:
                                    netType = 0;
                                    break;
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            netType = 1;
                            break;
                        default:
                            netType = 0;
                            break;
                    }
                } else {
                    netType = 0;
                }
                // Wi-Fi, 3G-class and LTE count as fast; code 2 and unknown do not. With no
                // application context, the network is never checked.
                if (netType == 3 || netType == 4 || netType == 1) {
                    fastNetwork = true;
                }
            }

            if (fastNetwork) {
                PathUtils.initPaths(PlatformEnvManager.getInstance().getApplicationContext());
            }
            // Leaves the loop with isFileExists false. With ids a and b, where a exists and b does
            // not, the result is false.
            break;
        }

        return isFileExists;
    }

    /**
     * False only on API levels 14 and 15, the two Ice Cream Sandwich codes.
     */
    public static boolean isSupportedSdk() {
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }
}
