/*
 * Holds the coordinates and Context of one lookup and builds from them the URL and form body to
 * send. It performs no network call itself, so the caller owns the transport and the reply.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;

import com.obsarel.weather.utils.AppInfoUtils;
import com.obsarel.weather.utils.WeatherUtils;

import java.util.TimeZone;

/**
 * Reverse-geocode request: posts the coordinates to the city host, which answers with the city
 * JSON that CityJsonParser.parseCity reads.
 */
final class LieBaoRequest {
    private final double latitude;
    private final double longitude;
    private final Context context;

    LieBaoRequest(double latitude, double longitude, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
    }

    final String getUrl() {
        return "http://weather.api.example/api/city/locate";
    }

    /**
     * Form-encoded POST body, with the same f, locale, lang, tz and v fields as the city search.
     */
    final String getParams() {
        // The app key has its dots and underscores removed before encoding, so the server gets a
        // bare token rather than the raw key.
        String params = "f=" + WeatherUtils.encodeParam(AppInfoUtils.getAppKey(context).replace(".", "").replace("_", ""));
        // The coordinates are appended in double's own string form, with no encoding; digits,
        // minus sign and point need none.
        params += "&lat=" + latitude;
        params += "&lon=" + longitude;
        params += "&locale=" + WeatherUtils.getLocale();
        params += "&lang=" + WeatherUtils.getLanguage();
        // Time zone IDs usually contain a slash, as in Europe/Paris, which is why this value is
        // encoded.
        params += "&tz=" + WeatherUtils.encodeParam(TimeZone.getDefault().getID());
        params += "&v=" + AppInfoUtils.getVersionName(context);
        return params;
    }
}
