/*
 * Login screen. It fills in the last phone number typed, checks the phone and password when login
 * is pressed, and passes them to LoginPresenter, which calls back signSuccess. The country picker
 * is launched with request code 200. onActivityResult stores the chosen dialing code in
 * countryCode, which is used only for the validity check, because the presenter gets the bare
 * number. On success the user, push account and token are stored, gesture setup opens, and both
 * this screen and GuideActivity are finished.
 */
package com.jalrolio.lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.LoginPresenter;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;
import com.tencent.android.tpush.XGPushManager;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;

    /**
     * Dialing code without the plus sign. It starts as 86 and changes only after a country pick
     * that parses.
     */
    private String countryCode = "86";

    @Override
    public void initView(Bundle savedInstanceState) {
        translucentStatus();
    }

    @Override
    public void initData() {
        // The default is empty, so a first launch shows an empty field. The cursor is then placed
        // after the text so typing continues at the end.
        String phoneNumber = SPUtils.getInstance().getString("phone", "");
        etPhoneNumber.setText(phoneNumber);
        etPhoneNumber.setSelection(phoneNumber.length());
    }

    @OnClick({R.id.tv_reset, R.id.iv_close, R.id.btn_login, R.id.rl_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                XRouter.newIntent(this)
                        .to(ResetActivity.class)
                        .launch();
                break;
            case R.id.iv_close:
                BaseApplication.getIns().finishActivity();
                break;
            case R.id.btn_login:
                String mPhone = etPhoneNumber.getText().toString().trim();
                String mPassword = etPassword.getText().toString().trim();
                // Saved before any check, so the next visit fills in whatever was typed, even an
                // empty or rejected number.
                SPUtils.getInstance().put("phone", mPhone);
                if (TextUtils.isEmpty(mPhone)) {
                    showToast(getString(R.string.login_phone_number_hint));
                    return;
                }
                // For example, code 86 and number 13800000000 give +8613800000000. This full form
                // is used only for the validity check below.
                String phoneNumber = String.format("+%s%s", countryCode, mPhone);
                if (!AppUtils.isPhoneNumberValid(phoneNumber, countryCode)) {
                    showToast(AppUtils.getString(R.string.login_phone_number_valid));
                    return;
                }

                if (TextUtils.isEmpty(mPassword)) {
                    showToast(getString(R.string.login_password_hint));
                    return;
                }
                // Only the trimmed local number is sent, without the country code. A successful
                // login comes back through signSuccess.
                getP().login(mPhone, mPassword);
                break;
            case R.id.rl_country:
                // Request code 200 must match the check in onActivityResult, or the picked country
                // is ignored.
                XRouter.newIntent(this)
                        .requestCode(200)
                        .to(PickActivity.class)
                        .launch();
                break;
        }
    }

    /**
     * 登录成功
     */
    public void signSuccess(User user) {
        showToast(getString(R.string.login_success));
        dismissMessageDialog();

        UserController.getInstance().setMe(user);
        // The phone number serves as the push account. The token is stored under the key "token",
        // which MainActivity removes when it receives a TokenEvent.
        XGPushManager.bindAccount(this, user.getPhoneNumber());
        SPUtils.getInstance().put("token", user.getAccessToken());

        XRouter.newIntent(this)
                .to(SettingGestureActivity.class)
                .launch();
        // GuideActivity and this screen are both finished, so neither stays behind gesture setup
        // on the back stack.
        BaseApplication.getIns().finishActivity(GuideActivity.class);
        BaseApplication.getIns().finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String countryJson = data.getStringExtra("country");
            // If fromJson gives null, the previous code, flag and label stay unchanged.
            Country country = Country.fromJson(countryJson);
            if (country != null) {
                countryCode = String.valueOf(country.code);
                ivFlag.setImageResource(country.flag);
                tvCountryName.setText(String.format("%s(+%s)", country.name, country.code));
            }
        }
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
