/*
 * Last step of pairing a lock (opened by AddLockActivity with the new lock's id in "lockId"): sets
 * the lock's admin password for the current user. The password needs at least 6 characters, as in
 * AddPasswordActivity. The lock answers with a LockOptionEvent of op "40": rs "00" sets the
 * refresh flag and goes back to MainActivity, which reloads its locks; any other rs keeps this
 * screen open for another try.
 */
package com.jalrolio.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.mqtt.MqttController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.AddAdminPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddAdminActivity extends BaseActivity<AddAdminPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cv_confirm)
    CardView cvConfirm;

    private String lockId;

    @Override
    public AddAdminPresenter newP() {
        return new AddAdminPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_admin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.device_add_admin_title), true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        lockId = getIntent().getStringExtra("lockId");
        // The lock answers on its own topic.
        MqttController.getInstance().subscribe("arkiot/c_device/d_down/id_".concat(lockId));
    }

    @OnClick(R.id.cv_confirm)
    public void onViewClicked() {
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.device_add_admin_empty));
            return;
        }
        if (password.length() < 6) {
            showToast(getString(R.string.device_add_admin_short));
            return;
        }
        // A permanent password (secType 0) in the current user's name.
        User me = UserController.getInstance().getMe();
        getP().quickAddPassword(lockId, password, LockSec.FOREVER, me.getName(), me.getId());
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        switch (result.getOp()) {
            // password add operation
            case "40":
                dismissProgressDialog();
                if (result.getRs().equals("00")) {
                    showToast(getString(R.string.device_add_admin_success));
                    SPUtils.getInstance().put("refresh", true);
                    // Back to the MainActivity below, closing the add-device screens above it.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(getString(R.string.device_add_admin_failure));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
