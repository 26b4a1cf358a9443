/*
 * Collects a prefix of 4 to 6 characters and a contact phone number for an existing lock password,
 * then sends them through the presenter. While the prefix is typed, the text view previews the
 * full password as the prefix, a dash and the stored digits. The outcome of the request comes back
 * as a LockOptionEvent on EventBus. On success a RefreshUserEvent is posted and the screen closes.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.PrefixPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrefixActivity extends BaseActivity<PrefixPresenter> implements TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_prefix)
    EditText etPrefix;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.cv_confirm)
    CardView cvConfirm;

    /**
     * Password record read from the "lockSec" extra. onTextChanged relies on it, so it must be set
     * before the user can type.
     */
    private LockSec lockSec;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.prefix), true);
        // The activity acts as its own TextWatcher; only onTextChanged does any work.
        etPrefix.addTextChangedListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        lockSec = (LockSec) getIntent().getSerializableExtra("lockSec");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prefix;
    }

    @Override
    public PrefixPresenter newP() {
        return new PrefixPresenter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.toString().length()==0){
            // An empty prefix shows just the stored digits, with no leading dash.
            tvPassword.setText(String.format("%s", lockSec.getSecPassword()));
        }else{
            // For example, the prefix "1234" and the stored password "567890" display as
            // "1234-567890".
            tvPassword.setText(String.format("%s-%s", s.toString(), lockSec.getSecPassword()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @OnClick(R.id.cv_confirm)
    public void onViewClicked(View view) {
        // Both inputs are trimmed, so surrounding spaces are neither counted in the length check
        // nor sent.
        String prefix = etPrefix.getText().toString().trim();
        String phoneNumber = etPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(prefix)) {
            showToast(getString(R.string.prefix_hint));
            return;
        } else {
            // A prefix of 3 or 7 characters is rejected with the same hint as an empty one.
            if (prefix.length() > 6 || prefix.length() < 4) {
                showToast(getString(R.string.prefix_hint));
                return;
            }
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.prefix_contact_hint));
            return;
        }
        // The whole LockSec is passed along with the new values, not only its id.
        getP().updateLockSec(lockSec, prefix, phoneNumber);
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        // "41": password update, "00": success
        switch (result.getOp()) {
            // Only the update result is handled; other operation codes are ignored.
            case "41":

                dismissProgressDialog();
                if (result.getRs().equals("00")) {

                    showToast(getString(R.string.prefix_success));

                    EventBus.getDefault().post(new RefreshUserEvent());
                    // Unlike PasswordActivity, this screen closes itself with finish() after
                    // posting the refresh event.
                    finish();
                } else {
                    showToast(getString(R.string.prefix_failure));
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
