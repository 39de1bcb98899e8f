package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.widget.Filter;

import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.utils.NetworkUtils;

import java.util.ArrayList;

final class CityFilter extends Filter {
	final CityAdapter adapter;

	CityFilter(CityAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Runs on the filter's worker thread. A null query gives empty results with count 0.
	 */
	@Override
	protected final Filter.FilterResults performFiltering(
			CharSequence paramCharSequence) {
		Filter.FilterResults filterResults = new Filter.FilterResults();
		if (paramCharSequence != null) {
			// View changes must go through the handler, because this method is not on the UI
			// thread.
			adapter.layout.handler.post(new ShowLoadingRunnable(this));
			ArrayList arrayList = adapter.layout
					.searchCities(paramCharSequence.toString());
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		}
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence paramCharSequence,
			Filter.FilterResults filterResults) {
		// UI thread. Results replace the list and bring the list view back.
		if (filterResults != null && filterResults.count > 0) {
			try {
				adapter.cities = (ArrayList) filterResults.values;
				KCitySelectLayout localKCitySelectLayout = adapter.layout;
				localKCitySelectLayout.loadingView.setVisibility(View.INVISIBLE);
				localKCitySelectLayout.errorView.setVisibility(View.INVISIBLE);
				localKCitySelectLayout.listView.setVisibility(View.VISIBLE);
				localKCitySelectLayout.inputLine.setVisibility(View.VISIBLE);
				localKCitySelectLayout.hasResult = true;
				adapter.notifyDataSetChanged();
			} catch (ClassCastException localException) {
				localException.printStackTrace();
			}
		} else {
			KCitySelectLayout localKCitySelectLayout = adapter.layout;
			// Text long enough to filter but with no results: the message depends on network
			// state, "check the network" versus "no result".
			if (localKCitySelectLayout.searchInput.enoughToFilter()) {
				if (!NetworkUtils.isNetworkAvailable(localKCitySelectLayout.context)) {
					localKCitySelectLayout.errorView.setVisibility(View.VISIBLE);
					localKCitySelectLayout.messageText.setText(localKCitySelectLayout.getResources().getString(
							WeatherStringIds.obsarel_weather_2nd_page_check_the_network));
					localKCitySelectLayout.listView.setVisibility(View.INVISIBLE);
					localKCitySelectLayout.loadingView.setVisibility(View.INVISIBLE);
					localKCitySelectLayout.inputLine.setVisibility(View.INVISIBLE);
					localKCitySelectLayout.hasResult = true;
				} else {
					localKCitySelectLayout.errorView.setVisibility(View.VISIBLE);
					localKCitySelectLayout.messageText.setText(localKCitySelectLayout.getResources().getString(
							WeatherStringIds.obsarel_weather_2nd_page_no_result));
					localKCitySelectLayout.listView.setVisibility(View.INVISIBLE);
					localKCitySelectLayout.loadingView.setVisibility(View.INVISIBLE);
					localKCitySelectLayout.inputLine.setVisibility(View.INVISIBLE);
					localKCitySelectLayout.hasResult = true;
				}
			} else {
				localKCitySelectLayout.loadingView.setVisibility(View.INVISIBLE);
				localKCitySelectLayout.errorView.setVisibility(View.INVISIBLE);
				localKCitySelectLayout.listView.setVisibility(View.VISIBLE);
				localKCitySelectLayout.inputLine.setVisibility(View.VISIBLE);
				localKCitySelectLayout.hasResult = true;
			}
			// Every empty outcome drops the old cities, so clicks cannot map to stale rows.
			adapter.cities = null;
			adapter.notifyDataSetInvalidated();
		}
	}
}
