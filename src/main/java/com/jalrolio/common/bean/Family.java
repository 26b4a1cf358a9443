package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of a family; the user who created it is its admin.
 */
public class Family implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("admin_id")
    private long adminId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getAdminId() {
        return adminId;
    }
}
