/*
 * Click handler for an alert description that switches the TextView between no line limit and
 * three lines, based on how many lines it shows now.
 */
package com.obsarel.weather.internal.ui;

import android.view.View;
import android.widget.TextView;

final class ExpandTextListener implements View.OnClickListener {
    final AlertCard alertCard;
    final TextView textView;

    ExpandTextListener(AlertCard alertCard, TextView textView) {
        this.alertCard = alertCard;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // toggle between the full text and three lines
        int lineCount = this.textView.getLineCount();
        // Three or fewer lines lifts the cap entirely.
        if (lineCount <= 3) {
            lineCount = Integer.MAX_VALUE;
        } else {
            lineCount = 3;
        }
        this.textView.setMaxLines(lineCount);
    }
}
