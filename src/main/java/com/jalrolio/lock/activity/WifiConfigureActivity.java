/*
 * Sends Wi-Fi credentials to a smart center, and once it reports online either finishes or binds
 * the center to the user's current family. initData reads the center id and an option type from
 * the intent, then has the presenter register a broadcast receiver and subscribe to that center.
 * Pressing next checks the connection, SSID and password, shows a loading dialog and starts
 * configuration. A SmartCenterOnlineEvent on the EventBus ends the wait. For option type
 * TYPE_UPDATE_SMARTCENTER it only reports success; otherwise it binds the center and, in
 * bindSmartCenterSuccess, opens AddLockActivity. onDestroy releases every registration made during setup.
 */
package com.jalrolio.lock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.SmartCenterOnlineEvent;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.WifiUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.WifiConfigurePresenter;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WifiConfigureActivity extends BaseActivity<WifiConfigurePresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_wifi_account)
    TextView tvWifiAccount;
    @BindView(R.id.et_wifi_password)
    EditText etWifiPassword;
    @BindView(R.id.btn_next)
    Button btnNext;

    private String smartCenterId;
    private AlertDialog dialog;
    /**
     * Read from the UPDATE_SMARTCENTER extra with TYPE_ADD_SMARTCENTER as the default. Only
     * TYPE_UPDATE_SMARTCENTER is tested, so any other value binds the center once it is online.
     */
    private int optionType;

    @Override
    public WifiConfigurePresenter newP() {
        return new WifiConfigurePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_configure;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.wifi_config), true);
        // Needed for onEvent to receive online events; it is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {

        smartCenterId = getIntent().getStringExtra("smartcenterId");
        KLog.i("智慧中心ID：" + smartCenterId);

        optionType = getIntent().getIntExtra(Constants.UPDATE_SMARTCENTER, Constants.TYPE_ADD_SMARTCENTER);

        // The receiver and the subscription for this center are in place before the user can press
        // next and start configuration.
        getP().registerBroadcastReceiver(this);
        getP().subscribe(smartCenterId);
    }

    public void initWifiSSID(String ssid) {

        // A null or empty SSID leaves the current text unchanged.
        if (!TextUtils.isEmpty(ssid)){
            tvWifiAccount.setText(ssid);
        }
    }

    @Subscribe
    public void onEvent(SmartCenterOnlineEvent event) {

        // Dismissing the dialog also runs its dismiss listener, which stops configuration at the
        // presenter.
        dismissDialog();
        User user = UserController.getInstance().getMe();

        // 智慧中心 修改WiFi 无需绑定 直接返回
        if (optionType == Constants.TYPE_UPDATE_SMARTCENTER){
            showToast(getString(R.string.wifi_config_update_success));
            SPUtils.getInstance().put("refresh", true);
            finish();
            return;
        }

        // Binds to the family last recorded for the current user, so getMe must return a user at
        // this point.
        getP().bindSmartCenter(user.getLastFamilyId(), smartCenterId);
    }

    public void bindSmartCenterSuccess() {
        SPUtils.getInstance().put("refresh", true);
        User user = UserController.getInstance().getMe();
        // The presenter is asked to reload the family's smart centers, then AddLockActivity opens
        // for this center and this screen finishes.
        getP().loadSmartCenter(user.getLastFamilyId());

        XRouter.newIntent(this)
                .putString("smartcenterId", smartCenterId)
                .to(AddLockActivity.class)
                .launch();

        finish();
    }

    @OnClick({R.id.tv_wifi_account, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wifi_account:

                // Opens the system Wi-Fi picker. The SSID actually sent is read from the live
                // connection when next is pressed, not from this text.
                startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                break;
            case R.id.btn_next:

                // The checks run in order: connected to Wi-Fi, non-empty SSID, non-empty password.
                // Each failure shows a toast and starts nothing.
                if (!WifiUtils.getInstance().isWifiConnected(this)){
                    showToast(getString(R.string.wifi_config_ssid_hint));
                    return;
                }

                String ssid = WifiUtils.getInstance().getCurrentWifiSsid();
                String bssid = WifiUtils.getInstance().getBSSID();
                // Trimming means a password of only spaces is rejected below, and leading or
                // trailing spaces are never sent.
                String password = etWifiPassword.getText().toString().trim();

                if (TextUtils.isEmpty(ssid)) {
                    showToast(getString(R.string.wifi_config_ssid_hint));
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.wifi_config_password_hint));
                    return;
                }

                // The dialog is shown first so that dismissing it, whether on success or by the
                // user, stops the configuration started on the next line.
                showDialog();
                getP().configSmartCenter(ssid, bssid, password);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any configuration still running, then releases the EventBus registration, the
        // center subscription and the receiver taken in initView and initData.
        getP().stopConfig();
        EventBus.getDefault().unregister(this);
        getP().unSubscribe(smartCenterId);
        getP().unregisterReceiver(this);
    }

    private void showDialog() {

        // A new dialog is built on every press; the field holds the latest one so dismissDialog
        // can close it.
        dialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_loading)
                .create();

        // A tap outside cannot dismiss it, but the back key still can, and that runs the dismiss
        // listener and stops configuration.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getP().stopConfig();
            }
        });

        dialog.show();
    }

    /**
     * The null check covers an online event that arrives before next was ever pressed.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
