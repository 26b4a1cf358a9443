/*
 * Gson-mapped record of a user entry on a lock that links userId, opUserId and a string lockId,
 * with camelCase keys equal to the field names. It declares int constants for sync status and user
 * kinds, and no code in this class reads them. Unlike Finger and LockSec it has no toString, so
 * printing one shows only the class name and hash.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockUser implements Serializable {
    /**
     * STATUS_SYNC and STATUS_UNSYNC are 1 and 0, and no field in this class is named for them.
     */
    public static final int STATUS_SYNC = 1;
    public static final int STATUS_UNSYNC = 0;

    /**
     * ADMIN and COMMON are both 0, and TEMP and SEC_ADMIN are both 1, so a stored 0 or 1 alone
     * cannot tell which constant was meant; the field it is read from has to decide.
     */
    public static final int ADMIN = 0;//管理员
    public static final int COMMON = 0;//普通用户
    public static final int TEMP = 1;//临时用户
    public static final int SEC_ADMIN = 1;//二次认证管理员


    /**
     * id is a long here, wider than the int id in Finger and LockSec.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("userId")
    private long userId;
    @SerializedName("ulId")
    private String ulId;
    @SerializedName("opId")
    private String opId;
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("tempId")
    private String tempId;
    @SerializedName("ulType")
    private String ulType;
    /**
     * opUserId is a second numeric user id next to userId; the two come from separate keys, and
     * nothing here relates them.
     */
    @SerializedName("opUserId")
    private long opUserId;
    /**
     * lockUserType and adminType are ints with no range check, so any JSON number that fits an int
     * is kept. An absent key gives 0, the value of ADMIN and COMMON.
     */
    @SerializedName("lockUserType")
    private int lockUserType;
    @SerializedName("adminType")
    private int adminType;
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    /**
     * password and secPrefix are plain strings, and secPrefix uses the same key name as in
     * LockSec.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("secPrefix")
    private String secPrefix;
    /**
     * addStatus and lockDeleted use the same keys as in Finger and LockSec.
     */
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

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getUlType() {
        return ulType;
    }

    public void setUlType(String ulType) {
        this.ulType = ulType;
    }

    public long getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(long opUserId) {
        this.opUserId = opUserId;
    }

    public int getLockUserType() {
        return lockUserType;
    }

    public void setLockUserType(int lockUserType) {
        this.lockUserType = lockUserType;
    }



    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecPrefix() {
        return secPrefix;
    }

    public void setSecPrefix(String secPrefix) {
        this.secPrefix = secPrefix;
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

}
