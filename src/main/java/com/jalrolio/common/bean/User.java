/*
 * Account record read and written by Gson, with snake-case JSON keys mapped onto camel-case
 * fields. Missing keys leave Java defaults: 0 for the numbers and null for the strings. Unlike the
 * other models it has setters, so a loaded copy can be edited before it is serialised again.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of an account. The login and register answers carry its access token.
 */
public class User implements Serializable {

    /**
     * A long, so ids beyond the int range parse without overflow.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("last_family_id")
    private long lastFamilyId;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Kept as an int rather than a boolean, so the JSON number maps straight onto it.
     */
    @SerializedName("notifiable")
    private int notifiable;

    @SerializedName("mobile_device")
    private String mobileDevice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getLastFamilyId() {
        return lastFamilyId;
    }

    public void setLastFamilyId(long lastFamilyId) {
        this.lastFamilyId = lastFamilyId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getNotifiable() {
        return notifiable;
    }

    public void setNotifiable(int notifiable) {
        this.notifiable = notifiable;
    }

    public String getMobileDevice() {
        return mobileDevice;
    }

    public void setMobileDevice(String mobileDevice) {
        this.mobileDevice = mobileDevice;
    }
}
