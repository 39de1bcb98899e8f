/*
 * Runnable that shows the list view's hidden children again and then gives each card's view a
 * background mask. It does nothing when the list view has no context. The card at index 0 is never
 * given a mask. Cards that are null or have no view are skipped.
 */
package com.obsarel.weather.internal.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.obsarel.weather.WeatherDrawable;

final class MaskUpdater implements Runnable {
    final LinearLayoutForListView listView;

    MaskUpdater(LinearLayoutForListView linearLayoutForListView) {
        this.listView = linearLayoutForListView;
    }

    @Override
    public final void run() {
        Resources resources = this.listView.context != null ? this.listView.context.getResources() : null;
        if (resources != null) {
            for (int i = 0; i < this.listView.getChildCount(); i++) {
                View childAt = this.listView.getChildAt(i);
                // Children that are GONE are left as they are.
                if (childAt.getVisibility() == View.INVISIBLE) {
                    childAt.setVisibility(View.VISIBLE);
                }
            }
            // With one card or none, no mask is applied, because the pass starts at index 1.
            if (this.listView.cards.size() > 1) {
                // only the first visible card after the first one gets the gradient mask
                boolean useGradient = true;
                // For example, cards [A, B gone, C, D] leave A untouched. B gets the normal mask
                // because it is not visible, C is the first visible card and gets the gradient,
                // and D gets the normal mask.
                for (int i = 1; i < this.listView.cards.size(); i++) {
                    ListItem listItem = this.listView.cards.get(i);
                    if (!(listItem == null || listItem.getView() == null)) {
                        Drawable drawable = resources.getDrawable(WeatherDrawable.obsarel_weather_weather_mask_normal);
                        if (listItem.getView().getVisibility() != View.VISIBLE || !useGradient) {
                            // setBackground exists only from API level 16, so older systems fall
                            // back to setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= 16) {
                                listItem.getView().setBackground(drawable);
                            } else {
                                listItem.getView().setBackgroundDrawable(drawable);
                            }
                        } else {
                            useGradient = false;
                            drawable = resources.getDrawable(WeatherDrawable.obsarel_weather_weather_mask_gradient);
                            if (Build.VERSION.SDK_INT >= 16) {
                                listItem.getView().setBackground(drawable);
                            } else {
                                listItem.getView().setBackgroundDrawable(drawable);
                            }
                        }
                    }
                }
            }
        }
    }
}
