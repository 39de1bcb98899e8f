/*
 * Five void callbacks, one per page control. Each carries the posId of the sending panel, and
 * nothing flows back to the page through them.
 */
package com.obsarel.weather.internal.datafetcher;

/**
 * Host callbacks for the weather and setting pages; posId tells which panel sent them.
 */
public interface IUIEventListener {
    public void onBackButtonClicked(int posId);

    public void onSettingButtonClicked(int posId);

    public void onCityChangeButtonClicked(int posId);

    public void onPullDownRefreshed(int posId);

    public void onSettingBackButtonClicked(int posId);
}
