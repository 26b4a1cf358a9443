/* Stand-in for AndMqtt's MqttDisconnect (not served here), written for this app: how long the
 * client may take to finish work in hand before it disconnects. */
package com.rairmmd.andmqtt;

public class MqttDisconnect {

    long quiesceTimeout = 30000L;

    /** Milliseconds. */
    public MqttDisconnect setQuiesceTimeout(long quiesceTimeout) {
        this.quiesceTimeout = quiesceTimeout;
        return this;
    }
}
