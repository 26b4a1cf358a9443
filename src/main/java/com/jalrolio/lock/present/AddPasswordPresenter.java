/*
 * Adds a quick password for a lock, with an optional start and end time, while the view's progress
 * dialog is shown. A failed response or a network error closes the dialog and shows a toast. A
 * successful response is acted on only for temporary passwords: the current activity is closed and
 * a RefreshUserEvent is posted on the default EventBus.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.AddPasswordActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class AddPasswordPresenter extends BasePresent<AddPasswordActivity> {


    public void quickAddPassword(final String lockSn, String password, final int secType, String userName, Long userId, Long startTime, Long endTime) {


        getV().showProgressDialog();

        // Unlike the admin variant, the two time bounds are passed through instead of null; the
        // extra field is still sent as an empty string.
        addDisposable(Api
                .getInstance()
                .addQuickLockSec(lockSn, password, secType, userName, userId, "", startTime, endTime)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("快速添加密码：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            // With any other secType a success falls through: no toast, no refresh
                            // event, and the dialog is left as it is.
                            if (secType == LockSec.TEMP) {
                                getV().showToast("添加密码成功");
                                BaseApplication.getIns().finishActivity();
                                EventBus.getDefault().post(new RefreshUserEvent());
                                getV().dismissProgressDialog();
                            }
                        } else {
                            getV().showToast(response.getErrMsg());
                            getV().dismissProgressDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("快速添加密码：" + throwable.getMessage());
                        getV().dismissProgressDialog();
                        getV().showToast("请求添加密码失败");
                    }
                }));
    }

}
