/* Stand-in for ESP-TOUCH's EsptouchTask (not served here), written for this app. ESP-TOUCH is the
 * protocol by which the gateway learns the Wi-Fi credentials over the air; there is no gateway
 * here, so executeForResult waits a moment (as the broadcast would take), then reports success
 * for a non-empty SSID, unless interrupt() came first; the stand-in
 * lock cloud, which plays the gateways, is told that the gateways in set-up mode joined. */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.text.TextUtils;

import com.jalrolio.common.net.NetConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EsptouchTask {

    private static final long EXECUTE_MS = 500L;

    private final String apSsid;
    private final String apBssid;
    private IEsptouchListener listener;
    private boolean interrupted;

    /**
     * @param options reserved, unused; the app passes null
     * @param context the caller's context; not needed without a radio
     */
    public EsptouchTask(String apSsid, String apBssid, String apPassword, Object options, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    /** Blocks while the credentials go out; an interrupted task reports failure. */
    public IEsptouchResult executeForResult() {
        final boolean suc;
        synchronized (this) {
            long end = System.currentTimeMillis() + EXECUTE_MS;
            long left;
            while (!interrupted && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    interrupted = true;
                }
            }
            suc = !interrupted && !TextUtils.isEmpty(apSsid);
        }
        IEsptouchResult result = new IEsptouchResult() {
        };
        if (suc) {
            announceJoin(apSsid, apBssid);
            if (listener != null) {
                listener.onEsptouchResultAdded(result);
            }
        }
        return result;
    }

    /**
     * The gateway has joined the network ssid/bssid. A real gateway that heard the broadcast then
     * connects to the lock cloud with its own id; the stand-in cloud plays the gateways, so it is
     * told here (a stub-only path), and the gateways in set-up mode come online there.
     */
    private void announceJoin(String ssid, String bssid) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.API_HOST + "/stub/gateway/joined").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "ssid=" + URLEncoder.encode(ssid, "UTF-8") + "&bssid=" + URLEncoder.encode(bssid == null ? "" : bssid, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // No gateway heard it: the app waits for one to come online.
        }
    }

    public synchronized void interrupt() {
        interrupted = true;
        notifyAll();
    }
}
