/* Stand-in for ESP-TOUCH's IEsptouchResult (not served here), written for this app: a device
 * that learnt the Wi-Fi credentials; the app reads nothing of it. */
package com.espressif.iot.esptouch;

public interface IEsptouchResult {
}
