/*
 * Holder with one public, mutable settings layout field.
 */
package com.obsarel.weather.internal.ui.setting;

public final class SettingHolder {
	public SettingLayout settingLayout;
}
