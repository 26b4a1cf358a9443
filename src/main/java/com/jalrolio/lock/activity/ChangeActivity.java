/*
 * Chooses how a lock is opened remotely: password, fingerprint or gesture. The choice is kept in
 * SPUtils under "mode" (Constants.OPEN_MODE_*, 1 by default), where LockFragment reads it. The
 * fingerprint can only be chosen where "support_finger" was stored as true. Saving stores the
 * checked mode and closes the screen.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.R;

/**
 * This screen has no presenter: newP returns null, and the screen only reads and writes SPUtils
 * directly.
 */
public class ChangeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rg_mode)
    RadioGroup rgMode;
    @BindView(R.id.rb_password)
    RadioButton rbPassword;
    @BindView(R.id.rb_finger)
    RadioButton rbFinger;
    @BindView(R.id.rb_gesture)
    RadioButton rbGesture;
    @BindView(R.id.cv_confirm)
    CardView cvConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.device_change_title), true);
    }

    @Override
    public void initData() {
        // Any stored value other than the finger or gesture constants, including a missing key,
        // goes to the default branch and checks the password button.
        int mode = SPUtils.getInstance().getInt(Constants.OPEN_MODE, Constants.OPEN_MODE_PASSWORD);
        switch (mode) {
            case Constants.OPEN_MODE_FINGER:
                rbFinger.setChecked(true);
                break;
            case Constants.OPEN_MODE_GESTURE:
                rbGesture.setChecked(true);
                break;
            default:
                rbPassword.setChecked(true);
                break;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * The checked radio button decides the mode, not the stored value, so the user's latest choice
     * is the one saved.
     */
    @OnClick(R.id.cv_confirm)
    public void onViewClicked() {
        int mode;
        switch (rgMode.getCheckedRadioButtonId()) {
            // The fingerprint is refused while SUPPORT_FINGER is false or was never stored. The
            // method returns before saving or finishing, so the screen stays open and the old mode
            // stays stored.
            case R.id.rb_finger:
                if (!SPUtils.getInstance().getBoolean(Constants.SUPPORT_FINGER, false)) {
                    showToast(getString(R.string.finger_unsupport));
                    return;
                }
                mode = Constants.OPEN_MODE_FINGER;
                break;
            case R.id.rb_gesture:
                mode = Constants.OPEN_MODE_GESTURE;
                break;
            // This branch covers the password button and also a group with nothing checked (id
            // -1). After initData checks one button, the radio group cannot be left with nothing
            // checked, so the saved mode always has one of the three values.
            default:
                mode = Constants.OPEN_MODE_PASSWORD;
                break;
        }
        // The mode is written before finish, so LockFragment finds the new value the next time it
        // reads the "mode" key.
        SPUtils.getInstance().put(Constants.OPEN_MODE, mode);
        finish();
    }
}
