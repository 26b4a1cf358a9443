/*
 * Asks the server to start a quick fingerprint add for a lock and user, with the view's progress
 * dialog shown during the request. A successful response opens the fingerprint input screen. A
 * failed response shows the server message, and a network error shows a fixed message.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.activity.AddFingerActivity;
import com.jalrolio.lock.activity.InputFingerActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

public class AddFingerPresenter extends BasePresent<AddFingerActivity> {
    public void addQuickFinger(String lockSn, long userId) {

        getV().showProgressDialog();
        addDisposable(Api
                .getInstance()
                .addQuickFinger(lockSn, userId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TokenEvent.verifyToken(response);
                        // The token check runs before the success test, so it sees every response,
                        // successful or not.
                        if (response.isSuccess()) {
                            //跳转至录入指纹界面
                            XRouter.newIntent(getV()).to(InputFingerActivity.class).launch();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                        // Dismissal sits after both branches, so the dialog closes whether the
                        // input screen was launched or a toast was shown.
                        getV().dismissProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getV().showToast("请求添加指纹失败");
                        KLog.e(throwable.getMessage());
                        getV().dismissProgressDialog();
                    }
                }));
    }

}
