/*
 * Checks that CloudConfigHelper, once initialised, answers int lookups from the type 1 sections in
 * the cached cloud config file and falls back to the caller's default otherwise. The test writes
 * the section file first and only then calls init, so init finds it.
 */
package com.obsarel.weather.cloudconfig;

import static org.junit.Assert.assertEquals;

import com.obsarel.weather.internal.logic.DataTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** After init, int configs are read from the sections the cloud config holds. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigHelperTest {

    @Test
    public void intConfigComesFromItsSectionOrTheDefault() throws Exception {
        DataTestEnv env = new DataTestEnv();
        // the sections the cloud-config stand-in pulls for the product of assets/cn
        File sections = new File(env.app.getFilesDir(), "cloudconfig_" + AssetReader.readCnAsset() + ".json");
        FileOutputStream out = new FileOutputStream(sections);
        // The interval is stored as the string "30", so getIntConfig must parse string values as
        // well as numbers.
        out.write(("[{\"type\":1,\"section\":\"weather_ad\",\"data\":{\"show_limit\":4,\"interval\":\"30\"}},"
                + "{\"type\":2,\"section\":\"weather_tips\",\"data\":{\"show_limit\":9}}]").getBytes("UTF-8"));
        out.close();

        CloudConfigHelper.init(env.app);

        assertEquals(4, CloudConfigHelper.getIntConfig("weather_ad", "show_limit", 1));
        assertEquals(30, CloudConfigHelper.getIntConfig("weather_ad", "interval", 1));
        // A key absent from an existing section returns the default passed in, here 1.
        assertEquals(1, CloudConfigHelper.getIntConfig("weather_ad", "missing", 1));
        // only type 1 sections are read
        assertEquals(1, CloudConfigHelper.getIntConfig("weather_tips", "show_limit", 1));
    }
}
