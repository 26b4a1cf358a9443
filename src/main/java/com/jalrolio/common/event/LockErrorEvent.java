/*
 * Event wrapping the MQResult of a lock alarm message, exposed read-only through getResult with no
 * setter.
 */
package com.jalrolio.common.event;

import com.jalrolio.common.mqtt.MQResult;

/**
 * @APiNote 接收：智能门锁三次验证失败报警回调
 * @Route ark.device.lock.error：智能门锁报警消息通知
 */
public class LockErrorEvent {
    private MQResult result;

    public LockErrorEvent(MQResult result) {
        this.result = result;
    }

    public MQResult getResult() {
        return result;
    }
}
