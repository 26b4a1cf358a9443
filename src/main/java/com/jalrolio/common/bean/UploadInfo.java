package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of the upload store's token and the domain its files are served from.
 */
public class UploadInfo implements Serializable {

    @SerializedName("token")
    private String token;

    @SerializedName("domain")
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
