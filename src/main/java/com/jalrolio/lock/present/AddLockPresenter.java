/*
 * Drives the add-lock flow against a smart center: it switches the center's pairing mode through
 * the REST API, registers a lock, and subscribes to or unsubscribes from the center's MQTT down
 * topic. Each REST call is composed with RxUtils.applySchedulers and its subscription is handed to
 * addDisposable. The MQTT calls go through the AndMqtt singleton and are not tracked that way.
 * Opening pairing and adding a lock report success to the view and show the server message on
 * failure. Closing pairing, thrown errors and MQTT outcomes are only logged.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.AddLockActivity;
import com.rairmmd.andmqtt.AndMqtt;
import com.rairmmd.andmqtt.MqttSubscribe;
import com.rairmmd.andmqtt.MqttUnSubscribe;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class AddLockPresenter extends BasePresent<AddLockActivity> {

    //开启智慧中心配对模式
    public void setSmartCenterPairStatus(String deviceId) {
        // Opening passes "FF" as the status argument; the closing call passes "00" to the same
        // endpoint.
        addDisposable(Api
                .getInstance()
                .setSmartCenterPairStatus("FF", deviceId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("智慧中心配对模式" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().setPairStatusSuccess();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("智慧中心配对模式" + throwable.getMessage());
                    }
                }));
    }

    //关闭智慧中心配对模式
    public void setSmartCenterPairStatusClose(String deviceId) {
        // The response is only logged, with no token check and no view callback, so closing
        // pairing never shows the user anything.
        addDisposable(Api
                .getInstance()
                .setSmartCenterPairStatus("00", deviceId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("关闭智慧中心配对模式" + response.getErrMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("关闭智慧中心配对模式" + throwable.getMessage());
                    }
                }));
    }

    /**
     * On success the Lock in the response result is handed to addLockSuccess. On failure only the
     * server message is shown, and a thrown error is just logged with no toast.
     */
    public void addLock(String sn, String smartCenterId) {
        addDisposable(Api.getInstance()
                .addLock(sn, smartCenterId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<Lock>>() {
                    @Override
                    public void accept(BaseResponse<Lock> response) {
                        KLog.d("门锁添加：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().addLockSuccess(response.getResult());
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("门锁添加：" + throwable.getMessage());
                    }
                }));
    }

    /**
     * The topic is the fixed prefix plus the device id, so deviceId "42" subscribes to
     * arkiot/c_device/d_down/id_42. unSubscribe builds the identical string, which it must match
     * to remove this subscription.
     */
    public void subscribe(String deviceId) {
        AndMqtt.getInstance()
                .subscribe(
                        new MqttSubscribe()
                                .setTopic("arkiot/c_device/d_down/id_" + deviceId),
                        new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                // Index 0 is safe because exactly one topic was set on the
                                // request.
                                KLog.d("订阅成功（智慧中心）" + asyncActionToken.getTopics()[0]);
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                KLog.e("订阅失败（智慧中心）");
                            }
                        });
    }

    /**
     * Success and failure are only logged, so the caller is not told whether the topic was
     * released.
     */
    public void unSubscribe(String deviceId) {
        AndMqtt.getInstance()
                .unSubscribe(new MqttUnSubscribe().setTopic("arkiot/c_device/d_down/id_" + deviceId),
                        new IMqttActionListener() {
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

}
