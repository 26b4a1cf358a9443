package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of an invitation into a family. status: 0 waiting, 1 accepted, 2 rejected, 3 expired; createdAt in seconds.
 */
public class Invitation implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("status")
    private int status;

    @SerializedName("sender_name")
    private String senderName;

    @SerializedName("created_at")
    private long createdAt;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
