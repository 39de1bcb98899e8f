/*
 * Click action for store ads: it reports the click, then opens the store link carried in the ad's
 * uri. The target sits in the uri's "link" query parameter. storeIntent builds the view intent for
 * it, and VideoStoreAction reuses that intent.
 */
package com.ads.fetch.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ads.fetch.ActionType;

/**
 * Opens the advertised app's store page, given as "link".
 */
public class StoreAction extends AdAction
{
    final Context context;
    final Uri uri;

    public StoreAction(final Context context, final Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public ActionType getType() {
        return ActionType.STORE;
    }

    final Intent storeIntent() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.uri.getQueryParameter("link")));
        // NEW_TASK is required because context may not be an Activity, and starting an activity
        // from such a context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void execute() {
        // reportClick runs before the try and outside it, so a failure to open the link does not
        // skip the report.
        reportClick(this.context, this.uri);
        try {
            this.context.startActivity(storeIntent());
        }
        catch (Exception ex) {
            // no store to open the link
        }
    }
}
