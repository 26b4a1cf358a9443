/* Stand-in for AndMqtt's MqttUnSubscribe (not served here), written for this app: one topic to
 * unsubscribe from. */
package com.rairmmd.andmqtt;

public class MqttUnSubscribe {

    String topic;

    public MqttUnSubscribe setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
