/*
 * Click action for video ads: it reports the click, then opens two activities in one call, the
 * store page and a video player on top of it. Both links come from query parameters of the ad's
 * uri.
 */
package com.ads.fetch.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ads.fetch.ActionType;

/**
 * Plays the ad's video ("video_url") first; the store page ("link") lies under it and shows
 * when the video is left.
 */
public class VideoStoreAction extends StoreAction
{
    public VideoStoreAction(final Context context, final Uri uri) {
        super(context, uri);
    }

    @Override
    public final ActionType getType() {
        return ActionType.VIDEO_STORE;
    }

    @Override
    public final void execute() {
        reportClick(this.context, this.uri);
        try {
            final Intent video = new Intent(Intent.ACTION_VIEW);
            video.setDataAndType(Uri.parse(this.uri.getQueryParameter("video_url")), "video/*");
            video.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With startActivities the last intent ends up on top, so the video shows first and
            // the store page remains once the video is left.
            this.context.startActivities(new Intent[]{storeIntent(), video});
        }
        catch (Exception ex) {
            // no player or store to open the links
        }
    }
}
