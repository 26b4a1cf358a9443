package com.jalrolio.common.mqtt;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a broker message: the device (did), its operation (op) and result code (rs, hex), and the fields some apis add.
 */
public class MQResult {

    @SerializedName("did")
    private String did;

    @SerializedName("op")
    private String op;

    @SerializedName("rs")
    private String rs;

    @SerializedName("status")
    private int status;

    @SerializedName("volt")
    private int volt;

    @SerializedName("sname")
    private String sname;

    @SerializedName("fid")
    private int fid;

    @SerializedName("scid")
    private String scid;

    @SerializedName("nick")
    private String nick;

    public String getDid() {
        return did;
    }

    public String getOp() {
        return op;
    }

    public String getRs() {
        return rs;
    }

    public int getStatus() {
        return status;
    }

    public int getVolt() {
        return volt;
    }

    public String getSname() {
        return sname;
    }

    public int getFid() {
        return fid;
    }

    public String getScid() {
        return scid;
    }

    public String getNick() {
        return nick;
    }
}
