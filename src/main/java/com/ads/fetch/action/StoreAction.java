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
    private final Context context;
    private final Uri uri;

    public StoreAction(final Context context, final Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final ActionType getType() {
        return ActionType.STORE;
    }

    @Override
    public final void execute() {
        reportClick(this.context, this.uri);
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.uri.getQueryParameter("link")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
        catch (Exception ex) {
            // no store to open the link
        }
    }
}
