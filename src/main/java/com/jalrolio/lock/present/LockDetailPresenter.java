/*
 * Backs a LockDetailActivity view by renaming a lock, deleting it and loading its details over
 * HTTP, and by joining or leaving the lock's MQTT downlink topic through MqttController. The HTTP
 * calls run through RxUtils.applySchedulers and register their subscriptions with addDisposable.
 * The two Consumer-based calls pass each response to TokenEvent.verifyToken before checking
 * isSuccess. subscribe and unSubscribe build the same topic string, so a device has to be
 * unsubscribed with the same id it was subscribed with.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.mqtt.MqttController;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.LockDetailActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LockDetailPresenter extends BasePresent<LockDetailActivity> {

    public void updateLockName(String lockId, String name) {
        addDisposable(Api.getInstance().editLock(lockId, name)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        KLog.d("修改门锁：" + baseResponse.getErrMsg());
                        TokenEvent.verifyToken(baseResponse);
                        // On success the toast is shown before updateNameSuccess is called; a
                        // server failure shows the server's message, and a stream error shows a
                        // fixed text.
                        if (baseResponse.isSuccess()) {
                            getV().showToast("修改门锁名称成功");
                            getV().updateNameSuccess();
                        } else {
                            getV().showToast(baseResponse.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        KLog.e("修改门锁：" + e.getMessage());
                        getV().showToast("修改门锁名称失败");
                    }
                }));
    }

    /**
     * 删除门锁
     */
    public void deleteLock(String lockId) {
        // The progress dialog opened here is dismissed only on a server failure or a stream error;
        // a successful response leaves it open as far as this class is concerned.
        getV().showProgressDialog();
        // The refresh flag is stored before the request is even sent, so it stays true even if the
        // deletion then fails or errors.
        SPUtils.getInstance().put("refresh", true);
        addDisposable(Api.getInstance().delLock(lockId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        KLog.d("删除门锁：" + baseResponse.getErrMsg());
                        TokenEvent.verifyToken(baseResponse);
                        if (!baseResponse.isSuccess()) {
                            getV().dismissProgressDialog();
                            getV().showToast(baseResponse.getErrMsg());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        KLog.e("删除门锁：" + e.getMessage());
                        getV().dismissProgressDialog();
                        getV().showToast("请求删除门锁失败");
                    }
                }));
    }

    /**
     * 门锁详情
     */
    public void lockDetail(String lockId) {
        Api.getInstance().lockDetail(lockId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Lock>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<Lock> t) {
                        getV().showData(t.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("锁详情" + message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.e("锁详情");
                    }
                });
    }

    // --------------------------------------------------- MQTT ----------------------------------------------------------
    // 订阅MQTT
    public void subscribe(String deviceId) {
        // The topic is a fixed prefix plus the device id, e.g. device "A1" gives
        // arkiot/c_device/d_down/id_A1.
        String topic = "arkiot/c_device/d_down/id_".concat(deviceId);
        MqttController.getInstance().subscribe(topic);
    }

    // 取消订阅
    public void unSubscribe(String deviceId) {
        // Built exactly like the topic in subscribe, so the two strings must change together or
        // the unsubscribe would target a topic that was never subscribed.
        String topic = "arkiot/c_device/d_down/id_".concat(deviceId);
        MqttController.getInstance().unSubscribe(topic);
    }
}
