/*
 * A fluent builder: newIntent fixes the starting activity, to and the put methods fill one Intent,
 * and launch starts it. If the same key is put twice, the last value is kept.
 */
package com.jalrolio.common.utils.router;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Builds and starts an intent from an activity.
 */
public class XRouter {

    private final Activity from;

    private final Intent intent = new Intent();

    /**
     * -1 means no result is wanted; launch treats any value of 0 or more as a request code.
     */
    private int requestCode = -1;

    private XRouter(Activity from) {
        this.from = from;
    }

    public static XRouter newIntent(Activity from) {
        return new XRouter(from);
    }

    public XRouter to(Class<?> to) {
        // Must be called before launch, or the intent names no target activity.
        intent.setClass(from, to);
        return this;
    }

    public XRouter putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public XRouter putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public XRouter putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * With a request code the activity is started for a result.
     */
    public XRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }
}
