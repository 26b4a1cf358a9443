/*
 * Changes or removes a lock's numeric password for PasswordActivity. Both methods open the
 * progress dialog before the request and register the Disposable with addDisposable. They close
 * the dialog themselves only when the response fails or an error is thrown.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.PasswordActivity;

import io.reactivex.functions.Consumer;

public class PasswordPresenter extends BasePresent<PasswordActivity> {

    /**
     * Shows the progress dialog before the request; the prefix and phone number are sent with the
     * password, so the caller passes the ones to keep.
     */
    public void updateLockSec(long id, String secPrefix, String secPassword, String phoneNumber) {
        getV().showProgressDialog();
        addDisposable(Api.getInstance().updateLockSec(id, secPrefix, secPassword, phoneNumber)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TokenEvent.verifyToken(response);
                        // A successful response leaves both the dialog and the toast untouched.
                        // This callback closes the dialog only on failure, after showing the
                        // server's message.
                        if (!response.isSuccess()) {
                            getV().showToast(response.getErrMsg());
                            getV().dismissProgressDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getV().showToast("修改数字密码失败");
                        getV().dismissProgressDialog();
                    }
                }));
    }

    /**
     * Same flow as updateLockSec, with only the id sent. A thrown error shows a fixed message
     * instead of the server's.
     */
    public void deleteLockSec(long id) {
        getV().showProgressDialog();
        addDisposable(Api.getInstance().deleteLockSec(id)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TokenEvent.verifyToken(response);
                        if (!response.isSuccess()) {
                            getV().showToast(response.getErrMsg());
                            getV().dismissProgressDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getV().showToast("删除数字密码失败");
                        getV().dismissProgressDialog();
                    }
                }));
    }
}
