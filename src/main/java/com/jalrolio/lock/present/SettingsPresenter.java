/*
 * Handles the settings screen for one smart center, identified by a string id. subscribe and
 * unSubscribe add or remove an MQTT subscription on a topic built from that id. clearPair,
 * updateFirmware and deleteSmartCenter call the server and report their results to
 * SettingsActivity. The MQTT methods only log their outcome and do nothing when AndMqtt is not
 * connected. Each HTTP response passes through TokenEvent.verifyToken before its success flag is
 * checked, and every request is tracked with addDisposable.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.SettingsActivity;
import com.jalrolio.lock.activity.SmartCenterActivity;
import com.rairmmd.andmqtt.AndMqtt;
import com.rairmmd.andmqtt.MqttSubscribe;
import com.rairmmd.andmqtt.MqttUnSubscribe;
import com.socks.library.KLog;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import io.reactivex.functions.Consumer;

public class SettingsPresenter extends BasePresent<SettingsActivity> {

    public void subscribe(String smartCenterId) {
        // Without a live MQTT connection the call returns silently and does not retry, so a caller
        // must call again once connected.
        if (!AndMqtt.getInstance().isConnect()) {
            return;
        }

        // The topic is the fixed prefix followed by the id; for example, id "42" gives a topic
        // ending in "id_42". unSubscribe builds the same string, so the two must stay in sync, and
        // concat throws if smartCenterId is null.
        AndMqtt.getInstance().subscribe(new MqttSubscribe().setTopic("arkiot/c_device/d_down/id_".concat(smartCenterId)), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                KLog.d("订阅成功（智慧中心）");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                KLog.e("订阅失败（智慧中心）");
            }
        });
    }

    public void unSubscribe(String smartCenterId) {
        if (!AndMqtt.getInstance().isConnect()) {
            return;
        }

        // This must produce exactly the topic that subscribe used, or the earlier subscription
        // stays active.
        AndMqtt.getInstance().unSubscribe(new MqttUnSubscribe().setTopic("arkiot/c_device/d_down/id_".concat(smartCenterId)), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                KLog.d("取消订阅成功（智慧中心）");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                KLog.e("取消订阅失败（智慧中心）");
            }
        });
    }

    public void clearPair(String smartCenterId) {
        addDisposable(Api.getInstance().clearPair(smartCenterId)
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        KLog.d("清除智慧中心配对信息" + response.getErrMsg());
                        // verifyToken sees every response, successful or not, before the result is
                        // acted on.
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("清除网关配对信息成功");
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("清除智慧中心配对信息");
                        getV().showToast("清除网关配对信息失败");
                    }
                }));
    }

    public void updateFirmware(String smartCenterId) {
        // The second argument is a hard-coded firmware source URL sent together with the id; this
        // call only asks the server to start the upgrade.
        addDisposable(Api.getInstance().updateFirmware(smartCenterId,"http://203.0.113.1/ota")
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        KLog.d("智慧中心升级：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("请求升级网关成功");
                            // The upgrade dialog opens only after the server accepts the request,
                            // and nothing in this class dismisses it.
                            getV().showMessageDialog("正在升级，请稍后...");
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("智慧中心升级：" + throwable.getMessage());
                        getV().showToast("请求升级网关失败");
                    }
                }));
    }

    public void deleteSmartCenter(String smartCenterId) {
        addDisposable(Api.getInstance().dissolveSmartCenter(smartCenterId)
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        KLog.d("删除网关：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("删除网关成功");
                            // The "refresh" flag is set to true before the screens close, leaving
                            // a marker that later screens can read from SPUtils.
                            SPUtils.getInstance().put("refresh", true);
                            // This finishes SmartCenterActivity, which showed the deleted gateway,
                            // and then also calls BaseApplication's no-argument finishActivity.
                            BaseApplication.getIns().finishActivity(SmartCenterActivity.class);
                            BaseApplication.getIns().finishActivity();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("删除网关：" + throwable.getMessage());
                        getV().showToast("删除网关失败");
                    }
                }));
    }
}
