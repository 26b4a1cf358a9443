/*
 * Keeps a single MQTT controller that connects, tracks subscriptions and tears them down. Topics
 * asked for while the connection is down go into pendingTopics and must be flushed with
 * subscribePending once it is up. A topic enters topicList only after its subscribe call reports
 * success, and unSubscribe acts only on those topics. onDestroy unsubscribes every confirmed
 * topic, disconnects and drops the singleton, so the next getInstance starts with empty lists.
 */
package com.jalrolio.common.mqtt;

import com.jalrolio.common.net.NetConfig;
import com.jalrolio.common.utils.AppUtils;
import com.rairmmd.andmqtt.AndMqtt;
import com.rairmmd.andmqtt.MqttConnect;
import com.rairmmd.andmqtt.MqttDisconnect;
import com.rairmmd.andmqtt.MqttSubscribe;
import com.rairmmd.andmqtt.MqttUnSubscribe;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;

/**
 * Mqtt控制器
 */
public class MqttController {

    /**
     * Holds confirmed subscriptions only; a topic whose request is still in flight is not listed
     * yet.
     */
    private List<String> topicList = new ArrayList<>();
    /**
     * Holds topics requested while disconnected, kept free of duplicates by subscribe.
     */
    private List<String> pendingTopics = new ArrayList<>();
    /**
     * One request object is reused for every call, so its topic must be set right before each
     * subscribe or unSubscribe.
     */
    private MqttSubscribe mqttSubscribe = new MqttSubscribe();
    private MqttUnSubscribe mqttUnSubscribe = new MqttUnSubscribe();

    /**
     * Cleared by onDestroy, so a later getInstance builds a fresh controller.
     */
    private static MqttController mqttController;

    private MqttController() {
    }

    /**
     * 获取MQTT单例
     *
     * @return MqttController
     */
    public static MqttController getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each creating one.
        if (mqttController == null) {
            synchronized (MqttController.class) {
                if (mqttController == null) {
                    mqttController = new MqttController();
                }
            }
        }
        return mqttController;
    }

    /**
     * 初始化并连接
     *
     * @param callback MqttCallbackExtended
     * @param listener IMqttActionListener
     */
    public void initMqtt(MqttCallbackExtended callback, IMqttActionListener listener) {
        //Mqtt基本配置
        MqttConnect mqttConnect = new MqttConnect().setClientId(AppUtils.getAndroidId())
                .setServer(NetConfig.MQTT_API).setPort(NetConfig.MQTT_PORT).setCleanSession(false).setAutoReconnect(true)
                .setKeepAlive(10).setAutoReconnect(true);

        //初始化并连接
        AndMqtt.getInstance().setMessageListener(callback).connect(mqttConnect, listener);
    }

    /**
     * 主题订阅
     *
     * @param topic 主题
     */
    public void subscribe(String topic) {
        // Callers must invoke subscribePending after connecting, or queued topics are never sent.
        if (!AndMqtt.getInstance().isConnect()) {
            // Asked for before the connection is up: subscribed once it is (subscribePending).
            if (!pendingTopics.contains(topic)) {
                pendingTopics.add(topic);
            }
            return;
        }
        // A second call made before the first onSuccess still sends a request, because the topic
        // is not listed until confirmed.
        if (topicList.contains(topic)) {
            KLog.d("已经订阅过此主题:" + topic);
            return;
        }

        // Sets the shared request's topic immediately before handing it over.
        mqttSubscribe.setTopic(topic);
        AndMqtt.getInstance().subscribe(mqttSubscribe, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                KLog.d("MQTT订阅成功：" + topic);
                // topicList is null once onDestroy has run.
                if (topicList != null && !topicList.contains(topic)) {
                    // A failed subscribe is only logged and not requeued; calling subscribe again
                    // retries it.
                    topicList.add(topic);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                KLog.e("MQTT订阅失败：" + topic);
            }
        });
    }

    /**
     * Subscribes the topics asked for while the connection was down.
     */
    public void subscribePending() {
        // Copies and clears first, because subscribe may add topics back to pendingTopics if the
        // connection has dropped. Iterating the live list while it changes would throw
        // ConcurrentModificationException. Example: pending [a, b] is copied and cleared; if the
        // link drops after a, b is queued again.
        List<String> topics = new ArrayList<>(pendingTopics);
        pendingTopics.clear();
        for (String topic : topics) {
            subscribe(topic);
        }
    }

    /**
     * 取消订阅主题
     *
     * @param topic 主题
     */
    public void unSubscribe(final String topic) {
        // While disconnected, only the pending queue changes; a topic already in topicList stays
        // listed.
        if (!AndMqtt.getInstance().isConnect()) {
            pendingTopics.remove(topic);
            return;
        }

        // Only confirmed topics can be removed, so a topic still in flight is rejected here.
        if (!topicList.contains(topic)) {
            KLog.e("没有订阅过这个主题");
            return;
        }

        mqttUnSubscribe.setTopic(topic);
        AndMqtt.getInstance().unSubscribe(mqttUnSubscribe, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                KLog.d("取消订阅成功：" + topic);
                // Guarded because onDestroy may have nulled topicList before this callback runs.
                if (topicList != null) {
                    topicList.remove(topic);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                KLog.e("取消订阅失败：" + topic);
            }
        });
    }

    /**
     * 注销MQTT连接
     */
    public void onDestroy() {
        //取消订阅全部主题
        for (final String topic : topicList) {
            // Each iteration resets the shared request's topic; these callbacks leave topicList
            // alone because it is cleared below.
            mqttUnSubscribe.setTopic(topic);
            AndMqtt.getInstance().unSubscribe(mqttUnSubscribe, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    KLog.d("取消订阅成功：" + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    KLog.d("取消订阅失败：" + topic);
                }
            });
        }

        //断开连接
        AndMqtt.getInstance().disConnect(new MqttDisconnect().setQuiesceTimeout(100L), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                KLog.d("断开连接成功");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                KLog.d("断开连接失败");
            }
        });

        //释放资源
        topicList.clear();
        // After this, calling subscribe or unSubscribe on this same object while connected reaches
        // topicList and fails. Callers must obtain a new controller through getInstance.
        topicList = null;
        // Dropping the static reference discards pendingTopics along with the instance.
        mqttController = null;
    }
}
