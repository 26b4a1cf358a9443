/*
 * Changes the alarm prefix and phone number of a lock's numeric password for PrefixActivity,
 * showing a progress dialog while the request runs.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.PrefixActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

public class PrefixPresenter extends BasePresent<PrefixActivity> {

    /**
     * 修改数字密码的报警前缀
     */
    public void updateLockSec(LockSec lockSec, String secPrefix, String phoneNumber) {
        // lockSec must not be null: getId and getSecPassword are read from it while the request is
        // built, after the dialog is already showing.
        getV().showProgressDialog();
        // The same update call as a password change: the current password is re-sent with the
        // new prefix and phone number, so it stays the same.
        addDisposable(Api.getInstance().updateLockSec(lockSec.getId(), secPrefix, lockSec.getSecPassword(), phoneNumber)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("添加报警前缀：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        // Only a failed response shows the server's message, but the dialog is
                        // dismissed on every response, success or not.
                        if (!response.isSuccess()) {
                            getV().showToast(response.getErrMsg());
                        }
                        getV().dismissProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getV().showToast("添加报警前缀失败");
                        getV().dismissProgressDialog();
                    }
                }));
    }
}
