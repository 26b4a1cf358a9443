package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a gateway (smart center) and the locks paired with it.
 */
public class SmartCenter implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("lock_list")
    private List<Lock> lockList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Lock> getLockList() {
        return lockList;
    }
}
