/*
 * Drives the registration screen. register sends the phone, password and SMS code along with
 * device details to the server; on success it stores the returned user and token, closes the guide
 * screen and opens gesture setup. smsCode asks the server to send a verification code to a phone
 * number. Both requests go through RxUtils.applySchedulers and are tracked with addDisposable, and
 * their results are reported to the attached RegisterActivity through getV().
 */
package com.jalrolio.lock.present;

import android.text.TextUtils;

import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.common.widget.TimeTextView;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.GuideActivity;
import com.jalrolio.lock.activity.RegisterActivity;
import com.jalrolio.lock.activity.SettingGestureActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

public class RegisterPresenter extends BasePresent<RegisterActivity>{

    public void register(String phone, String password, String smsCode) {
        // The progress dialog opened here is dismissed in both the success and the error
        // callbacks, so every outcome closes it.
        getV().showMessageDialog(AppUtils.getString(R.string.register_progress));

        String version = AppUtils.getAppVersion(getV());
        String deviceId = AppUtils.getAndroidId();
        // The channel falls back to an empty string when no "channelId" value has been stored in
        // SPUtils.
        String channel = SPUtils.getInstance().getString("channelId", "");

        // Arguments are passed by position, so their order must match Api.register exactly.
        addDisposable(Api.getInstance().register(phone,password,smsCode,Constants.OS_TYPE,1,deviceId,version,channel)
            .compose(RxUtils.<BaseResponse<User>>applySchedulers())
            .subscribe(new Consumer<BaseResponse<User>>() {
                @Override
                public void accept(BaseResponse<User> response) throws Exception {
                    KLog.d("注册" + response.getErrMsg());
                    getV().dismissMessageDialog();
                    if (response.isSuccess()) {
                        User user = response.getResult();
                        getV().showToast(AppUtils.getString(R.string.register_success));
                        // The user is set in UserController and the access token is saved under
                        // "token" before any navigation, so the next screen can already read them.
                        UserController.getInstance().setMe(user);
                        SPUtils.getInstance().put("token", user.getAccessToken());

                        // 关闭引导界面
                        BaseApplication.getIns().finishActivity(GuideActivity.class);

                        // 跳至设置手势密码界面
                        XRouter.newIntent(getV())
                                .to(SettingGestureActivity.class)
                                .launch();

                        // Finishing after launching gesture setup takes registration off the back
                        // stack, so Back does not return here.
                        getV().finish();

                    } else {
                        // A server-side rejection shows the server's own message; only a thrown
                        // error reaches the fixed failure toast below.
                        getV().showToast(response.getErrMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.e("注册" + throwable.getMessage());
                    getV().dismissMessageDialog();
                    getV().showToast("注册失败");
                }
            }));
    }

    public void smsCode(String phone, TimeTextView textView) {

        // A null or empty phone stops here with a hint toast and sends no request; the number's
        // format is not checked.
        if (TextUtils.isEmpty(phone)) {
            getV().showToast(AppUtils.getString(R.string.login_phone_number_hint));
            return;
        }

        // The countdown view is flagged before the request is sent, so this happens even when
        // sending later fails.
        textView.setCanStart(true);
        addDisposable(Api.getInstance().sendSms(phone, 1)
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(baseResponse -> {
                            KLog.d(baseResponse.getErrMsg());
                            // Only failures are shown to the user; a successful send is just
                            // logged.
                            if (!baseResponse.isSuccess()) {
                                getV().showToast(baseResponse.getErrMsg());
                            }
                        }, throwable -> {
                            KLog.e("获取验证码失败" + throwable.getMessage());
                            getV().showToast("获取验证码失败");
                        }));
    }

}
