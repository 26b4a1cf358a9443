/*
 * Starts a quick password add for a lock from the admin screen, with the view's progress dialog
 * shown while the request runs. The request's Disposable is kept in a field so that a second call
 * can cancel the first, and it is also passed to addDisposable. A failed response or a network
 * error closes the dialog and shows a toast. A successful response only goes through the token
 * check.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.AddAdminActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AddAdminPresenter extends BasePresent<AddAdminActivity> {

    /**
     * Latest request from quickAddPassword; while it is neither null nor disposed, that request is
     * still running, which the next call checks.
     */
    private Disposable disposable;

    public void quickAddPassword(final String lockSn, String password, final int secType, String userName, Long userId) {


        // A repeat call while a request is in flight disposes it and reuses the progress dialog
        // that call showed; once a request has ended, the dialog is shown again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        } else {
            getV().showProgressDialog();
        }

        // No validity window or extra field is sent here: the empty string and both null times are
        // fixed arguments.
        disposable = Api.getInstance()
                .addQuickLockSec(lockSn, password, secType, userName, userId, "", null, null)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("快速添加密码：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (!response.isSuccess()) {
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
                });

        addDisposable(disposable);
    }

}
