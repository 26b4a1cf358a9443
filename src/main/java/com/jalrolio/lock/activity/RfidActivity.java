/*
 * Shows the card (RFID) of a lock user and lets the user delete it, as FingerActivity does for a
 * fingerprint. initData reads the LockUser and the RFID from the intent extras. Tapping the delete
 * card shows a progress dialog and asks the presenter to delete the card by its id; the lock's
 * answer comes back as a LockOptionEvent with op "61" on EventBus.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.bean.RFID;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.RFIDPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RfidActivity extends BaseActivity<RFIDPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.cv_delete)
    CardView cvDelete;
    private RFID rfid;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.device_rfid_title), true);
        // Registered before any delete starts, so the lock's answer is not missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        LockUser user = (LockUser) getIntent().getSerializableExtra("lockUser");
        rfid = (RFID) getIntent().getSerializableExtra("rfid");
        tvName.setText(user.getNickName());
        tvCard.setText(String.valueOf(rfid.getCardId()));
    }

    @Override
    public RFIDPresenter newP() {
        return new RFIDPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rfid;
    }

    @OnClick(R.id.cv_delete)
    public void onViewClicked() {
        // The dialog stays up until the lock answers with op "61" (or the request fails).
        showProgressDialog();
        getP().deleteLockCard(rfid.getId());
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        switch (result.getOp()) {
            // card delete operation
            case "61":
                dismissProgressDialog();
                if (result.getRs().equals("00")) {
                    showToast(getString(R.string.device_rfid_delete_success));
                    BaseApplication.getIns().finishActivity();
                    EventBus.getDefault().post(new RefreshUserEvent());
                } else {
                    showToast(getString(R.string.device_rfid_delete_failure));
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
