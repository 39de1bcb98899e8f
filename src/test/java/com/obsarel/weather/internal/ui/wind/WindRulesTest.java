/*
 * Checks two parts of the wind card: the spin speed that WindLevelManager sends to registered
 * WindListeners when the card gets a new wind reading, and SvgPathParser's conversion of SVG path
 * strings into android Paths. Paths are compared by the exact bounds that computeBounds returns,
 * so two paths match when they cover the same box.
 */
package com.obsarel.weather.internal.ui.wind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.logic.DataTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The windmill: its speed from the wind card's Beaufort level, and the SVG paths it is drawn from. */
@RunWith(RobolectricTestRunner.class)
public class WindRulesTest {

    static RectF bounds(Path path) {
        RectF r = new RectF();
        // With exact set to true, the bounds follow the curves themselves rather than their
        // control points.
        path.computeBounds(r, true);
        return r;
    }

    @Test
    public void windmillsSpinWithTheBeaufortLevelAndStopInCalm() throws Exception {
        DataTestEnv env = new DataTestEnv();
        env.settings.setWindSpeedUnit(1);
        WeatherWindCardView card = (WeatherWindCardView) LayoutInflater.from(env.app).inflate(LayoutRes.obsarel_weather_card_weather_wind, null);
        final List<Float> spins = new ArrayList<Float>();
        WindListener recorder = new WindListener() {
            @Override
            public void startSpin(float speed) {
                spins.add(speed);
            }

            @Override
            public void stopSpin() {
                spins.add(0f);
            }
        };
        // listeners holds weak references; the added reference to null checks that cleared entries
        // are skipped and removed during an update.
        WindLevelManager.getInstance().listeners.add(new WeakReference<WindListener>(recorder));
        WindLevelManager.getInstance().listeners.add(new WeakReference<WindListener>(null));

        card.updateWind(8, "29", "18"); // Beaufort 5
        // Level 5 gives 3.5 and level 11 gives 6.5; both values fit 1 + level / 2.
        assertEquals(3.5f, spins.get(spins.size() - 1), 0f);
        // The "70~110" range is read from its top value, 110.
        card.updateWind(8, "70~110", "60"); // Beaufort 11 from the range's top
        assertEquals(6.5f, spins.get(spins.size() - 1), 0f);
        card.updateWind(0, "29", "18"); // direction 0: no spin
        assertEquals(0f, spins.get(spins.size() - 1), 0f);
        for (WeakReference<WindListener> ref : WindLevelManager.getInstance().listeners) {
            assertTrue(ref.get() != null); // cleared entries are dropped
        }
    }

    @Test
    public void svgPathsParseNumbersCommandsAndReflectedCurves() {
        // exponent, a minus and a second dot start new numbers; h/l relative, H absolute, z closes
        assertEquals(new RectF(5f, 20f, 40f, 35f), bounds(SvgPathParser.parsePath("M1e1,2e1h30l-10,15H5z")));
        // ".5.5" splits at the second dot into 0.5 and 0.5; l10,10 then moves to (10.5,10.5).
        assertEquals(new RectF(0.5f, 0.5f, 10.5f, 10.5f), bounds(SvgPathParser.parsePath("M.5.5l10,10")));
        // s mirrors the previous curve's second control point
        Path expected = new Path();
        expected.moveTo(0f, 0f);
        expected.cubicTo(0f, 10f, 5f, 20f, 10f, 0f);
        // s takes (20,0) relative to (10,0); its first control point (15,-20) is (5,20) reflected
        // through (10,0).
        expected.cubicTo(15f, -20f, 20f, 0f, 20f, 0f);
        // Only the reflected control point takes the curve above zero, so equal bounds prove that
        // s used the reflection.
        assertTrue(bounds(expected).top < 0f);
        assertEquals(bounds(expected), bounds(SvgPathParser.parsePath("M0,0C0,10,5,20,10,0s10,0,10,0")));
        try {
            SvgPathParser.parsePath("M0,0A5,5,0,0,1,10,10");
            fail();
        } catch (RuntimeException e) {
            // The unsupported arc command makes parsePath throw, with the whole path string in the
            // message.
            assertTrue(e.getMessage().contains("M0,0A5,5,0,0,1,10,10"));
        }
    }
}
