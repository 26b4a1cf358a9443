/*
 * Serves a LockFragment. It loads unlock records for a lock from a given time, and it sends two
 * kinds of remote-open request, one carrying a password and one carrying the current user's id.
 * All three requests run through RxUtils.applySchedulers and register their subscriptions with
 * addDisposable. Both open calls show a progress dialog first and dismiss it themselves only on a
 * server failure or a stream error; the error text comes from a string resource.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.fragment.LockFragment;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LockPresenter extends BasePresent<LockFragment> {

    public void openInfo(String lockId, long epochTime) {
        // Only lockId and epochTime vary per call; the last two getInfo arguments are always null
        // and 0 here.
        Api.getInstance().getInfo(lockId, epochTime, null, 0)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<OpenInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<List<OpenInfo>> t) {
                        KLog.d("开锁记录：" + t.getErrMsg());
                        // The result list goes to showData unchanged, while the failure and
                        // exception paths only log and leave the view untouched.
                        getV().showData(t.getResult());

                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("开锁记录：" + message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.e("开锁记录：");
                    }
                });
    }

    public void open(String lockId, String password) {
        getV().showProgressDialog();
        addDisposable(Api.getInstance().open(lockId, password)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        KLog.d("远程开锁：" + baseResponse.getErrMsg());
                        TokenEvent.verifyToken(baseResponse);
                        // verifyToken sees every response first. Only a failed one produces a
                        // toast and dismisses the dialog, so a success leaves the dialog open in
                        // this method.
                        if (!baseResponse.isSuccess()) {
                            getV().showToast(baseResponse.getErrMsg());
                            getV().dismissProgressDialog();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // As the server-failure branch, the error path shows a toast and dismisses
                        // the progress dialog.
                        KLog.d("远程开锁：" + e.getMessage());
                        getV().showToast(AppUtils.getString(R.string.fragment_lock_remote_open_failure));
                        getV().dismissProgressDialog();
                    }
                }));
    }

    public void openLock(String lockId) {
        getV().showProgressDialog();
        // getMe().getId() is called directly, so UserController must already hold a current user,
        // for example one stored by FamilyPresenter.showUser through setMe; the id is read once,
        // before the request is built.
        long userId = UserController.getInstance().getMe().getId();
        addDisposable(Api.getInstance().openLock(lockId, userId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        KLog.d("远程开锁：" + baseResponse.getErrMsg());
                        TokenEvent.verifyToken(baseResponse);
                        // The same pattern as open: every response goes to verifyToken, and only a
                        // failed response shows the server message and closes the dialog.
                        if (!baseResponse.isSuccess()) {
                            getV().showToast(baseResponse.getErrMsg());
                            getV().dismissProgressDialog();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // As in open, an error dismisses the progress dialog.
                        KLog.d("远程开锁：" + e.getMessage());
                        getV().showToast(AppUtils.getString(R.string.fragment_lock_remote_open_failure));
                        getV().dismissProgressDialog();
                    }
                }));
    }
}
