/* Stand-in for AndMqtt's MqttSubscribe (not served here), written for this app: one topic to
 * subscribe to, at QoS 1. */
package com.rairmmd.andmqtt;

public class MqttSubscribe {

    String topic;
    int qos = 1;

    public MqttSubscribe setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
