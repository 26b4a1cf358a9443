/*
 * Loads the smart centers of the current user's last family and passes the list to the view. A
 * BaseObserver is used here, and subscribe with an observer returns nothing to store. For that
 * reason the Disposable is taken in onSubscribe and handed to addDisposable there.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.DeviceActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;

import java.util.List;

//智慧中心
public class DevicePresenter extends BasePresent<DeviceActivity> {

    public void listSmartCenter() {
        final User me = UserController.getInstance().getMe();
        // No request is sent without a logged-in user or with a last family id of 0. For example,
        // a user whose getLastFamilyId() is 0 returns here, and showData is never called.
        if (null == me || me.getLastFamilyId() == 0) {
            return;
        }
        Api.getInstance()
                .smartcenters(me.getLastFamilyId())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<SmartCenter>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<List<SmartCenter>> response) {
                        getV().showData(response.getResult());
                    }

                    @Override
                    protected void onFailure(String failReason) {
                        getV().showToast(failReason);
                    }

                    // Exceptions are only logged and the isNetwork flag is not read, so the user
                    // sees no message.
                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.e("智慧中心列表：" + e.getMessage());
                    }
                });

    }

}
