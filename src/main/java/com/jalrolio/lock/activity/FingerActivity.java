/*
 * Shows one fingerprint entry of a lock user and lets the user delete it. initData reads the
 * LockUser and the Finger from the intent extras and shows the user's nickname. Tapping the delete
 * card shows a progress dialog and asks the presenter to delete by the finger's id. The result
 * comes back later as a LockOptionEvent on EventBus, which is registered in initView and
 * unregistered in onDestroy.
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
import com.jalrolio.common.bean.Finger;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.FingerPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FingerActivity extends BaseActivity<FingerPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cv_delete)
    CardView cvDelete;
    private Finger finger;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.finger), true);
        // Registration has to happen before any delete starts, or the result event would be missed
        // and the progress dialog would stay up.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Both extras are cast without null checks, and user is used at once, so the caller must
        // supply "lockUser" and "finger".
        LockUser user = (LockUser) getIntent().getSerializableExtra("lockUser");
        finger = (Finger) getIntent().getSerializableExtra("finger");
        tvName.setText(user.getNickName());
    }

    @Override
    public FingerPresenter newP() {
        return new FingerPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_finger;
    }

    @OnClick(R.id.cv_delete)
    public void onViewClicked() {
        // The progress dialog stays up until an event with op "51" arrives. Events with any other
        // op leave it showing.
        showProgressDialog();
        getP().deleteFinger(finger.getId());
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        switch (result.getOp()) {
            // fingerprint delete operation
            case "51":
                dismissProgressDialog();
                // Only an rs of "00" counts as success. On success the activity is closed through
                // BaseApplication and a RefreshUserEvent is posted so subscribers can reload the
                // users. Any other rs keeps this screen open with the failure toast.
                if (result.getRs().equals("00")) {
                    showToast("删除指纹成功");
                    BaseApplication.getIns().finishActivity();
                    EventBus.getDefault().post(new RefreshUserEvent());
                } else {
                    showToast("删除指纹失败");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
