/*
 * Collects a lock password, a period (permanent, or temporary with start and end times) and either
 * a typed name or a chosen member, then asks the presenter to add it to the lock named by the
 * "lockId" intent extra. Clicks on the bound cards all go to onViewClicked, which opens dialogs or
 * validates and submits. Member picks from the dialog list come back through onItemClick. secType,
 * secNick, userId, bindUser, activeTime and inActiveTime are state that these handlers set and
 * clear and that confirm reads. The result arrives later as a LockOptionEvent on the EventBus.
 */
package com.jalrolio.lock.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.MemberController;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.UserAdapter;
import com.jalrolio.lock.present.AddPasswordPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPasswordActivity extends BaseActivity<AddPasswordPresenter> implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.cv_limit)
    CardView cvLimit;
    @BindView(R.id.cv_time)
    CardView cvTime;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.cv_confirm)
    CardView cvConfirm;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.cv_bind)
    CardView cvBind;

    /**
     * Starts as permanent, so a submit without opening the period dialog sends LockSec.FOREVER
     * with null times.
     */
    private int secType = LockSec.FOREVER;
    private String secNick;
    /**
     * Start and end of a temporary password, in epoch seconds. They stay null until picked and are
     * reset to null when the permanent period is chosen.
     */
    private Long activeTime;
    private Long inActiveTime;
    /**
     * Id of the chosen member. It is null when no member is bound and is passed to the presenter
     * as is.
     */
    private Long userId;
    private String lockId;

    private ArrayList<User> datas;
    private UserAdapter adapter;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.cv_name)
    CardView cvName;
    /**
     * True while a member is chosen. In that case secNick comes from the member instead of the
     * name field.
     */
    private boolean bindUser;
    /**
     * Kept so onItemClick can close the member dialog once a row is tapped.
     */
    private MaterialDialog bindDialog;

    @Override
    public AddPasswordPresenter newP() {
        return new AddPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.add_password), true);
        // This registration is matched by unregister in onDestroy; without that, the bus would
        // keep delivering events to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        lockId = getIntent().getStringExtra("lockId");
        // A new list filled with the members known to MemberController when the screen opens.
        // onItemClick indexes into this same list with the adapter's click position, so the two
        // must stay in step.
        datas = new ArrayList<>();
        datas.addAll(MemberController.getInstance().getUsers());
        adapter = new UserAdapter(this, R.layout.layout_user_item, datas);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.cv_limit, R.id.ll_start, R.id.ll_end, R.id.cv_confirm,R.id.cv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_limit:
                new MaterialDialog.Builder(this).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Row 0 is permanent: it hides the time card, shows the member card and
                        // clears any picked times so they are not sent. Any other row is
                        // temporary: it drops a member binding, shows the name and time cards and
                        // hides the member card, so a temporary password always needs a typed
                        // name.
                        if (which == 0) {
                            secType = LockSec.FOREVER;
                            tvLimit.setText(text);
                            cvTime.setVisibility(View.GONE);
                            cvBind.setVisibility(View.VISIBLE);
                            activeTime = null;
                            inActiveTime = null;
                            tvStart.setText(null);
                            tvEnd.setText(null);
                        } else {
                            secType = LockSec.TEMP;
                            tvLimit.setText(text);
                            bindUser = false;
                            secNick = null;
                            tvBind.setText(null);
                            cvTime.setVisibility(View.VISIBLE);
                            cvName.setVisibility(View.VISIBLE);
                            cvBind.setVisibility(View.GONE);
                        }
                    }
                }).title("选择密码期限").items("永久密码", "临时密码").show();
                break;
            case R.id.ll_start:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(date);
                        tvStart.setText(time);
                        // The time is stored in whole seconds, and the division truncates:
                        // 1,500,000,000,789 ms becomes 1,500,000,000. The picker's sixth type flag
                        // is false, matching the minute-level text format.
                        activeTime = date.getTime() / 1000;
                    }
                }).setBgColor(Color.WHITE).setSubmitColor(ContextCompat.getColor(this, R.color.text_primary)).setCancelColor(ContextCompat.getColor(this, R.color.text_secondary)).setTextColorCenter(ContextCompat.getColor(this, R.color.text_primary)).isDialog(true).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.ll_end:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(date);
                        tvEnd.setText(time);
                        // Same seconds conversion as the start time.
                        inActiveTime = date.getTime() / 1000;
                    }
                }).setBgColor(Color.WHITE).setSubmitColor(ContextCompat.getColor(this, R.color.text_primary)).setCancelColor(ContextCompat.getColor(this, R.color.text_secondary)).setTextColorCenter(ContextCompat.getColor(this, R.color.text_primary)).isDialog(true).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.cv_bind:
                // The positive button means no member: it unbinds and shows the name field and the
                // period card again.
                bindDialog = new MaterialDialog.Builder(this).title(R.string.add_password_bind).adapter(adapter, null).positiveColor(ContextCompat.getColor(this, R.color.red)).positiveText(R.string.add_password_unselect).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        tvBind.setText(null);
                        cvName.setVisibility(View.VISIBLE);
                        cvLimit.setVisibility(View.VISIBLE);
                        userId = null;
                        bindUser = false;
                    }
                }).show();
                break;
            case R.id.cv_confirm:
                // Validation runs in order and stops at the first failure with a toast. It checks
                // that a password is present, that it has at least 6 characters after trimming (so
                // " 12345 " is rejected as 5), that a name is given when no member is bound, and
                // that both times are set for a temporary password.
                String s = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast(getString(R.string.add_password_input_hint));
                    return;
                }
                if (s.length() < 6) {
                    showToast(getString(R.string.add_password_limit));
                    return;
                }
                if (!bindUser) {
                    // When no member is bound, the typed name becomes the nickname sent to the
                    // presenter.
                    secNick = etName.getText().toString().trim();
                    if (TextUtils.isEmpty(secNick)) {
                        showToast(getString(R.string.add_password_name));
                        return;
                    }
                }
                if (secType == LockSec.TEMP) {
                    if (activeTime == null) {
                        showToast("请选择开始时间");
                        return;
                    }
                    if (inActiveTime == null) {
                        showToast("请选择结束时间");
                        return;
                    }
                }
                // Nothing is returned here; the outcome arrives later as a LockOptionEvent handled
                // in onEvent.
                getP().quickAddPassword(lockId, s, secType, secNick, userId, activeTime, inActiveTime);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Binding a member forces a permanent password: secType is reset, and the name, period and
        // time cards are hidden.
        User user = datas.get(position);
        tvBind.setText(user.getName());
        bindUser = true;
        userId = user.getId();
        secNick = user.getName();
        cvName.setVisibility(View.GONE);
        cvLimit.setVisibility(View.GONE);
        cvTime.setVisibility(View.GONE);
        secType = LockSec.FOREVER;
        if (bindDialog != null) {
            bindDialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();
        // The progress dialog is closed for every event, including op codes this screen ignores.
        dismissProgressDialog();
        switch (result.getOp()) {
            case "40":
                // Only op "40" is handled. An rs of "00" shows the success toast and closes the
                // screen; any other rs shows the failure toast and leaves the screen open for
                // another try.
                if (result.getRs().equals("00")) {
                    showToast(getString(R.string.add_password_success));
                    finish();
                   // The RefreshUserEvent is posted after finish(); the activity stays registered
                   // until onDestroy runs.
                   EventBus.getDefault().post(new RefreshUserEvent());
                } else {
                    showToast(getString(R.string.add_password_failure));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
