/*
 * Handles RFID card enrolment by listening on the EventBus for lock results with op "60". The
 * result code picks the outcome. "00" reports success, swaps the tip panels, shows the confirm
 * card and posts RefreshUserEvent. "01" and "FF" each show their own message and the card. Any
 * other code or op is ignored. The confirm card targets both this screen and AddRFIDActivity.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.lock.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputRfidActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_tips_1)
    LinearLayout llTips1;
    @BindView(R.id.ll_tips_2)
    LinearLayout llTips2;
    @BindView(R.id.lav_rfid)
    LottieAnimationView lavRfid;
    @BindView(R.id.cv_confirm)
    CardView cvConfirm;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.input_rfid), true);
        // Paired with unregister in onDestroy. Without it, the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_rfid;
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event, and the
     * method changes views directly.
     */
    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        switch (result.getOp()) {
            case "60":
                switch (result.getRs()) {
                    // Only success moves from the first tips to the second. Failure leaves the
                    // tips as they are.
                    case "00": {
                        showToast(getString(R.string.input_rfid_success));
                        cvConfirm.setVisibility(View.VISIBLE);
                        llTips1.setVisibility(View.GONE);
                        llTips2.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshUserEvent());
                        break;
                    }
                    case "01": {
                        showToast(getString(R.string.input_rfid_failure));
                        cvConfirm.setVisibility(View.VISIBLE);
                        break;
                    }
                    case "FF": {
                        showToast(getString(R.string.input_rfid_admin_empty));
                        cvConfirm.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
        }
    }

    @OnClick(R.id.cv_confirm)
    public void onViewClicked() {
        // The first call takes no argument, and the second passes AddRFIDActivity.class, so that
        // screen is targeted too.
        BaseApplication.getIns().finishActivity();
        BaseApplication.getIns().finishActivity(AddRFIDActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initView.
        EventBus.getDefault().unregister(this);
    }
}
