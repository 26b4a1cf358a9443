/*
 * Runs the flow that puts a smart center on Wi-Fi. A connectivity broadcast receiver reports the
 * current SSID to WifiConfigureActivity. configSmartCenter broadcasts the network credentials with
 * an EsptouchTask on an IO thread, and stopConfig halts it. Server calls bind the device to a
 * family, change its stored Wi-Fi settings, or reload the family's gateway list into
 * SmartCenterController. subscribe and unSubscribe manage an MQTT topic built from the device
 * serial number. registerBroadcastReceiver and unregisterReceiver must be paired on the same
 * Activity.
 */
package com.jalrolio.lock.present;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.controller.SmartCenterController;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.WifiUtils;
import com.jalrolio.lock.activity.WifiConfigureActivity;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.rairmmd.andmqtt.AndMqtt;
import com.rairmmd.andmqtt.MqttSubscribe;
import com.rairmmd.andmqtt.MqttUnSubscribe;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class WifiConfigurePresenter extends BasePresent<WifiConfigureActivity>{

    /**
     * Holds the current Esptouch task. It is created on an IO thread inside configSmartCenter and
     * interrupted by stopConfig or by the next configSmartCenter call.
     */
    private EsptouchTask mEsptouchTask;
    /**
     * Non-null exactly while a receiver is registered, which makes repeated register and
     * unregister calls no-ops.
     */
    private WifiBroadcastReceiver mWifiBroadcastReceiver;
    /**
     * Holds the subscription that runs the Esptouch task, kept so a new config run or stopConfig
     * can dispose it; it is also added to the presenter's disposables.
     */
    private Disposable disposable;

    public void subscribe(String serialNumber) {
        // Returns silently when MQTT is disconnected; no retry is made here.
        if (!AndMqtt.getInstance().isConnect()) {
            return;
        }

        // Uses the same topic format as SettingsPresenter, with the serial number as the id
        // suffix; unSubscribe must build the identical string.
        AndMqtt.getInstance().subscribe(new MqttSubscribe().setTopic("arkiot/c_device/d_down/id_".concat(serialNumber)), new IMqttActionListener() {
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

    public void unSubscribe(String serialNumber) {
        if (!AndMqtt.getInstance().isConnect()) {
            return;
        }

        AndMqtt.getInstance().unSubscribe(new MqttUnSubscribe().setTopic("arkiot/c_device/d_down/id_".concat(serialNumber)), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                KLog.d("取消订阅成功（智慧中心）");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                KLog.d("取消订阅成功（智慧中心）");
            }
        });
    }

    public void bindSmartCenter(long familyId,String serialNumber) {
        addDisposable(Api.getInstance().bindSmartCenter(familyId,serialNumber)
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        KLog.d("绑定智慧中心：" + response.getErrMsg());
                        // The token check runs on every response before success is inspected.
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("绑定智慧中心成功");
                            getV().bindSmartCenterSuccess();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d("绑定智慧中心：" + throwable.getMessage());
                        getV().showToast("绑定智慧中心失败");
                    }
                }));
    }

    public void updateWifiConfig(String serialId, String ssid, String password) {
        // Api.updateWifiConfig takes the ssid and password first and the serial id last, the
        // reverse of this method's parameter order.
        addDisposable(Api.getInstance().updateWifiConfig(ssid, password, serialId)
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        KLog.d("修改智慧中心WiFi：" + response.getErrMsg());
                        if (response.isSuccess()) {
                            getV().showToast("修改网关WiFi配置成功");

                            // Sets the "refresh" marker before finishing, just as
                            // deleteSmartCenter in SettingsPresenter does.
                            SPUtils.getInstance().put("refresh", true);
                            getV().finish();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("修改智慧中心WiFi：" + throwable.getMessage());
                        getV().showToast("修改网关WiFi配置失败");
                    }
                }));
    }

    public void loadSmartCenter(long familyId) {
        addDisposable(Api.getInstance().smartcenters(familyId)
                .compose(RxUtils.<BaseResponse<List<SmartCenter>>>applySchedulers())
                .subscribe(new Consumer<BaseResponse<List<SmartCenter>>>() {
                    @Override
                    public void accept(BaseResponse<List<SmartCenter>> response) throws Exception {
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            // On success the whole returned list replaces what
                            // SmartCenterController holds. Failures and errors are only logged,
                            // leave the stored list unchanged, and show no toast.
                            SmartCenterController.getInstance().setSmartCenter(response.getResult());
                        } else {
                            KLog.d("智慧中心列表:" + response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("智慧中心列表:" + throwable.getMessage());
                    }
                }));
    }

    public void registerBroadcastReceiver(Activity activity) {
        // A second call while already registered does nothing, so one receiver is never registered
        // twice.
        if (mWifiBroadcastReceiver == null) {
            mWifiBroadcastReceiver = new WifiBroadcastReceiver();
            // The receiver is notified on each network connectivity change, not only on Wi-Fi
            // events; onReceive does the Wi-Fi check.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(mWifiBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterReceiver(Activity activity) {
        // Clearing the field lets registerBroadcastReceiver register a fresh receiver later, and a
        // second call here does nothing.
        if (mWifiBroadcastReceiver != null) {
            activity.unregisterReceiver(mWifiBroadcastReceiver);
            mWifiBroadcastReceiver = null;
        }
    }

    public void configSmartCenter(String ssid, String bssid, String password) {
        KLog.d("SSID:" + ssid);
        KLog.d("BSSID:" + bssid);

        // Any previous run is interrupted and its subscription disposed first, so only one task
        // broadcasts at a time.
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
            mEsptouchTask = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The emitted item is ignored and only triggers the work; observeOn(Schedulers.io()) moves
        // task creation and execution off the caller's thread.
        disposable = Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The view is passed as the Context, and the field is assigned on the IO
                        // thread rather than on the calling thread.
                        mEsptouchTask = new EsptouchTask(ssid, bssid, password,
                                null, getV());
                        mEsptouchTask.setEsptouchListener(new IEsptouchListener() {
                            @Override
                            public void onEsptouchResultAdded(IEsptouchResult result) {
                                KLog.d("智慧中心配对成功");
                            }
                        });
                        // executeForResult runs synchronously on this IO thread. The listener
                        // above only logs each device that reports in, and the returned results
                        // are not used.
                        mEsptouchTask.executeForResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from creating or running the task are only logged; the view is
                        // not told.
                        KLog.e("配置智慧中心：" + throwable.getMessage());
                    }
                });

        addDisposable(disposable);
    }

    public void stopConfig(){
        // Interrupts a running broadcast and disposes its subscription; it does nothing when no
        // config was started.
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a connected Wi-Fi network updates the view; other connectivity changes, such as
            // losing the network, are ignored.
            if (WifiUtils.getInstance().isWifiConnected(AppUtils.getContext())) {
                String ssid = WifiUtils.getInstance().getCurrentWifiSsid();
                // The SSID is read from WifiUtils rather than from the intent, and is pushed to
                // the view through getV().
                getV().initWifiSSID(ssid);
            }
        }
    }
}
