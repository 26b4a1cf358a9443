/*
 * Gson-mapped holder for three nested results under the keys lockSec, lockFinger and lockCard. A
 * key absent from the JSON leaves its field null, so callers check each field before use. Java
 * serialization of a DealResult also needs RFID to be Serializable, as LockSec and Finger are.
 */
package com.jalrolio.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealResult implements Serializable {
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
