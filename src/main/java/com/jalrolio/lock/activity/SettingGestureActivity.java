/*
 * First gesture setup, opened after login or registration. Each completed pattern goes to
 * PatternHelper.validateForSetting: the first draw is kept, the second must match it, and then
 * the pattern is stored. The helper's message becomes the tip text, and a rejected draw shows the
 * error state on the locker and the indicator. Once the locker clears after the matching second
 * draw, the home screen opens and this screen closes. initData also records whether this device
 * can unlock by fingerprint, which GestureActivity and LockFragment read.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.pattern.PatternHelper;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

import java.util.List;

import zwh.com.lib.RxFingerPrinter;

/**
 * 设置手势密码
 */
public class SettingGestureActivity extends BaseActivity implements OnPatternChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.piv_indicator)
    PatternIndicatorView pivIndicator;
    @BindView(R.id.plv_pattern)
    PatternLockerView plvPattern;

    private PatternHelper patternHelper;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_gesture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.account_setting_gesture), false);
        tvTips.setText(R.string.account_setting_gesture_tips);
    }

    @Override
    public void initData() {
        patternHelper = new PatternHelper();
        plvPattern.setOnPatternChangedListener(this);
        // Fingerprint unlock is offered only where the device has a fingerprint sensor.
        SPUtils.getInstance().put(Constants.SUPPORT_FINGER, RxFingerPrinter.isHardwareDetected());
    }

    @Override
    public void onStart(PatternLockerView patternLockerView) {

    }

    @Override
    public void onChange(PatternLockerView patternLockerView, List<Integer> list) {
        pivIndicator.updateState(list, false);
    }

    @Override
    public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
        // A first draw that is long enough and a matching second draw both pass; a short draw or
        // a mismatch fails, and the helper then expects a first draw again.
        patternHelper.validateForSetting(list);
        boolean isError = !patternHelper.isOk();
        patternLockerView.updateStatus(isError);
        pivIndicator.updateState(list, isError);
        tvTips.setText(patternHelper.getMessage());
        tvTips.setTextColor(isError ?
                AppUtils.getColor(R.color.red) : AppUtils.getColor(R.color.text_primary));
    }

    @Override
    public void onClear(PatternLockerView patternLockerView) {
        // Waits for the locker to clear so the success state stays visible until then.
        if (patternHelper.isOk() && patternHelper.isFinish()) {
            XRouter.newIntent(this).to(MainActivity.class).launch();
            BaseApplication.getIns().finishActivity();
        }
    }
}
