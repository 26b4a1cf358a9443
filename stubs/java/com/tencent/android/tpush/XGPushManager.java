/* Stand-in for XG push's XGPushManager (not served here), written for this app. There is no push
 * service here: registering gives this installation a token (a UUID kept in SharedPreferences
 * "xgpush", key "token", so it stays the same) and reports it as a register result broadcast
 * (XGPushBaseReceiver.ACTION_FEEDBACK, FEEDBACK_REGISTER) sent explicitly to each receiver the
 * app's manifest declares for that action. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;

public final class XGPushManager {

    private static final String PREFS = "xgpush";
    private static final String KEY_TOKEN = "token";

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token(context));
        deliver(context, intent);
    }

    /**
     * Registers with the account (a push server would address this token by it); the result is
     * reported as registerPush reports it.
     */
    public static void bindAccount(Context context, String account) {
        registerPush(context);
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static void deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            context.sendBroadcast(explicit);
        }
    }
}
