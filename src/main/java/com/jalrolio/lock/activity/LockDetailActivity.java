/*
 * Shows one lock's name, serial id and smart-center id, lets the user rename or delete it, and
 * reacts to delete results arriving on the EventBus. The lock comes in the intent extra "lock",
 * and its id is the key for every presenter call. updateNameSuccess and showData are public entry
 * points: the first requests fresh details, and the second puts a lock's name on screen. An op
 * "03" result closes the progress dialog and sets the stored "refresh" flag whatever the outcome.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.LockDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 智能锁详情
 *
 **/
public class LockDetailActivity extends BaseActivity<LockDetailPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.cv_device_name)
    CardView cvDeviceName;
    @BindView(R.id.cv_delete)
    CardView cvDelete;
    @BindView(R.id.tv_device_serial)
    TextView tvDeviceSerial;
    @BindView(R.id.cv_device_serial)
    CardView cvDeviceSerial;
    @BindView(R.id.tv_smartcenter_id)
    TextView tvSmartcenterId;

    /**
     * Set from the intent in initData and not replaced afterwards. The click handlers use its id,
     * so they rely on initData having run.
     */
    private Lock lock;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.lock_detail), true);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void initData() {
        // The caller must put a Lock under the key "lock". The cast requires exactly that type.
        lock = (Lock) getIntent().getSerializableExtra("lock");
        // A lock with no name shows its id instead. For example, name null and id "A1" displays
        // "A1".
        if (lock.getName() == null) {
            tvDeviceName.setText(lock.getId());
        } else {
            tvDeviceName.setText(lock.getName());
        }
        tvSmartcenterId.setText(lock.getSmartCenterId());
        tvDeviceSerial.setText(lock.getId());
        // Called after the views are filled, so the screen already shows the intent's data before
        // any presenter response.
        getP().subscribe(lock.getId());
    }

    public void updateNameSuccess() {
        // Reloads the lock by id after a rename rather than showing the typed text directly.
        getP().lockDetail(lock.getId());
    }

    /**
     * Only the name view is refreshed. The parameter shadows the field, so the field keeps the
     * intent's lock.
     */
    public void showData(Lock lock) {
        if (lock.getName() == null) {
            tvDeviceName.setText(lock.getId());
        } else {
            tvDeviceName.setText(lock.getName());
        }
    }

    @Override
    public LockDetailPresenter newP() {
        return new LockDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_detail;
    }

    @OnClick({R.id.cv_device_name, R.id.cv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_device_name:
                new MaterialDialog.Builder(this)
                        .input(R.string.lock_detail_input_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Sends the text exactly as typed, together with the stored lock
                                // id.
                                getP().updateLockName(lock.getId(), input.toString());
                            }
                        })
                        .title(R.string.lock_detail_update_name)
                        .show();
                break;
            case R.id.cv_delete:
                new MaterialDialog.Builder(this)
                        .title(R.string.lock_detail_delete)
                        .content(R.string.lock_detail_delete_confirm)
                        .positiveText(R.string.confirm)
                        .positiveColor(ContextCompat.getColor(this, R.color.red))
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getP().deleteLock(lock.getId());
                            }
                        })
                        .show();
                break;
        }
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        switch (result.getOp()) {
            // Results for any other op are ignored.
            case "03":
                // Dismissed for every op "03" result before the code is checked, so neither
                // outcome leaves the dialog showing.
                dismissProgressDialog();
                switch (result.getRs()) {
                    // Only "00" counts as success. Every other code goes to default and keeps the
                    // screen open.
                    case "00": {
                        showToast(getString(R.string.lock_detail_delete_success));
                        BaseApplication.getIns().finishActivity();
                        // Both branches set "refresh" to true in SPUtils, so the flag is written
                        // whether or not the delete succeeded.
                        SPUtils.getInstance().put("refresh", true);
                        break;
                    }
                    default: {
                        showToast(getString(R.string.lock_detail_delete_failure));
                        SPUtils.getInstance().put("refresh", true);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
