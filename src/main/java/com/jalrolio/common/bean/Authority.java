package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of a user's right on a lock.
 */
public class Authority implements Serializable {

    @SerializedName("authority")
    private int authority;

    @SerializedName("user")
    private User user;

    public int getAuthority() {
        return authority;
    }

    public User getUser() {
        return user;
    }
}
