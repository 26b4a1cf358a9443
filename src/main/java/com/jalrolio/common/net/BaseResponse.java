/*
 * Gson maps the server's err_msg, err_code and result keys onto this envelope, with result parsed
 * as the T named in each ApiService call.
 */
package com.jalrolio.common.net;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("err_msg")
    private String errMsg;

    @SerializedName("err_code")
    private int errCode;

    @SerializedName("result")
    private T result;

    /**
     * Only err_code 0 counts as success; a reply without err_code also leaves the int at 0 and so
     * reads as success.
     */
    public boolean isSuccess() {
        return errCode == 0;
    }

    public T getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "errMsg='" + errMsg + '\'' +
                ", errCode=" + errCode +
                ", result=" + result +
                '}';
    }

}
