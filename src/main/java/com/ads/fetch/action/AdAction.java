/*
 * Base for ad click actions built from a URI; subclasses give their type and run the action, and
 * can call reportClick first.
 */
package com.ads.fetch.action;

import android.content.Context;
import android.net.Uri;

import com.ads.fetch.ActionType;
import com.ads.fetch.ClickReportTask;
import com.ads.fetch.StringUtils;
import com.ads.fetch.Toaster;

public abstract class AdAction
{
    public abstract ActionType getType();

    public abstract void execute();

    /**
     * Returns quietly when native_click_report_url is absent or empty; otherwise it starts a
     * report task and shows a toast.
     */
    protected static void reportClick(final Context context, final Uri uri) {
        final String reportUrl = uri.getQueryParameter("native_click_report_url");
        if (StringUtils.isEmpty(reportUrl)) {
            return;
        }
        new ClickReportTask().execute(reportUrl);
        Toaster.show(context, "Click logged");
    }
}
