/*
 * Gson-mapped record that holds secPassword, secPrefix and secNic for a lockId and a userId, with
 * camelCase keys equal to the field names. It shares most keys with Finger and adds opId,
 * phoneNumber, the sec fields and three time values. The accessors copy values in and out
 * unchanged, and toString covers every field except phoneNumber.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockSec implements Serializable{

    /**
     * TEMP and FOREVER are the int codes 1 and 0, and nothing in this class reads them. Because
     * Gson leaves a missing int at 0, an int field absent from the JSON equals FOREVER.
     */
    public static final int TEMP = 1;
    public static final int FOREVER = 0;


    @SerializedName("ulId")
    private String ulId;
    @SerializedName("ulType")
    private String ulType;
    /**
     * Held as an int while userId is a long, so a JSON id above 2147483647 makes Gson reject the
     * record.
     */
    @SerializedName("id")
    private int id;//数据库主键ID
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("secNic")
    private String secNic;//密码昵称
    /**
     * secType is a plain int, and no code here limits it to TEMP or FOREVER, so any value from the
     * JSON is kept.
     */
    @SerializedName("secType")
    private int secType;
    /**
     * secPassword and secPrefix are stored separately as strings, and nothing here joins, trims or
     * checks them.
     */
    @SerializedName("secPassword")
    private String secPassword;
    @SerializedName("secPrefix")
    private String secPrefix;
    /**
     * phoneNumber is a string, so leading zeros and a plus sign survive parsing; it is the one
     * field that toString leaves out.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;
    /**
     * secOsTime, useActiveTime and useInactiveTime are longs whose unit is not fixed here. No
     * check keeps useActiveTime before useInactiveTime, and each defaults to 0 when absent.
     */
    @SerializedName("secOsTime")
    private long secOsTime;
    @SerializedName("useActiveTime")
    private long useActiveTime;
    @SerializedName("useInactiveTime")
    private long useInactiveTime;
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("tempId")
    private String tempId;
    /**
     * opId is a string key that Finger lacks but LockUser also has.
     */
    @SerializedName("opId")
    private String opId;
    @SerializedName("lockNick")
    private String lockNick;
    /**
     * addStatus and lockDeleted are ints with no codes defined in this class, and absent keys read
     * as 0.
     */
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

    public String getSecNic() {
        return secNic;
    }

    public void setSecNic(String secNic) {
        this.secNic = secNic;
    }

    public int getSecType() {
        return secType;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    public String getSecPassword() {
        return secPassword;
    }

    public void setSecPassword(String secPassword) {
        this.secPassword = secPassword;
    }

    public String getSecPrefix() {
        return secPrefix;
    }

    public void setSecPrefix(String secPrefix) {
        this.secPrefix = secPrefix;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getSecOsTime() {
        return secOsTime;
    }

    public void setSecOsTime(long secOsTime) {
        this.secOsTime = secOsTime;
    }

    public long getUseActiveTime() {
        return useActiveTime;
    }

    public void setUseActiveTime(long useActiveTime) {
        this.useActiveTime = useActiveTime;
    }

    public long getUseInactiveTime() {
        return useInactiveTime;
    }

    public void setUseInactiveTime(long useInactiveTime) {
        this.useInactiveTime = useInactiveTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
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

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getLockNick() {
        return lockNick;
    }

    public void setLockNick(String lockNick) {
        this.lockNick = lockNick;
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
     * Prints 20 of the 21 fields, omitting phoneNumber, and places ulId and ulType after userId
     * instead of first, as they are declared.
     */
    @Override
    public String toString() {
        return "LockSec{" +
                "id=" + id +
                ", lockId='" + lockId + '\'' +
                ", userId=" + userId +
                ", ulId='" + ulId + '\'' +
                ", ulType='" + ulType + '\'' +
                ", secNic='" + secNic + '\'' +
                ", secType=" + secType +
                ", secPassword='" + secPassword + '\'' +
                ", secPrefix='" + secPrefix + '\'' +
                ", secOsTime=" + secOsTime +
                ", useActiveTime=" + useActiveTime +
                ", useInactiveTime=" + useInactiveTime +
                ", isDelete=" + isDelete +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", tempId='" + tempId + '\'' +
                ", opId='" + opId + '\'' +
                ", lockNick='" + lockNick + '\'' +
                ", addStatus=" + addStatus +
                ", lockDeleted=" + lockDeleted +
                '}';
    }
}
