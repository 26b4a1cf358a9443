package com.jalrolio.common.net;

public class NetConfig {

    /**
     * The setting that points the app at another machine: the system property "lock.host" (a run
     * on this machine gives 127.0.0.1). Unset, the app talks to the lock cloud.
     */
    private static final String HOST = System.getProperty("lock.host");

    public static final String API_HOST = HOST == null ? "https://app.lockservice.example" : "http://" + HOST + ":8090";

    /**
     * The upload store's host:port for the Qiniu SDK when lock.host is set; unset (null), the SDK
     * uses Qiniu's own hosts.
     */
    public static final String UPLOAD_HOST = HOST == null ? null : HOST + ":8091";

    public static final String TOKEN_IS_NULL = "token is null";

    public static final String  TOKEN_EXPIRED = "token is invalid";

    /**
     * These err_code values sit beside the matching message strings above.
     */
    public static final int  RESPONSE_TOKEN_IS_NULL = 1003;

    public static final int  RESPONSE_TOKEN_EXPIRED = 1004;

    /**
     * This holds the host only. The port comes from MQTT_PORT.
     */
    public static final String MQTT_API = HOST == null ? "tcp://203.0.113.10" : "tcp://" + HOST;

    public static final int MQTT_PORT = 1884;

}
