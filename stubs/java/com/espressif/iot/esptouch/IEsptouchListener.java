/* Stand-in for ESP-TOUCH's IEsptouchListener (not served here), written for this app: told of
 * each device that learnt the credentials. */
package com.espressif.iot.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
