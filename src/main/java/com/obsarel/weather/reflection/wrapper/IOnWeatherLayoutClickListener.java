/*
 * Callbacks for taps on the weather layout's settings, city-change, back, settings-back and
 * advertisement controls.
 */
package com.obsarel.weather.reflection.wrapper;

public interface IOnWeatherLayoutClickListener {
	public void onSettingButtonClicked();
	public void onCityChangeButtonClicked();
	public void onBackButtonClicked();
    public void onSettingBackButtonClicked();
    public void onAdvertisementUIClicked();
}
