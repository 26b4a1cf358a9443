/*
 * Asks the server to start a quick card add for a lock and user, showing the view's progress
 * dialog until the answer arrives. On success it routes to the card input screen; on a failed
 * response it shows the server message.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.activity.AddRFIDActivity;
import com.jalrolio.lock.activity.InputRfidActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

public class AddRFIDPresenter extends BasePresent<AddRFIDActivity> {
    public void addQuickLockCard(String lockSn, long userId) {


        // The dialog opens before the request is built, so every path below must close it, and
        // both handlers do.
        getV().showProgressDialog();

        addDisposable(Api
                .getInstance()
                .addQuickLockCard(lockSn, userId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("快速添加指纹：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        // Dismissal comes before the branch, so the dialog is already gone when
                        // the input screen is launched or the toast appears.
                        getV().dismissProgressDialog();
                        if (response.isSuccess()) {
                            //跳转至录入卡界面
                            XRouter.newIntent(getV()).to(InputRfidActivity.class).launch();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network error closes the dialog with a fixed failure message.
                        getV().dismissProgressDialog();
                        KLog.e("快速添加指纹：" + throwable.getMessage());
                        getV().showToast("请求添加RFID失败");
                    }
                }));
    }

}
