/*
 * Signs a user in with phone and password: it collects device details and the stored push channel
 * id, sends them in one Api login request, and hands the returned User to the bound LoginActivity,
 * showing a message dialog while the request runs.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.LoginActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

public class LoginPresenter extends BasePresent<LoginActivity> {

    /**
     * 登录
     */
    public void login(String mobilePhone, String password) {
        // The dialog opens before the request; both the success and error paths close it.
        getV().showMessageDialog(AppUtils.getString(R.string.login_progress));
        // osType and oemType are fixed values sent with every login. updateChannelId sends the
        // same pair.
        int osType = Constants.OS_TYPE;
        int oemType = 1;
        String androidId = AppUtils.getAndroidId();
        String appVersion = AppUtils.getAppVersion(getV());
        // The push channel id is read from SPUtils under the key channelId; if none was stored, an
        // empty string is sent.
        String pushChannelId = SPUtils.getInstance().getString("channelId", "");
        addDisposable(Api.getInstance().login(mobilePhone, password, osType, oemType, androidId, appVersion, pushChannelId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> baseResponse) {
                        KLog.d("登录：" + baseResponse.getErrMsg());
                        if (baseResponse.isSuccess()) {
                            User user = baseResponse.getResult();
                            // The User goes straight to the view; the presenter does not store it.
                            getV().signSuccess(user);
                        } else {
                            getV().showToast(baseResponse.getErrMsg());
                        }
                        // The dialog closes after either the signSuccess callback or the error
                        // toast, so on success the view already holds the user.
                        getV().dismissMessageDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("登录：" + throwable.getMessage());
                        getV().showToast("登录失败");
                        getV().dismissMessageDialog();
                    }
                }));
    }

}
