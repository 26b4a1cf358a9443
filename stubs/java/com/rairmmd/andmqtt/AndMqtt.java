/* Stand-in for AndMqtt (not served here), written for this app: a single MQTT connection handed
 * on to the served Paho client (MqttAsyncClient, in-memory persistence) against the real broker.
 * Every callback, the message listener's and the action listeners', is delivered on the main
 * thread, where the app's handlers show toasts and notifications. */
package com.rairmmd.andmqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class AndMqtt {

    private static final String TAG = "AndMqtt";

    private static AndMqtt instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private MqttAsyncClient client;
    private IMqttToken connectToken;
    /** A connection was asked for and neither failed nor was closed by disConnect. */
    private boolean active;
    private volatile MqttCallbackExtended messageListener;

    private AndMqtt() {
    }

    public static synchronized AndMqtt getInstance() {
        if (instance == null) {
            instance = new AndMqtt();
        }
        return instance;
    }

    /** Must be called (the application does it) before connect. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public AndMqtt setMessageListener(MqttCallbackExtended listener) {
        this.messageListener = listener;
        return this;
    }

    /**
     * Connects to connect's broker. Asking again for the same broker and client id while that
     * connection is up or being made opens no second connection: an established one is reported
     * to the listener as a success with its connect token.
     */
    public synchronized void connect(MqttConnect connect, IMqttActionListener listener) {
        if (context == null) {
            throw new IllegalStateException("AndMqtt.init(Context) must be called before connect");
        }
        final IMqttActionListener callback = onMain(listener);
        String uri = connect.serverUri();
        boolean sameClient = client != null && uri.equals(client.getServerURI())
                && client.getClientId().equals(connect.clientId);
        if (sameClient && active) {
            if (client.isConnected()) {
                callback.onSuccess(connectToken);
            }
            return;
        }
        try {
            if (client != null && !sameClient) {
                release(client);
                client = null;
            }
            if (client == null) {
                client = new MqttAsyncClient(uri, connect.clientId, new MemoryPersistence());
                client.setCallback(new Dispatcher());
            }
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(connect.cleanSession);
            options.setAutomaticReconnect(connect.autoReconnect);
            options.setKeepAliveInterval(connect.keepAlive);
            active = true;
            connectToken = client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    callback.onSuccess(asyncActionToken);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    synchronized (AndMqtt.this) {
                        active = false;
                    }
                    callback.onFailure(asyncActionToken, exception);
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            active = false;
            // No token exists when the request could not be made.
            callback.onFailure(null, e);
        }
    }

    public synchronized boolean isConnect() {
        return client != null && client.isConnected();
    }

    public synchronized void subscribe(MqttSubscribe subscribe, IMqttActionListener listener) {
        IMqttActionListener callback = onMain(listener);
        if (client == null) {
            callback.onFailure(null, new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED));
            return;
        }
        try {
            client.subscribe(subscribe.topic, subscribe.qos, null, callback);
        } catch (MqttException | IllegalArgumentException e) {
            callback.onFailure(null, e);
        }
    }

    public synchronized void unSubscribe(MqttUnSubscribe unSubscribe, IMqttActionListener listener) {
        IMqttActionListener callback = onMain(listener);
        if (client == null) {
            callback.onFailure(null, new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED));
            return;
        }
        try {
            client.unsubscribe(unSubscribe.topic, null, callback);
        } catch (MqttException | IllegalArgumentException e) {
            callback.onFailure(null, e);
        }
    }

    public synchronized void disConnect(MqttDisconnect disconnect, IMqttActionListener listener) {
        IMqttActionListener callback = onMain(listener);
        active = false;
        if (client == null) {
            callback.onFailure(null, new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED));
            return;
        }
        try {
            client.disconnect(disconnect.quiesceTimeout, null, callback);
        } catch (MqttException e) {
            callback.onFailure(null, e);
        }
    }

    private static void release(MqttAsyncClient old) {
        try {
            if (old.isConnected()) {
                old.disconnectForcibly();
            }
            old.close();
        } catch (MqttException e) {
            Log.w(TAG, "closing the previous client: " + e);
        }
    }

    /** Wraps listener so both results reach it on the main thread; a null listener is ignored. */
    private IMqttActionListener onMain(final IMqttActionListener listener) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken asyncActionToken) {
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(asyncActionToken);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(asyncActionToken, exception);
                        }
                    });
                }
            }
        };
    }

    /** Hands the Paho client's events to the message listener on the main thread. */
    private class Dispatcher implements MqttCallbackExtended {

        @Override
        public void connectComplete(final boolean reconnect, final String serverURI) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallbackExtended target = messageListener;
                    if (target != null) {
                        target.connectComplete(reconnect, serverURI);
                    }
                }
            });
        }

        @Override
        public void connectionLost(final Throwable cause) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallbackExtended target = messageListener;
                    if (target != null) {
                        target.connectionLost(cause);
                    }
                }
            });
        }

        @Override
        public void messageArrived(final String topic, final MqttMessage message) {
            // Paho acknowledges a QoS 1 or 2 message once messageArrived returns. Posting makes
            // this method return at once, so the acknowledgement goes out before the app's handler
            // has run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallbackExtended target = messageListener;
                    if (target == null) {
                        return;
                    }
                    // Paho shuts the client down when messageArrived throws. Here the handler runs
                    // later on the main thread, so its exception is caught and logged and does not
                    // touch the connection.
                    try {
                        target.messageArrived(topic, message);
                    } catch (Exception e) {
                        Log.e(TAG, "message on " + topic + " not handled", e);
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(final IMqttDeliveryToken token) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallbackExtended target = messageListener;
                    if (target != null) {
                        target.deliveryComplete(token);
                    }
                }
            });
        }
    }
}
