/*
 * Loads lock-related data for ManagerFragment: the caller's authority on a lock, the lock's users
 * filtered by an authority value, and a user listing for ordinary users. Each method starts one
 * request through Api, passes it through RxUtils.applySchedulers and hands the result to the
 * fragment returned by getV(). Two subscription styles appear. A pair of Consumers returns a
 * Disposable from subscribe, which goes straight to addDisposable. A BaseObserver must register
 * its Disposable inside onSubscribe, because subscribing with an Observer returns nothing. The
 * methods keep no fields and can be called in any order.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Authority;
import com.jalrolio.common.bean.DealResult;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.fragment.ManagerFragment;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ManagerPresenter extends BasePresent<ManagerFragment> {

    /**
     * On success the Authority result goes to showAuthority. A failed response shows its error
     * message as a toast. A thrown error is only logged, so in that case the fragment gets no
     * callback at all.
     */
    public void getLockUserAuth(String lockId) {
        addDisposable(Api.getInstance().getLockUserAuth(lockId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<Authority>>() {
                    @Override
                    public void accept(BaseResponse<Authority> response) {
                        KLog.d("获取用户当前权限:" + response.getErrMsg());
                        // Every response goes through TokenEvent.verifyToken before isSuccess is
                        // checked, including failed ones.
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showAuthority(response.getResult());
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("获取用户当前权限:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取锁用户
     *
     * @param lockId    锁ID
     * @param authority 用户权限
     */
    public void getLockUsers(String lockId, int authority) {
        // subscribe with an Observer returns no Disposable, so registration with the presenter
        // happens in onSubscribe below instead of wrapping this chain in addDisposable.
        Api.getInstance().getLockUsers(lockId, authority)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<LockUserDeal>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The super call keeps BaseObserver's own onSubscribe handling running
                        // before the Disposable is registered here.
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<List<LockUserDeal>> response) {
                        KLog.d("获取锁用户");
                        getV().showLockUsers(response.getResult());
                    }

                    // A failure message and an exception both end in showError, so the fragment
                    // shows the same state whatever went wrong. The message is only logged, and
                    // the network-error flag is ignored.
                    @Override
                    protected void onFailure(String message) {
                        KLog.d("获取锁用户" + message);
                        getV().showError();
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetWorkError) {
                        KLog.e("获取锁用户");
                        getV().showError();
                    }
                });
    }

    /**
     * 普通用户：获取锁用户
     */
    public void findLockUsers(String lockId) {
        // Failures show the server message, while exceptions only log.
        addDisposable(Api.getInstance().findLockUsers(lockId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<DealResult>>() {
                    @Override
                    public void accept(BaseResponse<DealResult> response) {
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            // The DealResult is passed whole to showLockUserData. Unlike
                            // getLockUsers, this path never calls showError.
                            getV().showLockUserData(response.getResult());
                        } else {
                            //弹出错误提示
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("普通用户：" + throwable.getMessage());
                    }
                }));
    }
}
