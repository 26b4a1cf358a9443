/*
 * Holds the string constants for MQTT traffic: two topic prefixes and the route names that tag
 * each kind of message. Both topic prefixes end in "id_", so a full topic is built by appending an
 * id to one of them. Route names fall into groups by prefix: ark.m.user, ark.m.device,
 * ark.device.lock and ark.device.smartcenter. The lock and smart center online and error routes
 * appear again in the Javadoc of the event classes that wrap their MQResult payloads.
 */
package com.jalrolio.common.mqtt;

/**
 * Mqtt实体模型
 */

public class MqttApis {
    /**
     * Mqtt订阅主题：用户(APP端主题)
     */
    public static final String APP_TOPIC = "arkiot/c_android/d_down/id_";

    /**
     * 被订阅主题 根据设备ID动态设置：我的设备
     */
    public static final String DEVICE_TOPIC = "arkiot/c_device/d_down/id_";

    /**
     * The only route here without a Javadoc note; it shares the ark.m.user prefix with the
     * invitation, family dismiss and app update routes.
     */
    public static final String MQ_USER_INVALID = "ark.m.user.invalid";

    /**
     * ark.m.user.invitation：通过消息邀请好友
     */
    public static final String MQ_USER_INVITATION = "ark.m.user.invitation";

    /**
     * 接收：家庭解散
     */
    public static final String MQ_FAMILY_DISMISS = "ark.m.user.family.dimiss";

    /**
     * 发送：APP更新
     * 接收：APP更新
     */
    public static final String MQ_APP_UPDATE = "ark.m.user.app.update";

    /**
     * 接收：智能窗户自定义设备名称修改回包
     */
    public static final String MQ_DEVICE_UPDATE = "ark.m.device.update";

    /**
     * 接收：智能窗户自定义设备删除回包
     * ark.m.device.delete：用于实现移除智能窗户的删除功能
     */
    public static final String MQ_DEVICE_DELETE = "ark.m.device.delete";

    /**
     * 发送：智能门锁成员变更操作
     * 接收：智能门锁成员变更回复
     * ark.device.lock.add：用于门锁成员变更操作（增、删等）
     */
    public static final String MQ_LOCK_ADD = "ark.device.lock.add";

    /**
     * 发送：智能门锁操作
     * 接收：智能门锁操作回复
     */
    public static final String MQ_LOCK_FG = "ark.device.lock.fg";

    /**
     * 发送：智能门锁密码管理
     * 接收：智能门锁密码信息管理回复
     * ark.device.lock.pw：用于密码信息管理（增、删等）
     */
    public static final String MQ_LOCK_PW = "ark.device.lock.pw";

    /**
     * 发送：智能门锁RFID卡管理
     * 接收：智能门锁RFID卡管理回复
     * ark.device.lock.rfid：Rfid卡片相关信息管理（增、删等）
     */
    public static final String MQ_LOCK_RFID = "ark.device.lock.rfid";

    /**
     * ark.m.device.smartcenter.delete：用于实现移除智能中心的删除功能
     */
    public static final String MQ_SMARTCENTER_DELETE = "ark.m.device.smartcenter.delete";

    /**
     * 发送：智能门锁上下线心跳
     * 接收：智能门锁心跳回包
     * ark.device.lock.online：用于中心与门锁之间的上下线控制
     */
    public static final String MQ_LOCK_ONLINE = "ark.device.lock.online";

    /**
     * 接收：智能门锁三次验证失败报警回调
     * ark.device.lock.error：智能门锁报警消息通知
     */
    public static final String MQ_LOCK_ERROR = "ark.device.lock.error";

    /**
     * ark.m.device.smartcenter.update：用于修改远程中心设备名称的配置
     */
    public static final String MQ_SMARTCENTER_UPDATE = "ark.m.device.smartcenter.update";

    /**
     * 发送：中心上下线心跳
     * 接收：中心心跳回包
     * ark.device.smartcenter.online：用于中心与窗口之间的上下线控制
     */
    public static final String MQ_SMARTCENTER_ONLINE = "ark.device.smartcenter.online";
}
