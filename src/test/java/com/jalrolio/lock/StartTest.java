/*
 * These tests check which screen SplashActivity opens after three seconds of virtual time,
 * depending only on whether a "token" is stored through SPUtils.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.GestureActivity;
import com.jalrolio.lock.activity.GuideActivity;
import com.jalrolio.lock.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the class name of the activity the splash started. If the splash started nothing,
     * next is null and the call throws.
     */
    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutTokenTheSplashOpensTheGuide() {
        // Robolectric gives each test fresh preferences, so no token is stored here.
        assertEquals(GuideActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void withTokenTheSplashOpensTheGestureLock() {
        // Any stored value counts, so "t" is enough to choose the gesture lock.
        SPUtils.getInstance().put("token", "t");
        assertEquals(GestureActivity.class.getName(), screenAfterSplash());
    }
}
