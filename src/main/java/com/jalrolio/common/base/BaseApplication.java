/*
 * Starts the app-wide libraries once in onCreate and keeps its own list of live activities, which
 * the activity lifecycle callbacks it registers on itself fill and empty. The list is in creation
 * order, so its last element is the newest activity, and the finish methods work from it.
 */
package com.jalrolio.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalrolio.common.utils.AppUtils;
import com.rairmmd.andcache.AndCache;
import com.rairmmd.andmqtt.AndMqtt;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the stack of open activities and initialises the libraries.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApplication ins;

    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        // AppUtils.init comes first because other helpers, such as SPUtils and WifiUtils, read the
        // context it stores.
        AppUtils.init(this);
        AndMqtt.getInstance().init(this);
        AndCache.init(this);
        XGPushManager.registerPush(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes the activity on top.
     */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            // Finishing only asks the activity to close; it leaves the list later, when
            // onActivityDestroyed runs.
            activities.get(activities.size() - 1).finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the list can change during the loop; the class test is exact, so
        // subclasses of cls are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
