/*
 * Settings panel for choosing the weather city, either by text search or by turning on automatic
 * location. The view fields and dataFetcher are never assigned here, so they must be set before
 * setShown, updateAutoLocationIcon or any click runs. Typing feeds CityAdapter and CityFilter,
 * which call searchCities and switch the loading, error and list panels. Picking a list item
 * stores that city and turns auto-detect off. Tapping the auto-location icon toggles auto-detect.
 * Both paths call WeatherUtils.notifyCityChanged and tell the OnCitySelectedListener.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.network.http.HttpPoster;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;

import com.obsarel.weather.internal.logic.CityData;
import com.obsarel.weather.internal.logic.CityJsonParser;
import com.obsarel.weather.utils.AppInfoUtils;
import com.obsarel.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.TimeZone;

public class KCitySelectLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	public Context context;
	public AutoCompleteTextView searchInput;
	public TextView messageText;
	public ImageView autoLocationIcon;
	public View searchBar;
	public View listView;
	public View loadingView;
	public View loadingIcon;
	public View errorView;
	public View inputLine;
	public TextView currentCityText;
	public IWeatherSettingDataFetcher dataFetcher;
	public CityAdapter cityAdapter;
	/**
	 * Bound to the thread that constructs the layout. CityFilter posts the loading display here
	 * from its worker thread.
	 */
	Handler handler = new Handler();
	/**
	 * CityFilter.publishResults sets this to true, and resetSearchState sets it to false.
	 * LoadingAnimationListener restarts the spinner only while it is false.
	 */
	boolean hasResult;
	private OnCitySelectedListener listener;

	public KCitySelectLayout(Context context) {
		super(context);
		this.context = context;
	}

	public KCitySelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Either way, the city text and auto-location icon are refreshed from dataFetcher. Showing the
	 * panel clears the search box, and hiding it drops the keyboard.
	 */
	public final void setShown(boolean shown) {
		setVisibility(shown ? View.VISIBLE : View.GONE);
		updateAutoLocationIcon();
		if (shown) {
			this.searchInput.setText("");
		} else {
			hideKeyboard();
		}
	}

	public void setOnCitySelectedListener(OnCitySelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Back to the idle panel: no spinner and no error, the list and the input line shown.
	 */
	public final void resetSearchState() {
		this.loadingView.setVisibility(View.INVISIBLE);
		this.errorView.setVisibility(View.INVISIBLE);
		this.listView.setVisibility(View.VISIBLE);
		this.inputLine.setVisibility(View.VISIBLE);
		this.hasResult = false;
	}

	/**
	 * Refreshes the city text, then sets the on or off icon from the stored auto-detect flag.
	 */
	public final void updateAutoLocationIcon() {
		updateCityText();
		boolean isAutoDet = this.dataFetcher.getCityAutoDetermine();
		if (isAutoDet)
			this.autoLocationIcon.setImageResource(WeatherDrawable.obsarel_weather_setting_on);
		else
			this.autoLocationIcon.setImageResource(WeatherDrawable.obsarel_weather_setting_off);
	}

	private void updateCityText() {
		boolean isAutoDet = this.dataFetcher.getCityAutoDetermine();
		String cityName = this.dataFetcher.getCity();
		// An empty name and the literal string "null" both count as unset. With no city set, auto
		// mode formats the auto label with an empty argument, while manual mode fills in the
		// not-set text.
		if (TextUtils.isEmpty(cityName) || "null".equals(cityName)) {
			if (isAutoDet)
				this.currentCityText.setText(String.format(context.getString(WeatherStringIds.obsarel_location_current_auto), ""));
			else
				this.currentCityText.setText(String.format(context.getString(WeatherStringIds.obsarel_location_current),
						context.getString(WeatherStringIds.obsarel_not_set)));
		} else {
			this.currentCityText.setText(cityName);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(this.cityAdapter != null) {
			CityAdapter adapter = this.cityAdapter;
			CityData cityData;
			// The position is checked against the current list, so a click after the list was
			// cleared selects nothing.
			if (adapter.cities != null && position < adapter.cities.size())
				cityData = (CityData) adapter.cities.get(position);
			else
				cityData = null;
			if(cityData != null) {
				// A chosen city turns auto-detect off first, then the name and code are stored and
				// listeners notified. The city text is refreshed after the store, so it shows the
				// new name.
				this.dataFetcher.setCityAutoDetermine(false);
				this.autoLocationIcon.setImageResource(WeatherDrawable.obsarel_weather_setting_off);

				this.dataFetcher.setCity(cityData.getDisplayName());
				this.dataFetcher.setCityCode(cityData.countryCode);
				WeatherUtils.notifyCityChanged();
				updateCityText();
				hideKeyboard();
				if(listener != null)
					listener.onCitySelected();
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Only clicks on auto_location_img are handled. Any other view id, the back button
		// included, does nothing here.
		if (viewId != IdRes.btn_back_main && viewId == IdRes.auto_location_img) {
            // The query is cleared, then the stored auto-detect flag is flipped and the icon set
            // to match the new state.
            this.searchInput.setText(null);
            boolean isAutoDet = this.dataFetcher.getCityAutoDetermine();
            boolean enableAuto = !isAutoDet;
            if (enableAuto) {

                this.autoLocationIcon.setImageResource(WeatherDrawable.obsarel_weather_setting_on);
            } else {
                this.autoLocationIcon.setImageResource(WeatherDrawable.obsarel_weather_setting_off);
            }
            this.dataFetcher.setCityAutoDetermine(enableAuto);
            updateCityText();
            // Only turning auto mode on hides the keyboard and shows the toast. The listener
            // receives the new state in both directions.
            if (enableAuto) {
                hideKeyboard();
                Toast.makeText(context,
                        WeatherStringIds.obsarel_location_set_as_auto, Toast.LENGTH_SHORT).show();
            }
            WeatherUtils.notifyCityChanged();
            if (listener != null)
                listener.onAutoLocationChanged(!isAutoDet);
		}
	}

	/**
	 * HIDE_NOT_ALWAYS leaves a keyboard that was forced open. Any exception from the input service
	 * is printed and swallowed.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager inputMgr = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMgr != null)
				inputMgr.hideSoftInputFromWindow(getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocking HTTP search called from CityFilter's worker thread. A null query or any thrown
	 * exception gives an empty list. The package name is sent with dots and underscores stripped,
	 * so "a.b_c" becomes "abc". The query is URL-encoded, and locale, language, time zone id and
	 * version name are appended.
	 */
	public final ArrayList searchCities(String query) {
		ArrayList cities;
		if (query == null)
			cities = new ArrayList(0);
		else {
			String version = AppInfoUtils.getVersionName(context);
			String url = "http://weather.api.example/api/city/search?f=" +
					WeatherUtils.urlEncode(AppInfoUtils.getPackageName(context).replace(".", "").replace("_", ""));
			url += "&cn=" + WeatherUtils.urlEncode(query);
			url += "&locale=" + WeatherUtils.getLocale();
			url += "&lang=" + WeatherUtils.getLanguage();
			url += "&tz=" + TimeZone.getDefault().getID();
			url += "&v=" + version;
			try {
				String json = HttpPoster.post(url, 5000, null);
				cities = CityJsonParser.parseCityList(json);
			} catch (Exception e) {
				cities = new ArrayList(0);
			}
		}
		return cities;
	}

}
