/*
 * Fills a given text field with the current Wi-Fi network name whenever it receives a broadcast
 * while Wi-Fi is connected, using the shared WifiUtils instance.
 */
package com.jalrolio.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jalrolio.common.utils.WifiUtils;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    public WifiUtils appWifiHelperMgr;
    private EditText mEditText;

    public WifiBroadcastReceiver(EditText editText) {
        mEditText = editText;
        appWifiHelperMgr = WifiUtils.getInstance();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing changes when Wi-Fi is down or no field was given, so any earlier text stays.
        if (appWifiHelperMgr.isWifiConnected(context)) {
            if (mEditText != null) {
                String ssid = appWifiHelperMgr.getCurrentWifiSsid();
                mEditText.setText(ssid);
            }
        }

    }
}
