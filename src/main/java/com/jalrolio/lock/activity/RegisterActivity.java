/*
 * Register screen, opened from GuideActivity. The "get code" button asks RegisterPresenter to send
 * an SMS code and starts its countdown. The register button checks the phone, the password and the
 * code the way LoginActivity checks its fields, then hands them to the presenter, which stores the
 * new user and token, closes the guide and this screen, and opens gesture setup.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.widget.TimeTextView;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.RegisterPresenter;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TimeTextView tvCode;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar's arrow is the way back to the guide.
        setToolbar(toolbar, getString(R.string.account_register), true);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_code, R.id.btn_register})
    public void onViewClicked(View view) {
        String mPhone = etPhoneNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                // The presenter checks for an empty number and starts the countdown itself.
                getP().smsCode(mPhone, tvCode);
                break;
            case R.id.btn_register:
                String mPassword = etPassword.getText().toString().trim();
                String mCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast(getString(R.string.login_phone_number_hint));
                    return;
                }
                // Only Chinese numbers can register here; the full form is used for the check only.
                if (!AppUtils.isPhoneNumberValid("+86" + mPhone, "86")) {
                    showToast(getString(R.string.login_phone_number_valid));
                    return;
                }
                if (TextUtils.isEmpty(mPassword)) {
                    showToast(getString(R.string.login_password_hint));
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    showToast(getString(R.string.account_code_empty));
                    return;
                }
                // The presenter's second and third parameters go to the API's password and
                // sms_code, in that order.
                getP().register(mPhone, mPassword, mCode);
                break;
        }
    }

    @Override
    public RegisterPresenter newP() {
        return new RegisterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
