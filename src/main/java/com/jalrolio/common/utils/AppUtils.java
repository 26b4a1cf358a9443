package com.jalrolio.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * App-wide helpers over the application context that BaseApplication hands in.
 */
public class AppUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * phoneNumber is the full number with "+" and the country code; for China (86) it must be a
     * mobile number of 11 digits starting 13 to 19, elsewhere 5 to 15 digits.
     */
    public static boolean isPhoneNumberValid(String phoneNumber, String countryCode) {
        String prefix = "+" + countryCode;
        if (phoneNumber == null || !phoneNumber.startsWith(prefix)) {
            return false;
        }
        String number = phoneNumber.substring(prefix.length());
        if ("86".equals(countryCode)) {
            return number.matches("1[3-9]\\d{9}");
        }
        return number.matches("\\d{5,15}");
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    /**
     * Scales and re-encodes the picture into the cache folder; the listener gets the new file.
     */
    public static void compressPicture(File file, OnCompressListener listener) {
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(context.getCacheDir().getPath())
                .setCompressListener(listener)
                .launch();
    }
}
