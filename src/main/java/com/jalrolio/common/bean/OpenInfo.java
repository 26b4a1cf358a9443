/*
 * Holds one lock operation record parsed by Gson, where each @SerializedName ties a field to its
 * JSON key, and turns its numeric opType code into a display label and a two-way category.
 * getOpTypeString looks the code up among string resources through AppUtils, and getOptionType
 * sorts the same codes into 0 or 1. Both parse opType again on every call, so a non-numeric value
 * throws NumberFormatException.
 */
package com.jalrolio.common.bean;

import com.jalrolio.common.R;
import com.jalrolio.common.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

public class OpenInfo {

    @SerializedName("avatarUrl")
    private String avatarUrl;
    /**
     * opType arrives as a string holding a number, e.g. "92", and is parsed only when a label or
     * category is asked for.
     */
    @SerializedName("opType")
    private String opType;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("lockNick")
    private String lockNick;
    @SerializedName("lockId")
    private String lockId;
    @SerializedName("opResult")
    private int opResult;


    public int getOpResult() {
        return opResult;
    }

    public void setOpResult(int opResult) {
        this.opResult = opResult;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getLockNick() {
        return lockNick;
    }

    public void setLockNick(String lockNick) {
        this.lockNick = lockNick;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }


    //不同类型返回不同状态的字符串
    public String getOpTypeString() {
        // A missing code gives an empty label rather than a parse failure.
        if (opType == null){
            return "";
        }
        // Several codes share one label: 86 and 87 both map to openinfo_lock_locked, and 82 and 83
        // to openinfo_lock_unlock; e.g. "92" parses to 92 and returns the
        // openinfo_fingerprint_invalid text.
        switch (Integer.parseInt(opType)) {
            case 1:
                return AppUtils.getString(R.string.openinfo_remote_unlock)  ;
            case 86:
            case 87:
                return AppUtils.getString(R.string.openinfo_lock_locked)  ;
            case 96:
                return AppUtils.getString(R.string.openinfo_lock_bell) ;
            case 8:
                return AppUtils.getString(R.string.openinfo_fingerprint_unlock) ;
            case 7:
                return AppUtils.getString(R.string.openinfo_password_unlock) ;
            case 9:
                return AppUtils.getString(R.string.openinfo_rfid_unlock) ;
            case 90:
                return AppUtils.getString(R.string.openinfo_alarm_unlock);
            case 82:
            case 83:
                return AppUtils.getString(R.string.openinfo_lock_unlock) ;
            case 91:
                return AppUtils.getString(R.string.openinfo_password_incorrect) ;
            case 92:
                return AppUtils.getString(R.string.openinfo_fingerprint_invalid) ;
            case 93:
                return AppUtils.getString(R.string.openinfo_rfid_invalid) ;
            case 94:
                return AppUtils.getString(R.string.openinfo_lock_alarm) ;
        }
        // Any code not listed above, e.g. 5, also yields an empty string.
        return "";
    }


    //0是开锁，1是错误
    public int getOptionType() {
        // A record without opType counts as an opening, as getOpTypeString gives it no label.
        if (opType == null) {
            return 0;
        }
        // Codes 91 to 94 give 1, while 82, 83, 86, 87 and every unlisted code fall through to the
        // final 0, so "92" gives 1 and "86" gives 0.
        switch (Integer.parseInt(opType)) {
            case 1:
            case 8:
            case 7:
            case 9:
            case 90:
            case 96:

                return 0;
            case 92:
            case 93:
            case 94:
            case 91:
                return 1;
        }
        return 0;
    }

}
