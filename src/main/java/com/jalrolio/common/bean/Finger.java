/*
 * Gson-mapped record that links a lockId and a userId to a numeric fingerId, read from camelCase
 * keys equal to the field names. Its keys ulId, ulType, id, lockId, userId, createdAt, updatedAt,
 * isDelete, lockNick, tempId, addStatus and lockDeleted also appear in LockSec. The accessors
 * store and return values as given, without checks.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Finger implements Serializable {
    /**
     * A key missing from the JSON leaves a String field null and a numeric field 0.
     */
    @SerializedName("ulId")
    private String ulId;
    @SerializedName("ulType")
    private String ulType;
    /**
     * Held as an int while userId and fingerId are longs, so a JSON value above 2147483647 here
     * makes Gson fail to parse the record.
     */
    @SerializedName("id")
    private int id;//数据库主键ID
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("userId")
    private long userId;
    /**
     * fingerId is a long kept apart from the int id above; the two come from different keys and
     * nothing here ties them together.
     */
    @SerializedName("fingerId")
    private long fingerId;
    @SerializedName("fingerNick")
    private String fingerNick;
    /**
     * Timestamps are plain longs, and nothing here fixes their unit or zone.
     */
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    /**
     * isDelete, addStatus and lockDeleted are ints whose codes are not defined in this class. An
     * absent key reads as 0, the same as an explicit 0.
     */
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("lockNick")
    private String lockNick;
    /**
     * tempId is a string, kept separate from the numeric id and fingerId.
     */
    @SerializedName("tempId")
    private String tempId;
    @SerializedName("addStatus")
    private int addStatus;
    @SerializedName("lockDeleted")
    private int lockDeleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFingerId() {
        return fingerId;
    }

    public void setFingerId(long fingerId) {
        this.fingerId = fingerId;
    }

    public String getFingerNick() {
        return fingerNick;
    }

    public void setFingerNick(String fingerNick) {
        this.fingerNick = fingerNick;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUlId() {
        return ulId;
    }

    public void setUlId(String ulId) {
        this.ulId = ulId;
    }

    public String getUlType() {
        return ulType;
    }

    public void setUlType(String ulType) {
        this.ulType = ulType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getLockNick() {
        return lockNick;
    }

    public void setLockNick(String lockNick) {
        this.lockNick = lockNick;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public int getLockDeleted() {
        return lockDeleted;
    }

    public void setLockDeleted(int lockDeleted) {
        this.lockDeleted = lockDeleted;
    }

    /**
     * Includes all fourteen fields, but prints ulId and ulType after the timestamps instead of in
     * declaration order.
     */
    @Override
    public String toString() {
        return "Finger{" +
                "id=" + id +
                ", lockId='" + lockId + '\'' +
                ", userId=" + userId +
                ", fingerId=" + fingerId +
                ", fingerNick='" + fingerNick + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", ulId='" + ulId + '\'' +
                ", ulType='" + ulType + '\'' +
                ", isDelete=" + isDelete +
                ", lockNick='" + lockNick + '\'' +
                ", tempId='" + tempId + '\'' +
                ", addStatus=" + addStatus +
                ", lockDeleted=" + lockDeleted +
                '}';
    }
}
