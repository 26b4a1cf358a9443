package com.jalrolio.lock.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.event.FamilyDissolveEvent;
import com.jalrolio.common.event.InvitationEvent;
import com.jalrolio.common.event.LockAddEvent;
import com.jalrolio.common.event.LockErrorEvent;
import com.jalrolio.common.event.LockOnlineEvent;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.SmartCenterOnlineEvent;
import com.jalrolio.common.mqtt.MQMessage;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.mqtt.MqttController;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.GuideActivity;
import com.google.gson.Gson;
import com.socks.library.KLog;

import es.dmoral.toasty.Toasty;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * 消息订阅服务
 */
public class MqttMsgService extends Service implements MqttCallbackExtended, IMqttActionListener {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.d("创建服务");
        // The notifications below go to the channel "yoju", which Android 8 and later need created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("yoju", getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Runs as a foreground service with id 1 so the system is less likely to kill the MQTT
        // connection; its notification needs an icon and, on Android 8 and later, a channel.
        startForeground(1, new NotificationCompat.Builder(this, "yoju").setSmallIcon(R.mipmap.ic_launcher).build());
    }

    /*
     * Called when delivery of a published message has been completed.
     *
     * @param token The delivery token associated with the message.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        KLog.e("发布消息才会有此回调");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start request, including sticky restarts where intent is null, so
        // initMqtt is expected to tolerate repeated calls.
        MqttController.getInstance().initMqtt(this, this);
        // Asks the system to recreate the service after it is killed, which reconnects MQTT
        // through the call above.
        return START_STICKY;
    }

    /**
     * This method is called when the attempt to connect was successful
     *
     * @param asyncActionToken This argument is not used
     */
    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        KLog.d("连接成功");
    }

    /**
     * This method is called when the attempt to connect fails.
     *
     * @param asyncActionToken This argument is not used
     * @param exception        The exception which indicates why the action failed.
     */
    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // exception may carry no message, in which case the log shows "null".
        KLog.d("连接失败:" + exception.getMessage());
    }


    /**
     * 在连接完成后会调用此回调
     *
     * @param reconnect 是否是重连连接
     * @param serverURI 服务器URI,由此回调可到MQTT服务器的URL
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        KLog.w("是否重连：" + reconnect + "  MQTT服务器地址：" + serverURI);
        String androidId = AppUtils.getAndroidId();
        // Subscribes on every connect, including automatic reconnects, because a fresh session may
        // not keep earlier subscriptions; the topic is keyed by this device's Android id.
        MqttController.getInstance().subscribe("arkiot/c_android/d_down/id_".concat(androidId));
        MqttController.getInstance().subscribePending();
    }

    /**
     * 连接丢失时会调用此回调
     *
     * @param cause 连接丢失的异常信息
     */
    @Override
    public void connectionLost(Throwable cause) {
        KLog.e("连接丢失");
    }

    /**
     * 收到服务器消息
     *
     * @param topic   主题
     * @param message MqttMessage
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        KLog.d("主题：" + topic);
        KLog.d("消息：" + message);
        if (message == null) return;
        // Decodes the payload with the platform default charset, so non-ASCII text in the JSON
        // depends on the device default matching the sender's encoding.
        String json = new String(message.getPayload());
        MQMessage mqMessage = new Gson().fromJson(json, MQMessage.class);
        // Only successful messages with a result body are dispatched; Gson returns null for an
        // empty payload, which would throw here before the check.
        if (!mqMessage.isSuccess() || mqMessage.getResult() == null) return;
        MQResult result = mqMessage.getResult();
        // A null api throws from the string switch; an api not listed below is silently ignored.
        switch (mqMessage.getApi()) {
            case "ark.m.user.invalid"://账号失效
                KLog.d("登录状态失效");
                Toasty.info(this, "您的账号在别的设备上登录了.").show();
                // The account is signed out here: its token is forgotten.
                SPUtils.getInstance().remove(Constants.TOKEN_KEY);
                // A service starts an activity in a new task.
                startActivity(new Intent(this, GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Runs after the guide activity is started, so it depends on finishAllActivity not
                // closing the activity just launched.
                BaseApplication.getIns().finishAllActivity();
                break;
            case "ark.m.user.invitation"://用户邀请
                KLog.d("用户邀请");
                // The notification is only shown for status 0, but listeners are told of every
                // invitation regardless of status.
                if (result.getStatus() == 0) {
                    createNotification("邀请消息", result.getSname().concat("邀请你加入Ta的家庭"));
                }
                EventBus.getDefault().post(new InvitationEvent());
                break;
            case "ark.m.user.family.dimiss"://家庭解散
                KLog.d("家庭解散");
                createNotification("家庭解散", "你所在的一个家庭被解散");
                EventBus.getDefault().post(new FamilyDissolveEvent(result.getFid()));
                break;
            case "ark.m.device.update"://设备更新
                KLog.d("设备更新");
                createNotification("设备更新", "你所在的家庭有设备更新");
                break;
            case "ark.m.device.delete"://设备删除
                KLog.d("设备删除");
                createNotification("设备删除", "你所在的家庭有设备被删除");
                break;
            case "ark.m.device.smartcenter.delete"://智慧中心删除
                KLog.d("智慧中心删除");
                createNotification("智慧中心删除", result.getScid());
                break;
            case "ark.m.user.app.update"://APP版本升级
                KLog.d("APP版本更新提示");
                createNotification("App版本更新", "App有新版本，请及时更新");
                break;
            case "ark.m.device.smartcenter.update"://智慧中心版本升级
                KLog.d("智慧中心版本更新提示");
                createNotification("智慧中心版本更新", "智慧中心有新版本，请及时更新");
                break;
            case "ark.device.smartcenter.online"://智慧中心上线
                KLog.d("智慧中心上线");
                EventBus.getDefault().post(new SmartCenterOnlineEvent(result));
                break;
            case "ark.device.lock.online"://门锁上线
                KLog.d("门锁上线");
                EventBus.getDefault().post(new LockOnlineEvent(result));
                break;
            case "ark.device.lock.add"://门锁添加
                KLog.d("门锁添加成功");
                EventBus.getDefault().post(new LockAddEvent(result));
                break;
            case "ark.device.lock.pw"://门锁密码操作
                KLog.d("门锁密码操作");
                // Op "90" marks an alarm-password unlock; op is compared as a string, so a missing
                // op throws before the event is posted.
                if (result.getOp().equals("90")) {
                    createWarnNotification("报警密码开锁", result.getNick().concat("使用了报警密码开锁"));
                }
                EventBus.getDefault().post(new LockOptionEvent(result));
                break;
            case "ark.device.lock.fg"://门锁指纹操作
                KLog.d("门锁指纹操作");
                EventBus.getDefault().post(new LockOptionEvent(result));
                break;
            case "ark.device.lock.rfid"://门锁RFID操作
                KLog.d("门锁RFID操作");
                EventBus.getDefault().post(new LockOptionEvent(result));
                break;
            case "ark.device.lock.error"://门锁异常操作
                KLog.d("门锁异常操作");
                EventBus.getDefault().post(new LockErrorEvent(result));
                break;


        }
    }

    /**
     * 通知栏消息
     *
     * @param title   标题
     * @param content 内容
     */
    private void createNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yoju")
                .setSmallIcon(R.mipmap.ic_launcher)//设置小图标
                .setContentTitle(title)//标题
                .setContentText(content)//文本内容
                .setTicker(getString(R.string.application_name))
                .setVibrate(new long[]{200, 0, 200})
                .setAutoCancel(true);
        if (manager != null) {
            // Every plain message reuses id 6, so each new message replaces the previous one
            // instead of stacking.
            manager.notify(6, builder.build());
        }
    }


    /**
     * 报警通知
     *
     * @param title   标题
     * @param content 内容
     */
    private void createWarnNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yoju")
                .setSmallIcon(R.mipmap.ic_launcher)//设置小图标
                .setContentTitle(title)//标题
                .setContentText(content)//文本内容
                .setTicker(getString(R.string.application_name))
                .setVibrate(new long[]{200, 0, 200})
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        if (manager != null) {
            // Its own id 7, so a plain message does not overwrite an alarm.
            manager.notify(7, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("服务被关闭");
        // Releases the MQTT client when the service stops; without this a sticky restart would
        // create a second connection.
        MqttController.getInstance().onDestroy();
    }
}
