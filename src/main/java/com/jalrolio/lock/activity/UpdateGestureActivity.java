/*
 * Changes the saved gesture pattern in two phases, driven by PatternLockerView callbacks. At
 * first, each completed pattern is checked against the current one with validateForChecking until
 * one matches. After that, each pattern goes to validateForSetting, and verifyAgain records
 * whether a first new pattern was accepted and a confirming draw is awaited. Results are shown
 * through the tip text and its colour, and through the error state of both the locker and the
 * indicator. Clearing the pattern after a finished, successful confirmation closes the screen.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.pattern.PatternHelper;
import com.jalrolio.lock.R;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

import java.util.List;

public class UpdateGestureActivity extends BaseActivity implements OnPatternChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.piv_indicator)
    PatternIndicatorView pivIndicator;
    @BindView(R.id.plv_pattern)
    PatternLockerView plvPattern;

    /**
     * Stays false until the old pattern is matched; once true it is never reset during this
     * activity.
     */
    private boolean verifyOldPattern;
    /**
     * Set after the first accepted new pattern and reset on any rejected one, so a failed
     * confirmation means starting the new pattern over.
     */
    private boolean verifyAgain;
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

        setToolbar(toolbar, getString(R.string.update_gesture), true);
        tvTips.setText(R.string.update_gesture_original);
    }

    @Override
    public void initData() {
        patternHelper = new PatternHelper();
        plvPattern.setOnPatternChangedListener(this);
    }

    @Override
    public void onStart(PatternLockerView patternLockerView) {

    }

    @Override
    public void onChange(PatternLockerView patternLockerView, List<Integer> list) {
        // Copies the pattern into the small indicator while it is being drawn, without error
        // colouring.
        pivIndicator.updateState(list, false);
    }

    @Override
    public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
        if (!verifyOldPattern) {// 验证原手势密码

            // The result is stored in the helper and read back with isOk.
            patternHelper.validateForChecking(list);
            if (patternHelper.isOk()) {
                tvTips.setText(R.string.update_gesture_correct);
                patternLockerView.updateStatus(false);
                pivIndicator.updateState(list, false);
                verifyOldPattern = true;
            } else {
                tvTips.setText(R.string.update_gesture_incorrect);
                patternLockerView.updateStatus(true);
                pivIndicator.updateState(list, true);
                verifyOldPattern = false;
            }

        } else {// 验证新手势密码

            // The same helper holds state between the first new draw and the confirming draw, and
            // its message becomes the tip text whatever the outcome.
            patternHelper.validateForSetting(list);

            // Example: new pattern A is accepted, so verifyAgain becomes true. Drawing A again is
            // accepted and the state stays the same. Drawing B instead fails, verifyAgain goes
            // back to false, and the next draw counts as a first draw again.
            if (!verifyAgain && patternHelper.isOk()) {

                patternLockerView.updateStatus(false);
                pivIndicator.updateState(list, false);
                verifyAgain = true;

            } else if (verifyAgain && patternHelper.isOk()) {// 再次验证密码

                patternLockerView.updateStatus(false);
                pivIndicator.updateState(list, false);

            } else {

                patternLockerView.updateStatus(true);
                pivIndicator.updateState(list, true);
                verifyAgain = false;
            }

            tvTips.setText(patternHelper.getMessage());
        }

        // The colour follows the latest validation in either phase: the primary text colour when
        // it passed, red when it failed.
        tvTips.setTextColor(patternHelper.isOk() ?
                AppUtils.getColor(R.color.text_primary) : AppUtils.getColor(R.color.red));
    }

    @Override
    public void onClear(PatternLockerView patternLockerView) {
        // A correct old pattern does not close the screen here, because verifyAgain is still false
        // in that phase. Closing waits for the locker to clear after a passing, finished
        // confirmation, so the success state stays visible until then.
        if (verifyAgain && patternHelper.isOk() && patternHelper.isFinish()){
            BaseApplication.getIns().finishActivity();
        }
    }
}
