/*
 * Drives a lock user detail screen: each public method sends one Api request about a lock user,
 * runs it through RxUtils.applySchedulers, and reports the outcome to the bound LockUserActivity
 * from getV(). Each subscription is registered with addDisposable, either inside
 * BaseObserver.onSubscribe or by wrapping the Disposable that subscribe returns, so the base
 * presenter holds all of them. Results reach the screen as loading or progress dialogs, toasts, a
 * jump to the fingerprint or RFID input screen, view callbacks, or a RefreshUserEvent posted on
 * the default EventBus. Most write calls pass the response to TokenEvent.verifyToken before acting
 * on it.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Authority;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.InputFingerActivity;
import com.jalrolio.lock.activity.InputRfidActivity;
import com.jalrolio.lock.activity.LockUserActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LockUserPresenter extends BasePresent<LockUserActivity> {

    public void getLockUser(long lockUserId) {
        // The loading dialog opens before the request, and each of the three callbacks below
        // closes it, so it never outlives the call.
        getV().showLoadingDialog();
        Api.getInstance().getLockUser(lockUserId).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<LockUserDeal>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription has no return value to wrap here, so the Disposable is handed
                // to the presenter's pool as soon as it exists.
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<LockUserDeal> response) {
                getV().dismissLoadingDialog();
                // The LockUserDeal result goes to the view unchanged; the presenter keeps no copy.
                getV().showData(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                getV().dismissLoadingDialog();
                getV().showToast(message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                // An exception only logs and closes the dialog, so unlike onFailure the user sees
                // no toast.
                KLog.e("查看锁用户详情");
                getV().dismissLoadingDialog();
            }

        });
    }

    /**
     * lockUserType selects how the response is handled; it must be final because the anonymous
     * consumer reads it.
     */
    public void deleteLockUser(long lockUserId, final int lockUserType) {
        getV().showProgressDialog();
        addDisposable(Api.getInstance().deleteLockUser(lockUserId).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                KLog.d("删除锁用户：" + baseResponse.getErrMsg());
                // Token checking runs on every response, success or not, before the type branch.
                TokenEvent.verifyToken(baseResponse);
                // Example: deleting a TEMP user that succeeds shows the success string, posts
                // RefreshUserEvent so listeners reload users, then calls finishActivity on the
                // application; on failure it shows the server's errMsg instead, and in both cases
                // the progress dialog closes.
                if (lockUserType == LockUser.TEMP) {
                    if (baseResponse.isSuccess()) {
                        getV().showToast(AppUtils.getString(R.string.lock_user_delete_success));
                        EventBus.getDefault().post(new RefreshUserEvent());
                        BaseApplication.getIns().finishActivity();
                    } else {
                        getV().showToast(baseResponse.getErrMsg());
                    }
                    getV().dismissProgressDialog();
                } else {
                    // For any other type only a failed response is acted on: the server message is
                    // shown and the dialog closed; a success takes no step here.
                    if (!baseResponse.isSuccess()) {
                        getV().showToast(baseResponse.getErrMsg());
                        getV().dismissProgressDialog();
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("删除锁用户：" + throwable.getMessage());
                getV().dismissProgressDialog();
                // Network or parsing errors close the dialog and show a fixed message rather than
                // the throwable's text.
                getV().showToast("删除失败");
            }
        }));
    }

    /**
     * Adds a numeric password to lockUserId. On success nothing happens here and the progress
     * dialog stays open; it is dismissed only on failure or error.
     */
    public void addLockSec(final long lockUserId, String secret) {
        getV().showProgressDialog();
        addDisposable(Api.getInstance().addLockSec(lockUserId, secret).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                KLog.d("添加密码：" + baseResponse.getErrMsg());
                // Only failure shows the server's errMsg; this call does not pass the response to
                // TokenEvent.verifyToken.
                if (!baseResponse.isSuccess()) {
                    getV().showToast(baseResponse.getErrMsg());
                    getV().dismissProgressDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("快速添加密码：" + throwable.getMessage());
                getV().showToast("添加数字密码失败");
                getV().dismissProgressDialog();
            }
        }));
    }

    /**
     * No dialog is shown for this request, so the screen gives no feedback until the response
     * arrives.
     */
    public void addFinger(String lockSn, long lockUserId) {
        addDisposable(Api.getInstance().addFinger(lockSn, lockUserId).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                KLog.d("添加指纹：" + baseResponse.getErrMsg());
                if (baseResponse.isSuccess()) {
                    // The fingerprint input screen opens only after the server accepts the
                    // request, using the view as the launch context.
                    XRouter.newIntent(getV())
                            .to(InputFingerActivity.class)
                            .launch();
                } else {
                    getV().showToast(baseResponse.getErrMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("添加指纹：" + throwable.getMessage());
                getV().showToast("请求添加指纹失败");
            }
        }));
    }

    /**
     * Same flow as addFinger, but a success opens InputRfidActivity instead.
     */
    public void addLockCard(String lockSn, long lockUserId) {
        addDisposable(Api.getInstance().addLockCard(lockSn, lockUserId).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                KLog.d("添加RFID：" + baseResponse.getErrMsg());
                if (baseResponse.isSuccess()) {
                    XRouter.newIntent(getV())
                            .to(InputRfidActivity.class)
                            .launch();
                } else {
                    getV().showToast(baseResponse.getErrMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("添加RFID：" + throwable.getMessage());
                getV().showToast("请求添加RFID失败");
            }
        }));
    }

    public void addLockAuthority(long userId, String lockSn) {
        // The List of Authority in the response is never read; only the success flag and errMsg
        // are used.
        addDisposable(Api.getInstance().addLockAuthority(userId, lockSn).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse<List<Authority>>>() {
            @Override
            public void accept(BaseResponse<List<Authority>> baseResponse) {
                KLog.d("添加权限：" + baseResponse.getErrMsg());
                TokenEvent.verifyToken(baseResponse);
                // RefreshUserEvent is posted before the success check, so listeners reload on
                // failures too.
                EventBus.getDefault().post(new RefreshUserEvent());
                if (baseResponse.isSuccess()) {
                    getV().showToast(AppUtils.getString(R.string.lock_user_authority_open));
                } else {
                    getV().showToast(baseResponse.getErrMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("添加权限：" + throwable.getMessage());
                // The throwable's own message is shown, whereas removeLockAuthority shows a fixed
                // text.
                getV().showToast(throwable.getMessage());
            }
        }));
    }

    /**
     * Mirror of addLockAuthority.
     */
    public void removeLockAuthority(long userId, String lockSn) {
        addDisposable(Api.getInstance().removeLockAuthority(userId, lockSn).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse<List<Authority>>>() {
            @Override
            public void accept(BaseResponse<List<Authority>> baseResponse) {
                KLog.d("移除权限：" + baseResponse.getErrMsg());
                TokenEvent.verifyToken(baseResponse);
                EventBus.getDefault().post(new RefreshUserEvent());
                if (baseResponse.isSuccess()) {
                    // The toast uses the authority-closed string, the counterpart of the opened
                    // string in addLockAuthority.
                    getV().showToast(AppUtils.getString(R.string.lock_user_authority_close));
                } else {
                    getV().showToast(baseResponse.getErrMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("移除权限：" + throwable.getMessage());
                getV().showToast("请求移除权限失败");
            }
        }));
    }

    /**
     * Arguments go to editLockUser in the order lockId, tempId, nickName; on success the view is
     * told through updateLockUserSuccess with no data passed back.
     */
    public void updateLockUser(String lockId, String tempId, String nickName) {
        addDisposable(Api.getInstance().editLockUser(lockId, tempId, nickName).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                KLog.d("修改锁用户昵称：" + baseResponse.getErrMsg());
                TokenEvent.verifyToken(baseResponse);
                if (baseResponse.isSuccess()) {
                    getV().updateLockUserSuccess();
                } else {
                    getV().showToast(baseResponse.getErrMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("修改锁用户昵称：" + throwable.getMessage());
                getV().showToast("请求修改锁用户名称失败");
            }
        }));
    }

    /**
     * Links a lock user to a family user; on success the view is told through bindUserSuccess with
     * no payload, otherwise the server's errMsg is shown.
     */
    public void bindLockUser(long lockUserId, long familyUserId) {
        addDisposable(Api.getInstance().bindLockUser(lockUserId, familyUserId).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                KLog.d("门锁用户绑定家人：" + baseResponse.getErrMsg());
                TokenEvent.verifyToken(baseResponse);
                if (baseResponse.isSuccess()) {
                    getV().bindUserSuccess();
                } else {
                    getV().showToast(baseResponse.getErrMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("修改锁用户昵称：" + throwable.getMessage());
                getV().showToast("请求绑定家人失败");
            }
        }));
    }

}
