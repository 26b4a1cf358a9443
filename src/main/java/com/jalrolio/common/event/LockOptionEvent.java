/*
 * Event wrapping the MQResult of a lock operation reply, with code constants for credential types,
 * operations and result states. Operation and result codes are two-character strings, so compare
 * them with equals. Several values overlap: "00" is both OP_ADD_USER and RS_SUCCESS, and "01",
 * "02" and "03" are shared the same way. A code therefore has meaning only beside the field it was
 * read from.
 */
package com.jalrolio.common.event;

import com.jalrolio.common.mqtt.MQResult;

/**
 * 智能门锁操作
 */
public class LockOptionEvent {

    /**
     * The only static constant here, so it can be read without an event instance; every other code
     * needs one.
     */
    public static final String TYPE_ALARM = "90";

    /**
     * Credential type codes are ints numbered 1 to 3, unlike the string operation and result codes
     * below.
     */
    public final int TYPE_PASSWORD = 1;
    public final int TYPE_FINGERPRINT = 2;
    public final int TYPE_RFID = 3;
    public final String OP_ADD_FINGERPRINT_STEP = "52";
    public final String OP_ADD_FINGERPRINT_RESULT = "50";
    public final String OP_DELETE_FINGERPRINT = "51";
    public final String OP_FINGERPRINT_UNLOCK = "08";
    public final String OP_ADD_RFID = "60";
    public final String OP_DELETE_RFID = "61";
    public final String OP_RFID_UNLOCK = "09";
    public final String RS_SUCCESS = "00";
    public final String RS_FAILED = "01";
    public final String RS_NOT_SET_ADMIN = "FF";
    public final String RS_OPEN = "02";
    public final String RS_CLOSE = "03";
    public final String OP_ADD_USER = "00";
    public final String OP_REMOTE_UNLOCK = "01";
    public final String OP_DELETE_USER = "02";
    public final String OP_INITIALIZATION = "03";
    public final String OP_ADD_PWD = "40";
    public final String OP_UPDATE_PWD = "41";
    public final String OP_DELETE_PWD = "42";
    public final String OP_PWD_UNLOCK = "07";
    private MQResult result;

    public LockOptionEvent(MQResult result) {
        this.result = result;
    }

    public MQResult getResult() {
        return result;
    }
}
