/*
 * Runs the city search for the autocomplete box and switches the KCitySelectLayout panels to match
 * the outcome. performFiltering runs on the Filter's worker thread. It shows the spinner through
 * the layout's handler, then calls the blocking searchCities. publishResults then installs a
 * non-empty list, or shows an error or idle panel. It sets hasResult in every branch, which ends
 * the spinner's restart loop.
 */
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

	@Override
	protected final Filter.FilterResults performFiltering(
			CharSequence constraint) {
		Filter.FilterResults filterResults = new Filter.FilterResults();
		if (constraint != null) {
			// This runs off the UI thread, so the loading panel is posted to the thread that built
			// the layout before the blocking network search starts.
			adapter.layout.handler.post(new ShowLoadingRunnable(this));
			ArrayList cities = adapter.layout
					.searchCities(constraint.toString());
			filterResults.values = cities;
			filterResults.count = cities.size();
		}
		// A null constraint returns empty results with count 0, and publishResults treats them as
		// no match.
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence constraint,
			Filter.FilterResults filterResults) {
		// Any non-empty result replaces the adapter's list and shows the list panel.
		if (filterResults != null && filterResults.count > 0) {
			try {
				adapter.cities = (ArrayList) filterResults.values;
				KCitySelectLayout layout = adapter.layout;
				layout.loadingView.setVisibility(View.INVISIBLE);
				layout.errorView.setVisibility(View.INVISIBLE);
				layout.listView.setVisibility(View.VISIBLE);
				layout.inputLine.setVisibility(View.VISIBLE);
				layout.hasResult = true;
				adapter.notifyDataSetChanged();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		} else {
			KCitySelectLayout layout = adapter.layout;
			// If an empty result comes with enough typed text, the error panel shows a
			// network-check message when offline, or a no-result message otherwise. If too little
			// text was typed, the idle list panel returns.
			if (layout.searchInput.enoughToFilter()) {
				if (!NetworkUtils.isNetworkAvailable(layout.context)) {
					layout.errorView.setVisibility(View.VISIBLE);
					layout.messageText.setText(layout.getResources().getString(
							WeatherStringIds.obsarel_weather_2nd_page_check_the_network));
					layout.listView.setVisibility(View.INVISIBLE);
					layout.loadingView.setVisibility(View.INVISIBLE);
					layout.inputLine.setVisibility(View.INVISIBLE);
					layout.hasResult = true;
				} else {
					layout.errorView.setVisibility(View.VISIBLE);
					layout.messageText.setText(layout.getResources().getString(
							WeatherStringIds.obsarel_weather_2nd_page_no_result));
					layout.listView.setVisibility(View.INVISIBLE);
					layout.loadingView.setVisibility(View.INVISIBLE);
					layout.inputLine.setVisibility(View.INVISIBLE);
					layout.hasResult = true;
				}
			} else {
				layout.loadingView.setVisibility(View.INVISIBLE);
				layout.errorView.setVisibility(View.INVISIBLE);
				layout.listView.setVisibility(View.VISIBLE);
				layout.inputLine.setVisibility(View.VISIBLE);
				layout.hasResult = true;
			}
			// Dropping the list and invalidating it leaves the dropdown empty until the next
			// non-empty result.
			adapter.cities = null;
			adapter.notifyDataSetInvalidated();
		}
	}
}
