/*
 * Drives a fingerprint enrolment screen from lock results delivered on the EventBus. A Lottie
 * animation advances one step for each op "52" result and pauses itself at the next step boundary.
 * An op "50" result ends the flow with a success, failure or empty-admin message and reveals the
 * confirm card. Success also swaps the tip panels and posts RefreshUserEvent for other
 * subscribers.
 */
package com.jalrolio.lock.activity;

import android.animation.ValueAnimator;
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

/**
 * 添加指纹
 *
 **/
public class InputFingerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_tips_1)
    LinearLayout llTips1;
    @BindView(R.id.ll_tips_2)
    LinearLayout llTips2;
    @BindView(R.id.lav_finger)
    LottieAnimationView lavFinger;
    @BindView(R.id.cv_confirm)
    CardView cvConfirm;
    /**
     * Animation progress (0 to 1) at which the listener next pauses. It grows by 0.085 per step,
     * so 11 pauses fit before the end (11 × 0.085 = 0.935).
     */
    private float progress = 0.085f;

    /**
     * Set only on success. After that the listener no longer pauses, and the animation plays
     * through to its end.
     */
    private boolean isAnimFinished;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.input_finger), true);
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        lavFinger.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: with progress at 0.085, the first frame past 0.085 raises the threshold
                // to 0.17 and pauses, so each resume plays about one 0.085 slice.
                if (lavFinger.getProgress() > progress && !isAnimFinished) {
                    progress += 0.085f;
                    lavFinger.pauseAnimation();
                }
            }
        });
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
        return R.layout.activity_input_finger;
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        switch (result.getOp()) {
            case "52":
                // rs is parsed as hexadecimal. "08" gives 8 and leaves the animation paused, while
                // "0A" gives 10 and resumes it. Text that is not hex throws NumberFormatException.
                if (Integer.valueOf(result.getRs(), 16) == 8) {
                    return;
                }
                lavFinger.resumeAnimation();
                break;
            case "50":
                switch (result.getRs()) {
                    // Only this branch sets isAnimFinished and swaps the tips. "01" and "FF" just
                    // show their message and the confirm card.
                    case "00": {
                        isAnimFinished = true;
                        showToast(getString(R.string.input_finger_success));
                        lavFinger.resumeAnimation();
                        cvConfirm.setVisibility(View.VISIBLE);
                        llTips1.setVisibility(View.GONE);
                        llTips2.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshUserEvent());
                        break;
                    }
                    case "01": {
                        showToast(getString(R.string.input_finger_failure));
                        cvConfirm.setVisibility(View.VISIBLE);
                        break;
                    }
                    case "FF": {
                        cvConfirm.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.input_finger_admin_empty));
                        break;
                    }
                }
                break;
        }
    }


    @OnClick(R.id.cv_confirm)
    public void onViewClicked() {
        // Two calls on the application's finishActivity: the first takes no argument, and the
        // second passes AddFingerActivity.class, so that screen is targeted as well.
        BaseApplication.getIns().finishActivity();
        BaseApplication.getIns().finishActivity(AddFingerActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with initView, so the bus stops delivering to this finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
