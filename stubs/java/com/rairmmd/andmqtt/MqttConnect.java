/* Stand-in for AndMqtt's MqttConnect (not served here), written for this app: the connection
 * settings AndMqtt.connect() hands to the Paho client. */
package com.rairmmd.andmqtt;

public class MqttConnect {

    String clientId;
    String server;
    int port = 1883;
    boolean cleanSession = true;
    boolean autoReconnect;
    int keepAlive = 60;

    public MqttConnect setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /** The broker, e.g. "tcp://host"; the port is given apart with setPort. */
    public MqttConnect setServer(String server) {
        this.server = server;
        return this;
    }

    public MqttConnect setPort(int port) {
        this.port = port;
        return this;
    }

    public MqttConnect setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
        return this;
    }

    public MqttConnect setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }

    /** Keep-alive interval in seconds. */
    public MqttConnect setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    String serverUri() {
        return server + ":" + port;
    }
}
