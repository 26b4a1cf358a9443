/* Stand-in for ESP-TOUCH's EsptouchTask (not served here), written for this app. ESP-TOUCH is the
 * protocol by which the gateway learns the Wi-Fi credentials over the air; there is no gateway
 * here, so executeForResult waits a moment (as the broadcast would take), then reports success
 * for a non-empty SSID, with the BSSID it was given, unless interrupt() came first. */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.text.TextUtils;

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
            @Override
            public boolean isSuc() {
                return suc;
            }

            @Override
            public String getBssid() {
                return apBssid;
            }
        };
        if (suc) {
            announceJoin(apSsid, apBssid);
            if (listener != null) {
                listener.onEsptouchResultAdded(result);
            }
        }
        return result;
    }

    /** The gateway has joined the network ssid/bssid. */
    private void announceJoin(String ssid, String bssid) {
        // TODO: tell the stand-in lock cloud (stubs/cloud) that the gateway joined, as a real one would.
    }

    public synchronized void interrupt() {
        interrupted = true;
        notifyAll();
    }
}
