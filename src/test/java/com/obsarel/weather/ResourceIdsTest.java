/*
 * Robolectric tests that check the resource id holder classes against the app's real resources,
 * and the wind speed unit labels against the unit list.
 */
package com.obsarel.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import com.obsarel.weather.utils.WindSpeedUtils;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

  /** Every id in the holder classes names the resource of its own name and type. */
  @Test
  public void eachIdNamesItsOwnResource() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    // Each pair links a holder class to the resource type that all of its ids must have.
    Object[][] holders = {
        {WeatherStringIds.class, "string"}, {WeatherDrawable.class, "drawable"},
        {WeatherColor.class, "color"}, {WeatherDimen.class, "dimen"}, {WeatherAnim.class, "anim"},
        {WeatherString.class, "array"}, {IdRes.class, "id"}, {LayoutRes.class, "layout"}};
    int checked = 0;
    for (Object[] holder : holders) {
      for (Field f : ((Class<?>) holder[0]).getDeclaredFields()) {
        // Only static int fields are ids; other fields are skipped.
        if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) {
          continue;
        }
        int id = f.getInt(null);
        // The field name is the assertion message, so a failure names the wrong id.
        assertEquals(f.getName(), holder[1], res.getResourceTypeName(id));
        assertEquals(f.getName(), f.getName(), res.getResourceEntryName(id));
        checked++;
      }
    }
    // Guards against a run that checks nothing, e.g. if the reflection found no fields.
    assertTrue(checked > 400);
  }

  /** The unit list the settings and wind card index holds the same texts as the single units. */
  @Test
  public void windSpeedUnitListMatchesUnitLabels() {
    Context context = RuntimeEnvironment.getApplication();
    // Indexed by the settings' unit value, so the order must match the WindSpeedUtils constants.
    String[] units = new WindSpeedUtils(context).getAllWindSpeedUnit();
    assertEquals(5, units.length);
    // Indexes KM_UNIT to KNOTES_UNIT must hold the same text as the single unit label.
    for (int unit = WindSpeedUtils.KM_UNIT; unit <= WindSpeedUtils.KNOTES_UNIT; unit++) {
      assertEquals(units[unit], WindSpeedUtils.getUnit(context, unit));
    }
    // Beaufort is the exception: the list says "Beaufort scale" and the single label says
    // "Beaufort", so it is checked apart.
    assertEquals("Beaufort scale", units[WindSpeedUtils.BEAUFORT_UNIT]);
    assertEquals("Beaufort", WindSpeedUtils.getUnit(context, WindSpeedUtils.BEAUFORT_UNIT));
  }
}
