/* Stand-in for ESP-TOUCH's IEsptouchResult (not served here), written for this app: whether a
 * device learnt the Wi-Fi credentials, and which access point it was told of. */
package com.espressif.iot.esptouch;

public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();
}
