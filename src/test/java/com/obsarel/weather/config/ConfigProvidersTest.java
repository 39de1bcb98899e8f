/*
 * Checks two cross-process pieces. ConfigProvider's static write and read helpers must round-trip
 * each value type through a content provider backed by the SDK preference file. The data manager
 * must take the tips notification max priority from other apps that embed the SDK, found through
 * their active receiver and provider.
 */
package com.obsarel.weather.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.obsarel.weather.config.internal.LockerWeatherActiveProvider;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.logic.DataTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cross-process config providers keep values, and the tips priority is gathered from the active apps. */
@RunWith(RobolectricTestRunner.class)
public class ConfigProvidersTest {

    @Test
    public void configProviderWritesThroughUpdateAndReadsThroughInsert() throws Exception {
        Context app = new DataTestEnv().app;
        // Registers the provider under the authority of CONTENT_URI, without which the static
        // helpers would find no provider to call.
        Robolectric.setupContentProvider(ConfigProvider.class, ConfigProvider.CONTENT_URI.getAuthority());
        ConfigProvider.writeInt(app, "int_key", 42);
        // 1L << 40 is 1099511627776, beyond the int range, so this only round-trips if the long
        // path keeps all 64 bits.
        ConfigProvider.writeLong(app, "long_key", 1L << 40);
        ConfigProvider.writeBoolean(app, "bool_key", true);
        ConfigProvider.writeString(app, "string_key", "Berlin");

        assertEquals(42, ConfigProvider.readInt(app, "int_key", 0));
        assertEquals(1L << 40, ConfigProvider.readLong(app, "long_key", 0));
        assertTrue(ConfigProvider.readBoolean(app, "bool_key", false));
        assertEquals("Berlin", ConfigProvider.readString(app, "string_key", ""));
        assertEquals(7, ConfigProvider.readInt(app, "missing_key", 7));
        // A missing string key returns the supplied default, even when that default is null.
        assertNull(ConfigProvider.readString(app, "missing_key", null));
        // the provider's process reads the same preference file directly
        assertEquals(42, SdkSharePreferences.getInstance(app).getIntValue("int_key", 0));
    }

    @Test
    public void tipsPriorityComesFromTheOtherActiveApps() throws Exception {
        Context app = new DataTestEnv().app;
        WeatherDataManager manager = WeatherDataManager.getInstance();
        // With no other active app registered, the max priority is -1.
        assertEquals(-1, manager.getWeatherTipsNotificationMaxPriority());

        // another app embedding the sdk: its active receiver names its provider's authority
        String authority = "org.example.host.locker.weather.sdk.active.authority";
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "org.example.host";
        receiver.activityInfo.name = "org.example.host.ActiveReceiver";
        // The receiver's label carries the provider authority, which is how the manager finds
        // which provider to query for that app.
        receiver.activityInfo.nonLocalizedLabel = authority;
        receiver.activityInfo.applicationInfo = new ApplicationInfo();
        receiver.activityInfo.applicationInfo.packageName = "org.example.host";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.obsarel.weather.intent.fake.action.LOCKER_WEATHER_SDK_ACTIVE_ACTION"), receiver);
        // A provider registered at that authority answers the priority query. Without it, the
        // manager would have nobody to ask and would stay at -1.
        Robolectric.setupContentProvider(LockerWeatherActiveProvider.class, authority);

        // The extra-setting fetcher supplies 5, and the gathered maximum comes back as 5.
        manager.setWeatherExtraSettingDataFetcher(() -> 5);
        assertEquals(5, manager.getWeatherTipsNotificationMaxPriority());
    }
}
