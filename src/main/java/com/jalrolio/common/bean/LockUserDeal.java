/*
 * Gson-mapped pair of a LockUser and a nested result object, read from the keys lockUser and
 * dealLockResult; either field is null when its key is absent. Being Serializable lets the whole
 * pair travel by Java serialization, which also needs LockSec, Finger and RFID to be Serializable.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口“用户管理->添加用户”之后的成员结果的实体类
 */

public class LockUserDeal implements Serializable {

    @SerializedName("lockUser")
    private LockUser lockUser;
    @SerializedName("dealLockResult")
    private DealLockResultBean dealLockResult;

    public LockUser getLockUser() {
        return lockUser;
    }

    public void setLockUser(LockUser lockUser) {
        this.lockUser = lockUser;
    }

    public DealLockResultBean getDealLockResult() {
        return dealLockResult;
    }

    public void setDealLockResult(DealLockResultBean dealLockResult) {
        this.dealLockResult = dealLockResult;
    }

    /**
     * This has the same shape as DealResult; it is Serializable too, so a LockUserDeal can be put
     * in a Bundle.
     */
    public static class DealLockResultBean implements Serializable {

        /**
         * These keys match the ones in DealResult, so the same JSON parses into either class,
         * though Java treats the two as unrelated types.
         */
        @SerializedName("lockSec")
        private LockSec lockSec;
        @SerializedName("lockFinger")
        private Finger lockFinger;
        @SerializedName("lockCard")
        private RFID lockCard;

        public LockSec getLockSec() {
            return lockSec;
        }

        public void setLockSec(LockSec lockSec) {
            this.lockSec = lockSec;
        }

        public Finger getLockFinger() {
            return lockFinger;
        }

        public void setLockFinger(Finger lockFinger) {
            this.lockFinger = lockFinger;
        }

        public RFID getLockCard() {
            return lockCard;
        }

        public void setLockCard(RFID lockCard) {
            this.lockCard = lockCard;
        }

    }
}
