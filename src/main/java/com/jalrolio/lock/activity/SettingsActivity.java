/*
 * Settings of one gateway (smart center), opened from SmartCenterActivity with its id in the
 * "smartcenterId" extra: clear the locks' pairing, update the firmware, set up Wi-Fi again and
 * delete the gateway. Deleting asks for confirmation; on success the presenter closes this screen
 * and SmartCenterActivity. A firmware update shows a waiting dialog that stays until the gateway
 * reports online again (SmartCenterOnlineEvent).
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.event.SmartCenterOnlineEvent;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.SettingsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends BaseActivity<SettingsPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_clear_pair)
    CardView cvClearPair;
    @BindView(R.id.cv_update_firmware)
    CardView cvUpdateFirmware;
    @BindView(R.id.cv_wifi)
    CardView cvWifi;
    @BindView(R.id.cv_delete)
    CardView cvDelete;

    private String smartCenterId;

    @Override
    public SettingsPresenter newP() {
        return new SettingsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.device_settings_title), true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        smartCenterId = getIntent().getStringExtra("smartcenterId");
    }

    @OnClick({R.id.cv_clear_pair, R.id.cv_update_firmware, R.id.cv_wifi, R.id.cv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_clear_pair:
                getP().clearPair(smartCenterId);
                break;
            case R.id.cv_update_firmware:
                // The gateway reports online on its own topic, subscribed while it restarts
                // (Wi-Fi set-up or pairing may have given it up since this screen opened).
                getP().subscribe(smartCenterId);
                getP().updateFirmware(smartCenterId);
                break;
            case R.id.cv_wifi:
                // WifiConfigureActivity only reports success for an update, without binding again.
                XRouter.newIntent(this)
                        .putString("smartcenterId", smartCenterId)
                        .putInt(Constants.UPDATE_SMARTCENTER, Constants.TYPE_UPDATE_SMARTCENTER)
                        .to(WifiConfigureActivity.class)
                        .launch();
                break;
            case R.id.cv_delete:
                new MaterialDialog.Builder(this)
                        .title(R.string.device_settings_delete)
                        .content(R.string.device_settings_delete_confirm)
                        .positiveText(R.string.confirm)
                        .positiveColor(ContextCompat.getColor(this, R.color.red))
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getP().deleteSmartCenter(smartCenterId);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * The gateway restarts after a firmware update; once this gateway (did) reports online again
     * the waiting dialog opened by the presenter can go.
     */
    @Subscribe
    public void onEvent(SmartCenterOnlineEvent event) {
        if (smartCenterId != null && smartCenterId.equals(event.getResult().getDid())) {
            dismissMessageDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getP().unSubscribe(smartCenterId);
    }
}
