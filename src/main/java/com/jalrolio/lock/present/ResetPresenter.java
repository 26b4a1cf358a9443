/*
 * Backs the password reset screen. smsCode requests a verification code for a phone number, and
 * resetPassword submits the phone, code and new password, then closes ResetActivity on success.
 * Both requests run through RxUtils.applySchedulers, are registered with addDisposable, and report
 * back to the view through getV().
 */
package com.jalrolio.lock.present;

import android.text.TextUtils;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.widget.TimeTextView;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.ResetActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

public class ResetPresenter extends BasePresent<ResetActivity>{

    public void resetPassword(String phone, String code, String password) {
        getV().showMessageDialog(AppUtils.getString(R.string.reset_progress));
        // Api.resetPassword takes the password before the code, which is the reverse of this
        // method's parameter order, so the arguments appear swapped here.
        addDisposable(Api.getInstance().resetPassword(phone,password,code)
            .compose(RxUtils.<BaseResponse>applySchedulers())
            .subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse response) throws Exception {
                    // A server-side rejection shows the fixed reset_failure string rather than the
                    // server's error message.
                    if (response.isSuccess()) {
                        getV().showToast(AppUtils.getString(R.string.reset_success));
                        getV().finish();
                    } else {
                        getV().showToast(AppUtils.getString(R.string.reset_failure));
                    }
                    // On both branches the dialog closes after the toast. The error callback below
                    // closes it before toasting instead.
                    getV().dismissMessageDialog();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    getV().dismissMessageDialog();
                    getV().showToast(AppUtils.getString(R.string.reset_failure));
                }
            }));
    }

    public void smsCode(String phone, TimeTextView textView) {

        // A null or empty phone ends with a hint toast and no request.
        if (TextUtils.isEmpty(phone)) {
            getV().showToast(AppUtils.getString(R.string.login_phone_number_hint));
            return;
        }

        // The countdown view is flagged before sending, so this happens even if the request fails.
        textView.setCanStart(true);
        // The second argument, 1, is the same value RegisterPresenter passes for its code request.
        addDisposable(Api.getInstance().sendSms(phone, 1)
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse baseResponse) throws Exception {
                                   KLog.d("发送短信验证码：" + baseResponse.getErrMsg());
                                   // Successful sends are only logged; failures show the server's
                                   // message.
                                   if (!baseResponse.isSuccess()) {
                                       getV().showToast(baseResponse.getErrMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.d("发送短信验证码失败");
                                getV().showToast("发送短信验证码失败");
                            }
                        }));
    }

}
