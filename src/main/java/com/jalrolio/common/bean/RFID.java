/*
 * Carries one RFID card record as Gson maps it from JSON: the card's ids, nickname, owning lock
 * and user, timestamps and status flags, plus a toString that prints every field. Fields absent
 * from the JSON keep Java defaults, 0 for the numeric ones and null for the strings. Being
 * Serializable, an instance can be written and restored as a whole object with Java serialization.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and forms serialized before the change then fail to read back.
 */
public class RFID implements Serializable{

    /**
     * id and cardId are separate longs read from the JSON keys "id" and "cardId"; neither is
     * checked for uniqueness here.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("cardNick")
    private String cardNick;
    @SerializedName("cardId")
    private long cardId;
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("ulId")
    private String ulId;
    @SerializedName("ulType")
    private String ulType;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    /**
     * isDelete, addStatus and lockDeleted are plain ints copied straight from JSON; no method here
     * interprets their values.
     */
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("lockNick")
    private String lockNick;
    /**
     * tempId is a string, unlike the long id and cardId, and its setter sits apart at the end of
     * the accessors.
     */
    @SerializedName("tempId")
    private String tempId;
    @SerializedName("addStatus")
    private int addStatus;
    @SerializedName("lockDeleted")
    private int lockDeleted;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCardNick() {
        return cardNick;
    }

    public void setCardNick(String cardNick) {
        this.cardNick = cardNick;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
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

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    @Override
    public String toString() {
        // String fields are quoted and print as 'null' when unset, e.g. cardNick='null', while
        // numeric fields print bare, e.g. id=0.
        return "RFID{" +
                "id=" + id +
                ", cardNick='" + cardNick + '\'' +
                ", cardId=" + cardId +
                ", lockId='" + lockId + '\'' +
                ", userId=" + userId +
                ", ulId='" + ulId + '\'' +
                ", ulType='" + ulType + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", isDelete=" + isDelete +
                ", lockNick='" + lockNick + '\'' +
                ", tempId='" + tempId + '\'' +
                ", addStatus=" + addStatus +
                ", lockDeleted=" + lockDeleted +
                '}';
    }
}
