package com.jalrolio.common.net;

public class NetConfig {

    public static final String API_HOST = "https://app.lockservice.example";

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
    public static final String MQTT_API="tcp://203.0.113.10";

    public static final int MQTT_PORT = 1884;

}
