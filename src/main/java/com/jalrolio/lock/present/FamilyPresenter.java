/*
 * Drives a FamilyActivity view from three server requests: listing families, creating a family
 * from a name plus location values kept in SPUtils, and fetching the current user. Each request
 * runs through RxUtils.applySchedulers, and its subscription is handed to addDisposable from
 * BasePresent. The two Consumer-based calls pass every response to TokenEvent.verifyToken. They
 * then send a success to a view method and a server failure or stream error to a toast. The user
 * fetch uses a BaseObserver instead, shows nothing, and hands the result to UserController, where
 * LockPresenter.openLock later reads the user id.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.FamilyActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FamilyPresenter extends BasePresent<FamilyActivity> {

    public void loadFamily() {
        addDisposable(Api.getInstance().families()
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<List<Family>>>() {
                    @Override
                    public void accept(BaseResponse<List<Family>> response) {
                        KLog.d("家庭列表：" + response.getErrMsg());
                        // verifyToken runs on every response before isSuccess is checked, so it
                        // also sees failed responses.
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showData(response.getResult());
                        } else {
                            // A server failure shows the server's own message, while an error
                            // raised in the stream reaches the second consumer and shows a fixed
                            // text instead.
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        KLog.d("家庭列表：" + e.getMessage());
                        getV().showToast("获取家庭列表失败");
                    }
                }));
    }

    public void createFamily(String name) {
        // Each location value falls back to an empty string when its key is absent, so the request
        // is still sent with empty fields rather than failing; the region argument comes from the
        // key district and the street argument from address.
        String province = SPUtils.getInstance().getString("province", "");
        String city = SPUtils.getInstance().getString("city", "");
        String region = SPUtils.getInstance().getString("district", "");

        String street = SPUtils.getInstance().getString("address", "");
        String longitude = SPUtils.getInstance().getString("longitude", "");
        String latitude = SPUtils.getInstance().getString("latitude", "");

        addDisposable(Api.getInstance().createFamily(name, province, city, region, street, longitude, latitude)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<Family>>() {
                    @Override
                    public void accept(BaseResponse<Family> response) {
                        KLog.d("创建家庭：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showCreateSuccess(response.getResult());
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        KLog.e("创建家庭：" + e.getMessage());
                        getV().showToast("创建家庭失败");
                    }
                }));
    }

    /**
     * 查看用户信息
     */
    public void showUser() {
        Api.getInstance().showUser()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<User> t) {
                        KLog.d("用户详情：" + t.getErrMsg());
                        // Only this path calls setMe; the failure and exception paths just log, so
                        // the user is never stored when the request does not succeed.
                        UserController.getInstance().setMe(t.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("用户详情：" + message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.e("用户详情：" + e.getMessage());
                    }
                });
    }

}
