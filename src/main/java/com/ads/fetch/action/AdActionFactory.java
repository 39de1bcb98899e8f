/*
 * Chooses an action from the URI authority: "store" with a video_url gives a video store action,
 * and without it a plain store action; "open_link" gives an open-link action, and any other
 * authority gives null.
 */
package com.ads.fetch.action;

import android.content.Context;
import android.net.Uri;

public final class AdActionFactory
{
    public static AdAction create(final Context context, final Uri uri) {
        final String authority = uri.getAuthority();
        final String videoUrl = uri.getQueryParameter("video_url");
        if ("store".equals(authority)) {
            if (videoUrl != null) {
                return new VideoStoreAction(context, uri);
            }
            return new StoreAction(context, uri);
        }
        else {
            if ("open_link".equals(authority)) {
                return new OpenLinkAction(context, uri);
            }
            return null;
        }
    }
}
