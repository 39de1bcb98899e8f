/*
 * Runs the SDK through CMWeather as a host would, with a proxy host listener that records the
 * names of the callbacks it receives, and drives the setting page through clicks, typed text and
 * back-key events. start puts the weather page and the setting page in separate activities, enters
 * and resumes the panel, and leaves a StandInServer running for the @After method to close. A test
 * that closes the server itself sets the field to null so it is not closed again. Each test checks
 * the result in up to three places: the setting fetcher stored in WeatherDataManager, the row text
 * on the setting page, and the value on the weather page. The online flag feeds the network check
 * given to CMWeather.init, so a test can report the device offline.
 */
package com.obsarel.weather.internal.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.WeatherString;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.logic.CityLocationTest;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.reflection.wrapper.CMWeather;
import com.obsarel.weather.reflection.wrapper.ILocationDataFetcher;
import com.obsarel.weather.reflection.wrapper.IOnWeatherLayoutClickListener;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.utils.NetworkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The setting page: temperature unit, wind speed unit, city search and pick, ad switch and back. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
    /**
     * A location fetcher fixed at Paris's coordinates; once auto-location is back on, the page
     * shows Paris.
     */
    static final ILocationDataFetcher PARIS = CityLocationTest.at(48.85, 2.35);

    final List<String> hostCalls = new ArrayList<String>();
    /**
     * Each call on the proxy appends the method's name, so hostCalls shows which host callbacks
     * fired and in what order.
     */
    final IOnWeatherLayoutClickListener host = (IOnWeatherLayoutClickListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IOnWeatherLayoutClickListener.class},
            (proxy, method, args) -> hostCalls.add(method.getName()));
    /**
     * The lambda passed to CMWeather.init reads this field at each check, so changing it mid-test
     * changes what the SDK sees.
     */
    boolean online = true;
    DataTestEnv env;
    StandInServer server;
    WeatherViewWrapper panel;
    View page;
    View settings;

    /** The SDK started by a host for a chosen city (km/h), its weather page and setting page on screen. */
    void start(String code, String city) throws Exception {
        env = new DataTestEnv();
        env.manualCity(code, city);
        // Wind unit index 1 is stored before the SDK starts, so the page first shows km/h.
        env.settings.setWindSpeedUnit(1);
        server = StandInServer.start(DataTestEnv.SAMPLE);
        CMWeather.init(env.app, env.app, null, "http://report.example/report", PARIS, () -> online);
        assertEquals(1, env.nextResult());
        panel = CMWeather.createWeatherPanel(true, host);
        panel.init();
        page = panel.getWeatherView();
        settings = panel.getSettingView();
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        // the setting page in a window of its own that the window manager shows and focuses
        Activity settingScreen = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        settingScreen.setContentView(settings);
        settings.getViewRootImpl().dispatchAppVisibility(true);
        panel.enter(0);
        panel.resume();
        // Runs the posted work so that both pages show the loaded data before any check.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServerAndForgetTheHost() {
        if (server != null) {
            server.close();
        }
        // networkStateCallback is static; clearing it keeps this test's lambda, and its online
        // field, out of the next test.
        NetworkUtils.networkStateCallback = null;
    }

    IWeatherSettingDataFetcher stored() {
        return WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String string(int id) {
        return env.app.getString(id);
    }

    /** Taps a row, then the option with the given index in the dialog it opens. */
    void choose(int rowId, int option) {
        // Each row opens a dialog whose RadioGroup uses the option indexes as button ids; idling
        // afterwards lets the dialog close.
        settings.findViewById(rowId).performClick();
        RadioGroup group = (RadioGroup) settings.findViewById(IdRes.option_rg);
        group.findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void temperatureRowSwitchesTheStoredUnitTheRowAndThePage() throws Exception {
        start("FR75001", "Paris");
        assertEquals(string(WeatherStringIds.obsarel_setting_celsius_txt), text(settings, IdRes.setting_temperature_desc_tv));
        // The same reading shows as 16 in Celsius and 60 in Fahrenheit.
        assertEquals("16", text(page, IdRes.obsarel_weather_card_real_time_weather_view_temperature));
        settings.findViewById(IdRes.setting_temperature_layout).performClick();
        // the dialog opens with the stored unit checked (0 = °F, 1 = °C)
        assertEquals(1, ((RadioGroup) settings.findViewById(IdRes.option_rg)).getCheckedRadioButtonId());
        settings.findViewById(IdRes.option_rg).findViewById(0).performClick();
        ShadowLooper.idleMainLooper();

        // A choice closes the dialog, so its radio group leaves the view tree.
        assertNull(settings.findViewById(IdRes.option_rg));
        assertTrue(stored().getIsFahrenheit());
        assertEquals(string(WeatherStringIds.obsarel_setting_fahrenheit_txt), text(settings, IdRes.setting_temperature_desc_tv));
        assertEquals("60", text(page, IdRes.obsarel_weather_card_real_time_weather_view_temperature));

        // Choosing index 1 again brings Celsius back in storage, on the row and on the page.
        choose(IdRes.setting_temperature_layout, 1);
        assertFalse(stored().getIsFahrenheit());
        assertEquals(string(WeatherStringIds.obsarel_setting_celsius_txt), text(settings, IdRes.setting_temperature_desc_tv));
        assertEquals("16", text(page, IdRes.obsarel_weather_card_real_time_weather_view_temperature));
    }

    @Test
    public void windSpeedRowSwitchesTheStoredUnitTheRowAndTheWindCard() throws Exception {
        start("FR75001", "Paris");
        // The unit names are indexed by the same number as the stored unit, so units[1] is the
        // km/h label.
        String[] units = env.app.getResources().getStringArray(WeatherString.wind_speed_unit);
        assertEquals(units[1], text(settings, IdRes.setting_wind_speed_tv));
        // The message argument prints the actual text if the check fails.
        assertTrue(text(page, IdRes.weather_wind_from), text(page, IdRes.weather_wind_from).endsWith(": 22 " + units[1]));

        choose(IdRes.setting_wind_speed_layout, 3);
        assertEquals(3, stored().getWindSpeedUnit());
        assertEquals(units[3], text(settings, IdRes.setting_wind_speed_tv));
        // With unit 3, the same wind reads 6.16.
        assertTrue(text(page, IdRes.weather_wind_from), text(page, IdRes.weather_wind_from).endsWith(": 6.16 " + units[3]));
    }

    @Test
    public void typedCityNameListsServerMatchesAndPickingOneStoresItAndLoadsItsWeather() throws Exception {
        start("DE10115", "Berlin");
        settings.findViewById(IdRes.setting_city_layout).performClick();
        final KCitySelectLayout select = (KCitySelectLayout) settings.findViewById(IdRes.root_city_select);
        assertEquals(View.VISIBLE, select.getVisibility());
        assertEquals("Berlin", text(select, IdRes.current_location_text));
        final AutoCompleteTextView input = (AutoCompleteTextView) select.findViewById(IdRes.city_auto_complete);
        // The field must have focus for its dropdown to open when text is typed.
        input.requestFocus();

        // an unknown name: the no-result panel
        input.setText("Atlantis");
        DataTestEnv.waitUntil(() -> select.findViewById(IdRes.search_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(string(WeatherStringIds.obsarel_weather_2nd_page_no_result), text(select, IdRes.error_text));

        input.setText("spring");
        // "spring" has two server matches; the second is Springfield in Massachusetts, and the
        // error panel is hidden again.
        DataTestEnv.waitUntil(() -> input.isPopupShowing() && input.getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, select.findViewById(IdRes.search_error_layout).getVisibility());
        assertEquals("Springfield, Massachusetts, United States", input.getAdapter().getItem(1));
        // the dropdown lays out its rows; the user taps the second one
        ShadowLooper.idleMainLooper();
        ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Clicks the laid-out second row as a tap would, with its position and item id.
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();

        // Picking a city turns auto-detection off, stores the name and code, and leaves the
        // settings through one host callback.
        assertFalse(stored().getCityAutoDetermine());
        assertEquals("Springfield", stored().getCity());
        assertEquals("US01103", stored().getCityCode());
        assertEquals("[onSettingBackButtonClicked]", hostCalls.toString());
        assertEquals(View.GONE, select.getVisibility());
        assertEquals("Springfield", text(settings, IdRes.setting_weather_city));
        // its weather is requested and shown
        DataTestEnv.waitUntil(() -> "Springfield".equals(text(page, IdRes.obsarel_weather_view_weather_location_city)));

        // the server out of reach with the network gone: the check-the-network panel
        server.close();
        // Set to null so the @After method does not close it a second time.
        server = null;
        online = false;
        settings.findViewById(IdRes.setting_city_layout).performClick();
        input.setText("Tokyo");
        DataTestEnv.waitUntil(() -> string(WeatherStringIds.obsarel_weather_2nd_page_check_the_network).equals(text(select, IdRes.error_text)));
        assertEquals(View.VISIBLE, select.findViewById(IdRes.search_error_layout).getVisibility());
        assertEquals("Springfield", stored().getCity());
    }

    @Test
    public void autoLocationIconTurnsAutoLocationBackOnAndLeavesTheSettings() throws Exception {
        start("DE10115", "Berlin");
        settings.findViewById(IdRes.setting_city_layout).performClick();
        ImageView icon = (ImageView) settings.findViewById(IdRes.auto_location_img);
        // The tap turns auto-detection on at once, shows a toast and switches the icon on; the
        // host is told only after a delay, within 500 ms.
        icon.performClick();
        assertTrue(stored().getCityAutoDetermine());
        assertEquals(string(WeatherStringIds.obsarel_location_set_as_auto), ShadowToast.getTextOfLatestToast());
        assertEquals(WeatherDrawable.obsarel_weather_setting_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("[]", hostCalls.toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("[onSettingBackButtonClicked]", hostCalls.toString());
        // Once auto-detection is on, the page shows the city from the PARIS location fetcher.
        DataTestEnv.waitUntil(() -> "Paris".equals(text(page, IdRes.obsarel_weather_view_weather_location_city)));
    }

    @Test
    public void adSwitchTogglesTheStoredSettingAndBackClosesTheDialogBeforeLeaving() throws Exception {
        start("FR75001", "Paris");
        ImageView adSwitch = (ImageView) settings.findViewById(IdRes.switch_abv_img);
        adSwitch.performClick();
        // Each read uses the opposite fallback to the value expected, so it only passes when the
        // key was actually written.
        assertFalse(WeatherConfig.getInstance(env.app).getBoolean("should_show_advertisement", true));
        assertEquals(WeatherDrawable.obsarel_weather_setting_off, shadowOf(adSwitch.getDrawable()).getCreatedFromResId());
        adSwitch.performClick();
        assertTrue(WeatherConfig.getInstance(env.app).getBoolean("should_show_advertisement", false));
        assertEquals(WeatherDrawable.obsarel_weather_setting_on, shadowOf(adSwitch.getDrawable()).getCreatedFromResId());

        // the back key first closes the open dialog, then leaves the settings
        settings.findViewById(IdRes.setting_wind_speed_layout).performClick();
        // onEvent(1) returns true when the back key only closed the open dialog, and false once it
        // has left the settings and told the host.
        assertTrue(panel.getKeyEventListener().onEvent(1));
        assertNull(settings.findViewById(IdRes.option_rg));
        assertEquals("[]", hostCalls.toString());
        assertFalse(panel.getKeyEventListener().onEvent(1));
        assertEquals("[onSettingBackButtonClicked]", hostCalls.toString());
        // a tap on the dim area around a dialog closes it; the back button leaves the settings
        settings.findViewById(IdRes.setting_temperature_layout).performClick();
        ((View) settings.findViewById(IdRes.option_rg).getParent().getParent()).performClick();
        // The radio group's grandparent is the dim overlay around the dialog, and a click on it
        // closes the dialog.
        assertNull(settings.findViewById(IdRes.option_rg));
        settings.findViewById(IdRes.btn_back_main).performClick();
        assertEquals("[onSettingBackButtonClicked, onSettingBackButtonClicked]", hostCalls.toString());
    }

    @Test
    public void backFromCitySelectionReturnsToTheListAndARowOpensOnlyOneDialog() throws Exception {
        start("FR75001", "Paris");
        settings.findViewById(IdRes.setting_city_layout).performClick();
        // Back from city selection is consumed by showing the list again; the host is not told.
        assertTrue(panel.getKeyEventListener().onEvent(1));
        assertEquals(View.GONE, settings.findViewById(IdRes.root_city_select).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(IdRes.settting_scrollview).getVisibility());
        assertEquals("[]", hostCalls.toString());
        // a second tap on the row while its dialog is open stacks no second overlay
        int children = ((ViewGroup) settings).getChildCount();
        settings.findViewById(IdRes.setting_temperature_layout).performClick();
        settings.findViewById(IdRes.setting_temperature_layout).performClick();
        // Two taps on the same row add exactly one overlay child.
        assertEquals(children + 1, ((ViewGroup) settings).getChildCount());
    }
}
