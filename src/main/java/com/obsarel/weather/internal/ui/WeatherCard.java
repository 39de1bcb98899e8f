/*
 * Base class for cards in the main card list. getView creates and binds the view once and caches
 * it. postReady queues onReady on that view through one reusable runnable, and release drops the
 * view and the list back-reference so that the next getView builds a new view. Scrolling updates
 * two tracking fields through refreshState: appearState, which stays at 1 once the card has been
 * on screen, and state, which moves from 3 to 8 to 4 as the card enters the screen.
 */
package com.obsarel.weather.internal.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarel.weather.internal.ui.pulltorefresh.InternalScrollView;
import com.obsarel.weather.utils.DimensionUtils;

public abstract class WeatherCard implements ListItem {
	private final Runnable drawRunnable = new CardDrawRunnable(this);
	public int state = 6;
	public boolean scrolledUp = false;
	public View view = null;
	public int[] locationInWindow = new int[2];
	/**
	 * Used until getView or refreshState reads the real screen height.
	 */
	public int screenHeight = 1280;
	public byte appearState = 2;
	/**
	 * Whether the card is showing content; TimedCard.onPause reports a cut-short load by it.
	 */
	public boolean hasContent = false;
	LinearLayoutForListView listView = null;

	@Override
	public final View getView(LayoutInflater inflater) {
		if(this.view == null) {
			this.view = this.createView(inflater);
			if(this.view != null) {
				this.bindView(this.view);
			}
		}

		// Refreshed on every call, even when the cached view is returned.
		this.screenHeight = DimensionUtils.getScreenHeight();
		return this.view;
	}

	protected abstract View createView(LayoutInflater inflater);

	protected void bindView(View v) {
	}

	@Override
	public final View getView() {
		return this.view;
	}

	@Override
	public void start(int value) {
	}

	@Override
	public final void postReady() {
		if(this.view != null) {
			// Cancelling before posting keeps at most one pending onReady per card.
			this.view.removeCallbacks(this.drawRunnable);
			this.view.post(this.drawRunnable);
		}
	}

	@Override
	public final void cancelReady() {
		if(this.view != null) {
			this.view.removeCallbacks(this.drawRunnable);
		}

		// onCancelled runs even when the card has no view.
		this.onCancelled();
	}

	protected void onReady() {
	}

	public void onCancelled() {
	}

	@Override
	public void release() {
		if(this.view != null) {
			if(this.view instanceof ViewGroup) {
				((ViewGroup)this.view).removeAllViews();
			}

			this.view = null;
		}

		this.listView = null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onLayoutChanged(View v) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onEnter(int posId) {
	}

	@Override
	public void onScrolled(InternalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// A zero offset is ignored. Only positive offsets set scrolledUp, but negative ones still
		// refresh the state.
		if(scrollY != 0 && this.view != null) {
			if(scrollY > 0) {
				this.scrolledUp = true;
			}

			this.refreshState();
		}
	}

	public final void refreshState() {
		// Once appearState reaches 1 it stays there.
		if(this.view != null && this.locationInWindow != null) {
			this.view.getLocationInWindow(this.locationInWindow);
			this.screenHeight = DimensionUtils.getScreenHeight();
			if(this.appearState != 1) {
				if(this.view.getVisibility() == View.GONE) {
					this.appearState = 3;
				}
				else if(this.view.getHeight() != 0 && this.locationInWindow[1] < this.screenHeight) {
					this.appearState = 1;
				}
			}

			// State 8: top edge on screen; state 4: whole card on screen
			if(this.state != 4 && this.state != 5 && (this.state == 3 || this.state == 8)) {
				if(this.view.getHeight() != 0 && this.locationInWindow[1] < this.screenHeight) {
					this.state = 8;
				}

				if(this.view.getHeight() != 0 && this.locationInWindow[1] + this.view.getHeight() < this.screenHeight) {
					this.state = 4;
				}
			}
		}
	}

	/**
	 * A layout is scheduled only when the visibility actually changes and the card belongs to a
	 * list.
	 */
	public final void setCardVisibility(int visibility) {
		if(this.view != null && this.view.getVisibility() != visibility) {
			this.view.setVisibility(visibility);
			if(this.listView != null) {
				this.listView.scheduleLayout();
			}
		}
	}
}
