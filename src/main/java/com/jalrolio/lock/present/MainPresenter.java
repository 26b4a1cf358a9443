/*
 * Loads the data for the main screen: the current user, locks, families, family members, smart
 * centers and the current family, each through one Api request run with RxUtils.applySchedulers.
 * Some results go to the bound MainActivity, while others are stored in the UserController,
 * MemberController and SmartCenterController singletons without notifying the view. Each
 * subscription is added to the presenter's disposables. Apart from the requests, it registers the
 * push channel id, subscribes to a family's MQTT topic, and shows locks read from the local
 * AndCache store.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.controller.MemberController;
import com.jalrolio.common.controller.SmartCenterController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.mqtt.MqttController;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.MainActivity;
import com.rairmmd.andcache.AndCache;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MainPresenter extends BasePresent<MainActivity> {

    public void showUser() {
        // The result only replaces the current user in UserController; the view is not called and
        // failures are only logged.
        Api.getInstance().showUser().compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<User>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<User> response) {
                KLog.d("用户详情：" + response.getErrMsg());
                UserController.getInstance().setMe(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("用户详情：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("用户详情：" + e.getMessage());
            }

        });
    }

    public void loadLock() {
        Api.getInstance().list().compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<Lock>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<List<Lock>> response) {
                KLog.d("获取锁列表：" + response.getErrMsg());
                // The lock list is handed to the view as received; loadCacheLock feeds the same
                // showData with cached rows.
                getV().showData(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("获取锁列表：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("获取锁列表：");
                // This is the only loader that reports an exception to the view, passing whether
                // it was network related; a failed response is only logged.
                getV().showError(isNetwork);
            }

        });
    }

    public void loadFamily() {
        Api.getInstance().families().compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<Family>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<List<Family>> response) {
                KLog.d("家庭列表：" + response.getErrMsg());
                // Families reach the view; failures and exceptions are only logged.
                getV().showFamily(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("家庭列表：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("家庭列表：");
            }

        });
    }

    public void loadMember() {
        // Needs a current user in UserController; showUser and updateLastFamilyId are the methods
        // here that set one, and the family id sent is that user's last family.
        User me = UserController.getInstance().getMe();
        Api.getInstance().familyUsers(me.getLastFamilyId()).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<User>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<List<User>> response) {
                KLog.d("获取家庭用户：" + response.getErrMsg());
                // Members are stored in MemberController for other screens to read; the view is
                // not told.
                MemberController.getInstance().setUsers(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("获取家庭用户：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("获取家庭用户");
            }

        });
    }

    public void loadCurrentFamily(long familyId) {
        Api.getInstance().showFamily(familyId).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Family>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<Family> response) {
                // Only success reaches the view; failures and exceptions are logged.
                getV().showCurrentFamily(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("获取家庭详情：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("获取家庭详情:");
            }

        });
    }

    public void updateLastFamilyId(long familyId) {
        Api.getInstance().updateLastFamilyId(familyId).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<User>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<User> response) {
                KLog.d("切换家庭：" + response.getErrMsg());
                // UserController is updated before the view callback, so code reading the current
                // user during updateLastFamilySuccess already sees the switched family.
                UserController.getInstance().setMe(response.getResult());
                getV().updateLastFamilySuccess(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("切换家庭：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("切换家庭：" + e.getMessage());
            }

        });
    }

    public void loadSmartCenter(long familyId) {
        Api.getInstance().smartcenters(familyId).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<SmartCenter>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            protected void onSuccess(BaseResponse<List<SmartCenter>> response) {
                // The list is stored in SmartCenterController; the view is not called.
                SmartCenterController.getInstance().setSmartCenter(response.getResult());
            }

            @Override
            protected void onFailure(String message) {
                KLog.d("智慧中心列表：" + message);
            }

            @Override
            protected void onException(Throwable e, boolean isNetwork) {
                KLog.e("智慧中心列表");
            }

        });
    }

    /**
     * Sends the stored push channel id for this device. The arguments OS_TYPE and 1 are the osType
     * and oemType that login sends. Only the outcome is logged.
     */
    public void updateChannelId() {
        String deviceNo = AppUtils.getAndroidId();
        // As in login, an empty string is sent when no channelId has been stored.
        String channelId = SPUtils.getInstance().getString("channelId", "");
        String version = AppUtils.getAppVersion(getV());
        addDisposable(Api.getInstance().updatePushChannelId(deviceNo, Constants.OS_TYPE, channelId, version, 1).compose(RxUtils.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    KLog.d("更新PUSH_CHANNEL_ID：成功");
                } else {
                    KLog.d("更新PUSH_CHANNEL_ID：失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("更新PUSH_CHANNEL_ID：异常" + throwable.getMessage());
            }
        }));
    }

    public void subscribe(long familyId) {
        // The topic ends with the family id, so family 42 gives arkiot/c_android/d_down/id_42.
        String topic = "arkiot/c_android/d_down/id_" + familyId;
        // Subscribing is delegated to the MqttController singleton; no request or disposable is
        // involved.
        MqttController.getInstance().subscribe(topic);
    }

    public void loadCacheLock() {
        // Reads every cached Lock row from AndCache on the calling thread and shows them through
        // the same showData that loadLock uses.
        getV().showData(AndCache.dbCache().query(Lock.class));
    }
}
