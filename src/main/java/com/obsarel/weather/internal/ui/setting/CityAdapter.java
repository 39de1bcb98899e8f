/*
 * List adapter for city search results. CityFilter replaces or clears the cities list, getCount
 * follows that list, and getItem turns each CityData into a display string. Each getFilter call
 * returns a new CityFilter bound to this adapter.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.logic.CityData;

import java.util.ArrayList;

public final class CityAdapter extends ArrayAdapter implements Filterable {
	/**
	 * Raw CityData list, swapped wholesale by CityFilter. Null means no results and counts as zero
	 * items.
	 */
	ArrayList cities;
	final KCitySelectLayout layout;

	@Override
	public final Object getItem(int position) {
		String city = null;
		// A missing list or an out-of-range position gives null. localizedName "A" with fullName
		// "B" gives "A, B", and only fullName "B" gives "B". If both are empty, the result is an
		// empty string, because the trailing ", " is cut only when present.
		if (cities != null && position < cities.size()) {
			CityData cityData = (CityData) cities.get(position);
			city = "";
			if (cityData.localizedName != null
					&& cityData.localizedName.length() > 0) {
				city = city + cityData.localizedName + ", ";
			}
			if (cityData.fullName != null && cityData.fullName.length() > 0) {
				city = city + cityData.fullName + ", ";
			}
			if (city.endsWith(", ")) {
				city = city.substring(0, city.length() - 2);
			}
		}
		return city;
	}

	public CityAdapter(KCitySelectLayout layout,
			Context context) {
		super(context,
				LayoutRes.obsarel_weather_list_item,
				IdRes.item_name);
		this.layout = layout;
	}

	@Override
	public final int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public final Filter getFilter() {
		return new CityFilter(this);
	}
}
