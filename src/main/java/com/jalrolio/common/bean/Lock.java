/*
 * Gson-mapped lock record read from snake_case JSON keys, so the field names differ from the keys;
 * for example, smart_center_id fills smartCenterId. Device keeps these records in a list beside
 * one SmartCenter, and smartCenterId is the only field here that names a smart center. The
 * accessors store and return values unchanged, and toString prints all 21 fields in declaration
 * order.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lock implements Serializable {

    @SerializedName("created_at")
    private long createdAt;
    /**
     * password is a plain string mapped straight from the JSON key password, and this class does
     * not transform it.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("category_id")
    private int categoryId;
    /**
     * Held as an int, so updated_at must fit the int range (at most 2147483647) for Gson to parse
     * the Lock; created_at and updated are longs.
     */
    @SerializedName("updated_at")
    private int updatedAt;
    /**
     * The id is a string here, unlike the numeric ids of Finger, LockSec and LockUser, which
     * instead carry a string lockId.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("smart_center_id")
    private String smartCenterId;
    /**
     * is_paired and is_available are ints rather than booleans; Gson fills them from JSON numbers,
     * and an absent key leaves 0.
     */
    @SerializedName("is_paired")
    private int isPaired;
    @SerializedName("family_id")
    private int familyId;
    /**
     * socket_flag and current_value arrive as strings and are stored without parsing.
     */
    @SerializedName("socket_flag")
    private String socketFlag;
    /**
     * count, weight, voltage and the other int fields carry no unit or range in this class, and an
     * absent key leaves 0.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("weight")
    private int weight;
    @SerializedName("admin_type")
    private int adminType;
    @SerializedName("current_value")
    private String currentValue;
    @SerializedName("is_available")
    private int isAvailable;
    @SerializedName("voltage")
    private int voltage;
    @SerializedName("group_id")
    private int groupId;
    /**
     * admin_id is a long, so ids beyond the int range parse without loss.
     */
    @SerializedName("admin_id")
    private long adminId;
    @SerializedName("name")
    private String name;
    /**
     * updated is a separate key from updated_at; each is read on its own, and nothing here keeps
     * them in step.
     */
    @SerializedName("updated")
    private long updated;
    @SerializedName("status")
    private int status;
    /**
     * username and name are separate string keys, and each is null when absent.
     */
    @SerializedName("username")
    private String username;

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmartCenterId() {
        return smartCenterId;
    }

    public void setSmartCenterId(String smartCenterId) {
        this.smartCenterId = smartCenterId;
    }

    public int getIsPaired() {
        return isPaired;
    }

    public void setIsPaired(int isPaired) {
        this.isPaired = isPaired;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getSocketFlag() {
        return socketFlag;
    }

    public void setSocketFlag(String socketFlag) {
        this.socketFlag = socketFlag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Builds the text by string concatenation, so a null string field prints as the word null.
     */
    @Override
    public String toString() {
        return "Lock{" +
                "createdAt=" + createdAt +
                ", password='" + password + '\'' +
                ", categoryId=" + categoryId +
                ", updatedAt=" + updatedAt +
                ", id='" + id + '\'' +
                ", smartCenterId='" + smartCenterId + '\'' +
                ", isPaired=" + isPaired +
                ", familyId=" + familyId +
                ", socketFlag='" + socketFlag + '\'' +
                ", count=" + count +
                ", weight=" + weight +
                ", adminType=" + adminType +
                ", currentValue='" + currentValue + '\'' +
                ", isAvailable=" + isAvailable +
                ", voltage=" + voltage +
                ", groupId=" + groupId +
                ", adminId=" + adminId +
                ", name='" + name + '\'' +
                ", updated=" + updated +
                ", status=" + status +
                ", username='" + username + '\'' +
                '}';
    }
}
