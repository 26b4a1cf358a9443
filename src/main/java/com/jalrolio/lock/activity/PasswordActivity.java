/*
 * Shows one lock password belonging to a lock user and lets the user change its digits or delete
 * it, unless the user is temporary. Both the user and the password arrive as serialized intent
 * extras, which are read in initData. The presenter sends the update or delete request, and the
 * outcome comes back later as a LockOptionEvent over EventBus. On success the screen closes and a
 * RefreshUserEvent is posted so other subscribers can reload. EventBus registration happens in
 * initView and is undone in onDestroy, so events are handled only while the activity exists.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.utils.DateUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.PasswordPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PasswordActivity extends BaseActivity<PasswordPresenter> {


    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.cv_edit)
    CardView cvEdit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.ll_limit)
    LinearLayout llLimit;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.cv_delete)
    CardView cvDelete;

    /**
     * Password record taken from the intent. Its id, prefix and phone number are reused when
     * building the update and delete requests.
     */
    private LockSec lockSec;
    /**
     * Set only when the lock user type is 1. It guards the edit handler, because the edit card
     * stays clickable even when its icon is hidden.
     */
    private boolean isTemp;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.password), true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

        // Both extras are required. If either is missing, the getter calls that follow throw.
        LockUser lockUser = (LockUser) getIntent().getSerializableExtra("lockUser");
        // User type 1: temporary user, password can be neither edited nor deleted
        if (lockUser.getLockUserType() == LockUser.TEMP) {
            isTemp = true;
            ivEdit.setVisibility(View.GONE);
            cvDelete.setVisibility(View.GONE);
        }

        lockSec = (LockSec) getIntent().getSerializableExtra("lockSec");
        tvPassword.setText(lockSec.getSecPassword());
        tvName.setText(lockUser.getNickName());

        long useActiveTime = lockSec.getUseActiveTime();
        long useInactiveTime = lockSec.getUseInactiveTime();

        // Password type 0: permanent, otherwise limited to a time range
        if (lockSec.getSecType() == LockSec.FOREVER) {
            tvLimit.setText("永久");
        } else {
            tvLimit.setText("临时");
            // For a timed password the limit row is hidden and the start and end rows are shown in
            // its place.
            llLimit.setVisibility(View.GONE);
            llStart.setVisibility(View.VISIBLE);
            llEnd.setVisibility(View.VISIBLE);

            // The stored times are multiplied by 1000 before formatting, so they are treated as
            // seconds and converted to milliseconds. For example, 1500000000 becomes
            // 1500000000000.
            tvStart.setText(DateUtils.format2YMDHM(useActiveTime * 1000));
            tvEnd.setText(DateUtils.format2YMDHM(useInactiveTime * 1000));
        }

    }


    @OnClick({R.id.cv_edit, R.id.cv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_edit:
                // Returns early because hiding ivEdit does not stop clicks on cvEdit.
                if (isTemp)
                    return;
                // The dialog accepts digits only, 6 to 18 of them, and rejects empty input, so
                // onInput always gets a non-empty numeric string in that range.
                new MaterialDialog.Builder(this)
                        .positiveText(R.string.confirm)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .title(R.string.password_update)
                        .input(R.string.password_update_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog materialDialog, CharSequence s) {
                                // With no prefix, empty strings are sent for both the prefix and
                                // the phone number. Otherwise the existing prefix and phone number
                                // go along with the new digits, so they are kept.
                                if (TextUtils.isEmpty(lockSec.getSecPrefix())) {
                                    getP().updateLockSec(lockSec.getId(), "", s.toString(), "");
                                } else {
                                    getP().updateLockSec(lockSec.getId(), lockSec.getSecPrefix(), s.toString(), lockSec.getPhoneNumber());
                                }
                            }
                        })
                        .inputRange(6, 18)
                        .show();
                break;
            case R.id.cv_delete:
                // Deletes at once, with no confirmation dialog. The result arrives later through
                // onEvent.
                getP().deleteLockSec(lockSec.getId());
                break;
        }
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {

        // Every LockOptionEvent on the bus reaches this method. Results for other operations match
        // no case and are ignored.
        MQResult result = event.getResult();
        // "41": password update, "42": password delete, "00": success
        switch (result.getOp()) {
            case "41":

                // The progress dialog is dismissed for both success and failure, before the result
                // code is checked.
                dismissProgressDialog();

                if (result.getRs().equals("00")) {

                    showToast(getString(R.string.password_update_success));
                    // The screen is closed through finishActivity on the application object rather
                    // than finish(). The refresh event is posted after that call.
                    BaseApplication.getIns().finishActivity();

                    EventBus.getDefault().post(new RefreshUserEvent());
                } else {
                    showToast(getString(R.string.password_update_failure));
                }
                break;
            case "42":

                dismissProgressDialog();
                if (result.getRs().equals("00")) {

                    showToast(getString(R.string.password_delete_success));
                    BaseApplication.getIns().finishActivity();

                    EventBus.getDefault().post(new RefreshUserEvent());
                } else {
                    showToast(getString(R.string.password_delete_failure));
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PasswordPresenter newP() {
        return new PasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }


}
