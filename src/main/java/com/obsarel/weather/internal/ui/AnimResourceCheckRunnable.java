/*
 * Checks whether the frame images for one weather animation type are present, and if they are,
 * loads the controller's animation and schedules the layout's animRunnable. Type 2 checks the rain
 * frames. Type 3 needs both the rain and the thunder frames. Type 4 checks the sunshine frame
 * names kept in ThunderstormCache.pics. Any other type leaves the result false, so nothing is
 * loaded or scheduled.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;

import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.ui.animation.FrameLists;
import com.obsarel.weather.internal.ui.animation.ThunderstormCache;
import com.obsarel.weather.internal.ui.animation.ThunderstormController;

import java.util.ArrayList;
import java.util.List;

final class AnimResourceCheckRunnable implements Runnable {
	final ThunderstormController controller;
	final WeatherMainLayout layout;
	final int type;

	AnimResourceCheckRunnable(WeatherMainLayout layout, ThunderstormController controller, int type) {
		super();
		this.layout = layout;
		this.controller = controller;
		this.type = type;
	}

	@Override
	public final void run() {
		boolean resourceExist = false;

		Context context = this.layout.context;

		if(this.type == 2) {
			resourceExist = ThunderstormController.resourcesExist(context, FrameLists.getRainFrames(), "key_thuderstorm_anim_pic");
		}
		else if(this.type == 3) {
			List rainFrames = FrameLists.getRainFrames();
			List thunderFrames = FrameLists.getThunderFrames();
			if(ThunderstormController.resourcesExist(context, rainFrames, "key_thuderstorm_anim_pic") && ThunderstormController.resourcesExist(context, thunderFrames, "key_thuderstorm_anim_pic")) {
				resourceExist = true;
			}
		}
		else if(this.type == 4) {
			// The sunshine list is built only on first use and kept in the static
			// ThunderstormCache.pics, so later runs reuse the same three names.
			if(ThunderstormCache.pics == null) {
				ThunderstormCache.pics = new ArrayList();
				ThunderstormCache.pics.add("sunshine_0001.png");
				ThunderstormCache.pics.add("sunshine_0002.png");
				ThunderstormCache.pics.add("sunshine_0003.png");
			}

			resourceExist = ThunderstormController.resourcesExist(context, ThunderstormCache.pics, "key_sunshine_anim_pic");
		}

		WeatherLogger.info("WeatherAnim", "resourceExist " + resourceExist);
		// The animation is loaded here only when the check passes, and animRunnable starts it on
		// the UI thread 1000 ms later.
		if(resourceExist) {
			// With a null animation the load is skipped, but animRunnable is still posted.
			if(this.controller.animation != null) {
				this.controller.animation.load();
			}

			this.layout.postDelayed(this.layout.animRunnable, 1000);
		}
	}
}
