/*
 * Reports the click, then opens the URI's "link" query parameter as a new viewing activity.
 */
package com.ads.fetch.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ads.fetch.ActionType;

public class OpenLinkAction extends AdAction
{
    private static final String TAG = OpenLinkAction.class.getSimpleName();
    private final Context context;
    private final Uri uri;

    public OpenLinkAction(final Context context, final Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final ActionType getType() {
        return ActionType.OPEN_LINK;
    }

    @Override
    public final void execute() {
        // The report runs before the open attempt, so the click is logged even when the link
        // cannot be opened.
        reportClick(this.context, this.uri);
        // A missing link or a failure from startActivity is caught, logged and not rethrown.
        try {
            final Uri link = Uri.parse(this.uri.getQueryParameter("link"));
            final Intent intent = new Intent(Intent.ACTION_VIEW, link);
            // The context may not be an activity, and starting an activity from a non-activity
            // context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
        catch (Exception ex) {
            Log.w(TAG, "Failed to open market url: " + this.uri.toString());
        }
    }
}
