package com.jalrolio.common.mqtt;

import com.google.gson.annotations.SerializedName;

/**
 * A message on the broker: the api it answers and its result.
 */
public class MQMessage {

    @SerializedName("api")
    private String api;

    @SerializedName("success")
    private boolean success;

    @SerializedName("result")
    private MQResult result;

    public String getApi() {
        return api;
    }

    public boolean isSuccess() {
        return success;
    }

    public MQResult getResult() {
        return result;
    }
}
