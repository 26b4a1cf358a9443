/*
 * Reset-password screen, opened from LoginActivity's "forgot" link. The "get code" button asks
 * ResetPresenter to send an SMS code and starts its countdown. The reset button checks the phone,
 * the new password and the code as RegisterActivity does, then hands them to the presenter, which
 * closes this screen once the server accepts them.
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
import com.jalrolio.lock.present.ResetPresenter;

/**
 * 重置密码
 */
public class ResetActivity extends BaseActivity<ResetPresenter> {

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
    @BindView(R.id.btn_reset)
    Button btnReset;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar's arrow goes back to the login screen.
        setToolbar(toolbar, getString(R.string.account_reset), true);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_code, R.id.btn_reset})
    public void onViewClicked(View view) {
        String mPhone = etPhoneNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                // The presenter checks for an empty number and starts the countdown itself.
                getP().smsCode(mPhone, tvCode);
                break;
            case R.id.btn_reset:
                String mPassword = etPassword.getText().toString().trim();
                String mCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast(getString(R.string.login_phone_number_hint));
                    return;
                }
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
                getP().resetPassword(mPhone, mCode, mPassword);
                break;
        }
    }

    @Override
    public ResetPresenter newP() {
        return new ResetPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset;
    }
}
