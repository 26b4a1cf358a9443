/*
 * Robolectric tests of the gesture lock: setting a pattern by drawing it twice, unlocking with a
 * pattern or a fingerprint, the forgot link, and changing the pattern from the home screen's
 * drawer. Each pattern is fed in by draw as a sequence of touch events over a 3x3 grid of dots.
 * Each test then checks the tip text, the activity the app asked for next, or stored preferences.
 * launch reaches the lock through the splash screen, as a cold start would. The sensor flag on
 * RxFingerPrinter is static and shared between tests, so noSensor turns it off after every test.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.GestureActivity;
import com.jalrolio.lock.activity.GuideActivity;
import com.jalrolio.lock.activity.MainActivity;
import com.jalrolio.lock.activity.SettingGestureActivity;
import com.jalrolio.lock.activity.SplashActivity;
import com.jalrolio.lock.activity.UpdateGestureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zwh.com.lib.RxFingerPrinter;

public class GestureTest extends AppTestBase {

    @After
    public void noSensor() {
        // Without this reset, a test that makes the sensor available would also make it available
        // for the tests that run after it.
        RxFingerPrinter.setSensorAvailable(false);
    }

    /** Draws through the dots (0..8, row by row) with one finger, then lets the locker clear. */
    private static void draw(Activity activity, int... dots) {
        PatternLockerView view = activity.findViewById(R.id.plv_pattern);
        // The grid is square, so its cell size comes from the shorter side; left and top centre
        // the grid inside the view.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // Example: a 300x450 view gives cell 100, left 0 and top 75, so dot 5 (column 2, row 1) is
        // touched at x 250, y 225.
        float left = (view.getWidth() - 3 * cell) / 2;
        float top = (view.getHeight() - 3 * cell) / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + (dots[i] % 3 + 0.5f) * cell;
            float y = top + (dots[i] / 3 + 0.5f) * cell;
            // The first dot presses the finger down and each later dot moves it, so the locker
            // sees one continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            // The finger lifts at the last dot's position; without ACTION_UP the locker would
            // never judge the pattern.
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Advancing the main looper by a second runs the locker's delayed work, so the next draw
        // or assertion sees the settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String tips(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString();
    }

    /** The activity the app asked for last, or null. */
    private static String lastStarted() {
        // peekNextStartedActivity leaves the intent queued, so a later next can still take it;
        // null means nothing has been asked for since the queue was last emptied.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A new start from the launcher with a token stored reaches the gesture lock. */
    private static GestureActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The three idle seconds let the splash screen's delayed navigation fire before next looks
        // for GestureActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash, GestureActivity.class);
    }

    @Test
    public void setUpTheGestureByDrawingItTwice() throws Exception {
        signedIn();
        RxFingerPrinter.setSensorAvailable(true);
        SettingGestureActivity setting = Robolectric.buildActivity(SettingGestureActivity.class).setup().get();
        draw(setting, 0, 1, 2, 5);
        // A first stroke only asks for the pattern again.
        assertEquals(setting.getString(R.string.pattern_again), tips(setting));
        draw(setting, 0, 1, 2, 4);
        // A second stroke that differs is rejected, and nothing is started.
        assertEquals(setting.getString(R.string.pattern_diff), tips(setting));
        assertNull(lastStarted());
        // After the mismatch the test draws the pattern twice more, so entry starts over with a
        // fresh pair of strokes.
        draw(setting, 0, 1, 2, 5);
        draw(setting, 0, 1, 2, 5);
        next(setting, MainActivity.class);
        // With the sensor made available, finishing the setup stores support_finger as true.
        assertTrue(SPUtils.getInstance().getBoolean("support_finger", false));

        // A fresh start then accepts the pattern that was just stored.
        GestureActivity lock = launch();
        draw(lock, 0, 1, 2, 5);
        next(lock, MainActivity.class);
    }

    @Test
    public void aWrongPatternStaysTheRightOneOpensTheHomeScreen() throws Exception {
        signedIn();
        // The stored pattern is dot indices joined by commas.
        SPUtils.getInstance().put(Constants.PATTERN, "0,3,6,7,8");
        GestureActivity lock = launch();
        // The stroke is only the first four of the five stored dots, and it is refused.
        draw(lock, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.gesture_incorrect), tips(lock));
        assertNull(lastStarted());
        draw(lock, 0, 3, 6, 7, 8);
        next(lock, MainActivity.class);
    }

    @Test
    public void aMatchingFingerUnlocksAForeignOneIsRefused() throws Exception {
        signedIn();
        SPUtils.getInstance().put("support_finger", true);
        RxFingerPrinter.setSensorAvailable(true);
        GestureActivity lock = launch();
        lock.findViewById(R.id.tv_change).performClick();
        idle();
        // The tv_change link opens the fingerprint dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // presentFinger(false) offers a finger that does not match; it must return true before the
        // outcome is checked.
        assertTrue(RxFingerPrinter.presentFinger(false));
        idle();
        assertEquals(lock.getString(R.string.finger_verify_failure), ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());

        // After the refusal the dialog is opened again for a second try.
        lock.findViewById(R.id.tv_change).performClick();
        idle();
        assertTrue(RxFingerPrinter.presentFinger(true));
        idle();
        next(lock, MainActivity.class);
    }

    @Test
    public void forgotTheGestureGoesToTheGuide() throws Exception {
        signedIn();
        GestureActivity lock = launch();
        lock.findViewById(R.id.tv_forget).performClick();
        idle();
        next(lock, GuideActivity.class);
    }

    @Test
    public void changeTheGestureFromTheDrawer() throws Exception {
        signedIn();
        SPUtils.getInstance().put(Constants.PATTERN, "0,1,2,5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Anything MainActivity started during setup is cleared first, so next finds the activity
        // opened by the safety item.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.ll_safety).performClick();
        idle();
        UpdateGestureActivity update = next(main, UpdateGestureActivity.class);
        // Changing the pattern first asks for the current one; a wrong stroke keeps the screen on
        // that step.
        draw(update, 6, 7, 8, 5);
        assertEquals(update.getString(R.string.update_gesture_incorrect), tips(update));
        draw(update, 0, 1, 2, 5);
        assertEquals(update.getString(R.string.update_gesture_correct), tips(update));
        // Once the old pattern is accepted, the new one is drawn twice to confirm it, and the
        // screen then finishes.
        draw(update, 6, 7, 8, 5);
        draw(update, 6, 7, 8, 5);
        assertTrue(update.isFinishing());

        GestureActivity lock = launch();
        draw(lock, 0, 1, 2, 5);
        // The old pattern no longer unlocks the app; only the new one reaches MainActivity.
        assertNull(lastStarted());
        draw(lock, 6, 7, 8, 5);
        next(lock, MainActivity.class);
    }
}
