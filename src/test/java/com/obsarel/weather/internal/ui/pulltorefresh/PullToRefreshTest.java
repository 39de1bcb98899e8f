/*
 * Exercises the weather page's pull-to-refresh by feeding synthetic MotionEvents into its
 * PullToRefreshBase and checking the scroll offset, the header's spinning image and the host
 * listener. A wrapping IUIEventListener records each pull's position id and then forwards it to
 * the SDK's own listener, whose request shows up as a new entry in env.results. The second test
 * checks that clearAnimation on an ArrowView stops further pull-animator updates. The public
 * waitFor helper, which other tests reuse, alternates 16 ms of main-looper time with a short real
 * sleep until the condition holds or 20 s of wall-clock time pass.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.datafetcher.IUIEventListener;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.ui.WeatherMainLayout;
import com.obsarel.weather.reflection.wrapper.CMWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Pulling the weather page down past its header refreshes; an early release springs back. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    @Test
    public void pullPastTheHeaderRefreshesAndAnEarlyReleaseSpringsBack() throws Exception {
        DataTestEnv env = new DataTestEnv();
        env.manualCity("DE10115", "Berlin");
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            CMWeather.init(env.app, env.app, null, "http://report.example/report", null, null);
            // Initialising through CMWeather starts the first fetch, whose result must be 1.
            assertEquals(1, env.nextResult());
            WeatherViewWrapper panel = CMWeather.createWeatherPanel(false, null);
            // The SDK's own listener is kept so that the wrapper below can forward pulls to it.
            final IUIEventListener sdk = panel.getUIEventListener();
            final List<Integer> pulled = new CopyOnWriteArrayList<Integer>();
            // between the page and the start's listener, which asks for fresh weather
            panel.setUIEventListener(new IUIEventListener() {
                public void onBackButtonClicked(int posId) {
                }

                public void onSettingButtonClicked(int posId) {
                }

                public void onCityChangeButtonClicked(int posId) {
                }

                public void onPullDownRefreshed(int posId) {
                    pulled.add(posId);
                    sdk.onPullDownRefreshed(posId);
                }

                public void onSettingBackButtonClicked(int posId) {
                }
            });
            panel.init();
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(panel.getWeatherView());
            panel.enter(7);
            final PullToRefreshBase view = ((WeatherMainLayout) panel.getWeatherView()).refreshScrollView;
            // The header is the refresh view's first child; its laid-out height sets how far a
            // pull must go.
            final LoadingLayout header = (LoadingLayout) view.getChildAt(0);
            waitFor(() -> header.getHeight() > 0);
            int headerHeight = header.getHeight();
            // out of touch mode the scroll view scrolls to a focused card; the pull starts at the top
            panel.scrollToTop();

            // The result count before any pull; later checks compare new results against it.
            final int seen = env.results.size();
            // released before the header is fully out: back to the top, no refresh
            drag(view, headerHeight, false);
            // A drag of one header height scrolls the view only half as far, so the pull is damped
            // by half: a 120 px header gives a scrollY of -60, within 1 px.
            assertEquals(-headerHeight / 2, view.getScrollY(), 1);
            // the image turns with the pull about its own centre
            Drawable image = header.headerImage.getDrawable();
            // The drawable's centre is mapped through the image matrix; if the image rotates about
            // that centre, the point maps to itself within 1 px.
            float[] centre = {image.getIntrinsicWidth() / 2f, image.getIntrinsicHeight() / 2f};
            header.headerImage.getImageMatrix().mapPoints(centre);
            assertEquals(image.getIntrinsicWidth() / 2f, centre[0], 1);
            assertEquals(image.getIntrinsicHeight() / 2f, centre[1], 1);
            release(view);
            waitFor(() -> view.getScrollY() == 0);
            // Three more seconds give any late refresh time to arrive; none may.
            idle(3000);
            assertTrue(pulled.isEmpty());
            assertEquals(seen, env.results.size());

            // pulled beyond the header: the header stays out spinning until the host is told, whose
            // request brings new weather, and then closes
            drag(view, 3 * headerHeight, true);
            waitFor(() -> view.getScrollY() == -headerHeight);
            assertNotNull(header.headerImage.getAnimation());
            waitFor(() -> !pulled.isEmpty());
            // The position id passed to enter(7) is the one the listener receives.
            assertEquals(7, (int) pulled.get(0));
            waitFor(() -> env.results.size() > seen);
            // The SDK's request yields a new result of 1 before the header closes.
            assertEquals(1, (int) env.results.get(seen));
            waitFor(() -> view.getScrollY() == 0);
            assertNull(header.headerImage.getAnimation());
        }
    }

    @Test
    public void aClearedArrowAnimationStartsNoFurtherStep() throws Exception {
        final List<Object> afterClear = new CopyOnWriteArrayList<Object>();
        // This subclass records any update that arrives after stopped is set, before passing it on
        // to the normal handling.
        ArrowView arrow = new ArrowView(new DataTestEnv().app) {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                if (stopped) {
                    afterClear.add(animation);
                }
                super.onAnimationUpdate(animation);
            }
        };
        // stopped is cleared before the animator starts; afterwards clearAnimation must stop it,
        // and 3 s of looper time would deliver any further frames.
        arrow.stopped = false;
        arrow.pullAnimator.start();
        arrow.clearAnimation();
        idle(3000);
        assertTrue(afterClear.isEmpty());
    }

    /** Drags down from the top by distance pixels in ten steps, and lets go when release is set. */
    private static void drag(View view, int distance, boolean release) {
        // Every event shares the down time t, and moves come 10 ms apart with y rising in tenths.
        // A distance of 100 gives y = 20, 30, and so on up to 110.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 10 + distance * i / 10f, 0));
        }
        if (release) {
            release(view);
        }
    }

    private static void release(View view) {
        long t = SystemClock.uptimeMillis();
        // A separate down time and event, so release can also end a drag started without it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs main-thread work, frame by frame, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, not looper time, so a condition that never holds
        // fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(16);
            // The 2 ms real sleep gives background threads time to finish and post their results.
            Thread.sleep(2);
        }
    }
}
