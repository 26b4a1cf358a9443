/*
 * Event wrapping the MQResult of a smart center heartbeat reply, readable only through getResult.
 */
package com.jalrolio.common.event;

import com.jalrolio.common.mqtt.MQResult;

/**
 * 发送：中心上下线心跳
 * 接收：中心心跳回包
 * ark.device.smartcenter.online：用于中心与窗口之间的上下线控制
 */
public class SmartCenterOnlineEvent {
    private MQResult result;

    public SmartCenterOnlineEvent(MQResult result) {
        this.result = result;
    }

    public MQResult getResult() {
        return result;
    }
}
