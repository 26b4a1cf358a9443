/*
 * Event wrapping one MQResult from a lock member change reply, read back through getResult.
 */
package com.jalrolio.common.event;

import com.jalrolio.common.mqtt.MQResult;

/**
 * 智能门锁成员变更操作
 */
public class LockAddEvent {
    private MQResult result;

    public LockAddEvent(MQResult result) {
        this.result = result;
    }

    public MQResult getResult() {
        return result;
    }
}
