/*
 * Event wrapping the MQResult of a lock heartbeat reply, plus two status codes to compare it
 * against.
 */
package com.jalrolio.common.event;

import com.jalrolio.common.mqtt.MQResult;

/**
 * 发送：智能门锁上下线心跳
 * 接收：智能门锁心跳回包
 * ark.device.lock.online：用于中心与门锁之间的上下线控制
 */
public class LockOnlineEvent {
    /**
     * These codes are char literals held as int values, and they are instance fields, so reading
     * them needs an event object.
     */
    public final int OP_STATUS_UN_LIFT = 'V';
    public final int OP_STATUS_LIFT = 'S';
    private MQResult result;

    public LockOnlineEvent(MQResult result) {
        this.result = result;
    }

    public MQResult getResult() {
        return result;
    }
}
