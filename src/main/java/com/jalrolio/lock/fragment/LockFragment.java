/*
 * Shows one lock's lifting status, battery level and today's open records, and lets the user start
 * a remote open after checking a password, fingerprint or gesture. The Lock arrives as a
 * serialized argument from newInstance; initData reads it, draws status and voltage, and requests
 * records from the start of today through getP(), which come back into showData and the
 * adapter-backed list. Taps on the open controls reach remoteOpenLock, which builds one of three
 * dialogs from the saved open mode; all three share tvTips and the single onClickListener.
 * EventBus is registered in initView and unregistered in onDestroy, and its two event handlers
 * refresh records, status and voltage only for events whose id matches this lock.
 */
package com.jalrolio.lock.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseFragment;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.event.LockOnlineEvent;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.DateUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.pattern.PatternHelper;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.ChangeActivity;
import com.jalrolio.lock.activity.RecordActivity;
import com.jalrolio.lock.adapter.RecordAdapter;
import com.jalrolio.lock.present.LockPresenter;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zwh.com.lib.FPerException;
import zwh.com.lib.RxFingerPrinter;

public class LockFragment extends BaseFragment<LockPresenter> {

    @BindView(R.id.iv_lifting)
    ImageView ivLifting;
    @BindView(R.id.tv_lifting)
    TextView tvLifting;
    @BindView(R.id.iv_voltage)
    ImageView ivVoltage;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    /**
     * Set from the "lock" argument in initData; its id is passed with every record query and open
     * request and is compared with each incoming event's did.
     */
    private Lock lock;
    /**
     * Checks a drawn gesture in onComplete; its isOk and isFinish state also decides in onClear
     * whether the gesture dialog closes.
     */
    private PatternHelper patternHelper;
    /**
     * Created lazily in fingerprint mode and set back to null by that dialog's dismiss listener,
     * so each new fingerprint dialog starts with a fresh RxFingerPrinter.
     */
    private RxFingerPrinter fingerPrinter;
    /**
     * Kept as fields so the shared listener's change and cancel buttons can dismiss whichever
     * dialogs exist; each remoteOpenLock call replaces only the field for the chosen mode.
     */
    private MaterialDialog openModePassword, openModeFinger, openModeGesture;
    /**
     * Points at tv_tips in the most recently built dialog; password mode uses it as the input
     * buffer, the other modes as a status line.
     */
    private TextView tvTips;

    /**
     * 加载的数据
     */
    private ArrayList<OpenInfo> datas;
    private RecordAdapter adapter;
    /**
     * 是否支持指纹识别
     */
    private boolean isSupportFingerPrint;
    /**
     * Start of today in seconds, computed once in initData; every later record refresh reuses it,
     * so records stay counted from the day the fragment loaded.
     */
    private long epochTime;

    /**
     * The "lock" key written here must match the key initData reads back.
     */
    public static LockFragment newInstance(Lock lock) {
        LockFragment fragment = new LockFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lock", lock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvRecordList.setLayoutManager(layoutManager);

        EventBus.getDefault().register(this);

        patternHelper = new PatternHelper();
        isSupportFingerPrint = SPUtils.getInstance().getBoolean("support_finger", false);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        adapter = new RecordAdapter(getContext(), R.layout.layout_record_item, datas);
        adapter.bindToRecyclerView(rvRecordList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setEmptyView(R.layout.layout_record_empty, rvRecordList);

        lock = (Lock) getArguments().getSerializable("lock");

        // Milliseconds from getTodayStartTimeStamp divided by 1000, so the value passed to
        // openInfo is in seconds.
        epochTime = DateUtils.getTodayStartTimeStamp() / 1000;

        if (lock != null) {
            int status = lock.getStatus();
            // Status 0x56 or 0x57 shows the lifted icon and text; every other value, including
            // ones onEvent ignores, shows the un-lifted pair.
            if (status == 0x56 || status == 0x57) {
                ivLifting.setImageResource(R.drawable.vc_door_lock_lift);
                tvLifting.setText(R.string.fragment_lock_lift);
            } else {
                ivLifting.setImageResource(R.drawable.vc_door_lock_un_lift);
                tvLifting.setText(R.string.fragment_lock_un_lift);
            }

            showVoltage(lock.getVoltage());

            //获取开门信息
            getP().openInfo(lock.getId(), epochTime);
        }
    }

    /**
     * Chooses icon and text color by percentage band: 0–20 low icon in red, 21–50 the 40 icon,
     * 51–70 the 70 icon, and anything else, including negatives and values over 100, the full
     * icon. For 35 the second band matches and the text reads "35%"; the text is always the raw
     * value with "%" appended.
     */
    private void showVoltage(int voltage) {
        if (voltage >= 0 && voltage <= 20) {
            ivVoltage.setImageResource(R.drawable.vc_door_lock_battery_low);
            tvVoltage.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.red));
            tvVoltage.setText(String.valueOf(voltage).concat("%"));
        } else if (voltage > 20 && voltage <= 50) {
            ivVoltage.setImageResource(R.drawable.vc_door_lock_battery_40);
            tvVoltage.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.text_primary));
            tvVoltage.setText(String.valueOf(voltage).concat("%"));
        } else if (voltage > 50 && voltage <= 70) {
            ivVoltage.setImageResource(R.drawable.vc_door_lock_battery_70);
            tvVoltage.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.text_primary));
            tvVoltage.setText(String.valueOf(voltage).concat("%"));
        } else {
            ivVoltage.setImageResource(R.drawable.vc_door_lock_battery_100);
            tvVoltage.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.text_primary));
            tvVoltage.setText(String.valueOf(voltage).concat("%"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock;
    }

    @Override
    public LockPresenter newP() {
        return new LockPresenter();
    }

    /**
     * Replaces the list contents rather than appending, so each refresh shows only the latest
     * query; an empty result leaves the empty view from initData showing.
     */
    public void showData(List<OpenInfo> infos) {
        if (datas.size() > 0) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }

        datas.addAll(infos);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_more, R.id.tv_open, R.id.rl_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                XRouter.newIntent(getActivity())
                        .putString("lockId", lock.getId())
                        .to(RecordActivity.class)
                        .launch();
                break;
            case R.id.rl_open:
            case R.id.tv_open:
                //远程开门
                remoteOpenLock();
                break;
            default:
        }
    }

    /**
     * Mode comes from preferences and defaults to password; a value matching no case shows
     * nothing. Each branch shows its dialog before reading the custom view, so if that view is
     * null the dialog stays open with no handlers attached.
     */
    private void remoteOpenLock() {
        int mode = SPUtils.getInstance().getInt(Constants.OPEN_MODE, Constants.OPEN_MODE_PASSWORD);
        switch (mode) {
            case Constants.OPEN_MODE_PASSWORD:
                //密码开门
                openModePassword = new MaterialDialog.Builder(context)
                        .customView(R.layout.dialog_open_mode_password, false)
                        .build();
                openModePassword.show();
                View viewPassword = openModePassword.getCustomView();
                if (viewPassword == null) {
                    return;
                }

                // Digits are appended straight into tv_tips, so its text is what the confirm
                // button sends.
                tvTips = viewPassword.findViewById(R.id.tv_tips);
                viewPassword.findViewById(R.id.tv_number_0).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_1).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_2).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_3).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_4).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_5).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_6).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_7).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_8).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_9).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_confirm).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_number_clear).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_change).setOnClickListener(onClickListener);
                viewPassword.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
                break;
            case Constants.OPEN_MODE_FINGER:
                //指纹开门
                openModeFinger = new MaterialDialog.Builder(context)
                        .customView(R.layout.dialog_open_mode_finger, false)
                        .build();
                openModeFinger.show();
                View viewFinger = openModeFinger.getCustomView();
                if (viewFinger == null) {
                    return;
                }

                tvTips = viewFinger.findViewById(R.id.tv_tips);
                viewFinger.findViewById(R.id.tv_change).setOnClickListener(onClickListener);
                viewFinger.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

                // fingerPrinter is created only when fingerprint support was saved; otherwise the
                // dialog says so and offers only another way or cancel.
                if (isSupportFingerPrint) {
                    if (fingerPrinter == null) {
                        fingerPrinter = new RxFingerPrinter(context);
                    }
                } else {
                    tvTips.setText(R.string.finger_unsupport);
                    break;
                }

                // A true result sends openLock and a false one toasts the failure; both paths
                // pause, destroy and dismiss. Dismissing fires the listener below, which pauses
                // and destroys again and then clears the field.
                Disposable disposable = fingerPrinter.begin()
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    tvTips.setText(R.string.finger_verify_success);
                                    getP().openLock(lock.getId());
                                    fingerPrinter.onPause();
                                    fingerPrinter.onDestroy();
                                    openModeFinger.dismiss();
                                } else {
                                    tvTips.setText(R.string.finger_verify_failure);
                                    showToast(getString(R.string.finger_verify_failure));
                                    fingerPrinter.onPause();
                                    fingerPrinter.onDestroy();
                                    openModeFinger.dismiss();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Only FPerException carries a display message to toast; other
                                // errors close the dialog silently.
                                if (throwable instanceof FPerException) {
                                    showToast(((FPerException) throwable).getDisplayMessage());
                                }
                                if (fingerPrinter != null) {
                                    fingerPrinter.onDestroy();
                                }
                                openModeFinger.dismiss();
                            }
                        });
                fingerPrinter.addDispose(disposable);

                // Every path that closes this dialog, including success, failure, error, change
                // and cancel, runs this, and nulling the field makes the next fingerprint dialog
                // build a new instance.
                openModeFinger.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (fingerPrinter != null) {
                            fingerPrinter.onPause();
                            fingerPrinter.onDestroy();
                            fingerPrinter = null;
                        }
                    }
                });

                break;
            case Constants.OPEN_MODE_GESTURE:
                //手势开门
                openModeGesture = new MaterialDialog.Builder(context)
                        .customView(R.layout.dialog_open_mode_gesture, false)
                        .build();
                openModeGesture.show();
                View viewGesture = openModeGesture.getCustomView();
                if (viewGesture == null) {
                    return;
                }

                tvTips = viewGesture.findViewById(R.id.tv_tips);
                viewGesture.findViewById(R.id.tv_change).setOnClickListener(onClickListener);
                viewGesture.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

                // onChange mirrors the path being drawn onto the indicator. onComplete validates
                // the full pattern: a match sends openLock and shows normal status, a mismatch
                // marks the pattern as an error in red.
                PatternIndicatorView pivIndicator = viewGesture.findViewById(R.id.piv_indicator);
                PatternLockerView plvPattern = viewGesture.findViewById(R.id.plv_pattern);
                plvPattern.setOnPatternChangedListener(new OnPatternChangeListener() {
                    @Override
                    public void onStart(PatternLockerView patternLockerView) {

                    }

                    @Override
                    public void onChange(PatternLockerView patternLockerView, List<Integer> list) {
                        pivIndicator.updateState(list, false);
                    }

                    @Override
                    public void onComplete(PatternLockerView view, List<Integer> list) {
                        patternHelper.validateForChecking(list);
                        tvTips.setTextColor(patternHelper.isOk() ?
                                AppUtils.getColor(R.color.text_primary) : AppUtils.getColor(R.color.red));
                        if (patternHelper.isOk()) {
                            tvTips.setText(R.string.gesture_correct);
                            view.updateStatus(false);
                            //发送远程开锁
                            getP().openLock(lock.getId());
                        } else {
                            tvTips.setText(R.string.gesture_incorrect);
                            view.updateStatus(true);
                        }
                    }

                    @Override
                    public void onClear(PatternLockerView patternLockerView) {
                        if (patternHelper.isOk() && patternHelper.isFinish()) {
                            openModeGesture.dismiss();
                        }
                    }
                });
                break;
            default:
        }
    }

    /**
     * One listener serves all three dialogs: digits build the password in tvTips, confirm sends
     * it, clear empties it, and change or cancel dismiss every dialog that has been created, with
     * change then opening ChangeActivity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //数字按钮
                case R.id.tv_number_0:
                    tvTips.append("0");
                    break;
                case R.id.tv_number_1:
                    tvTips.append("1");
                    break;
                case R.id.tv_number_2:
                    tvTips.append("2");
                    break;
                case R.id.tv_number_3:
                    tvTips.append("3");
                    break;
                case R.id.tv_number_4:
                    tvTips.append("4");
                    break;
                case R.id.tv_number_5:
                    tvTips.append("5");
                    break;
                case R.id.tv_number_6:
                    tvTips.append("6");
                    break;
                case R.id.tv_number_7:
                    tvTips.append("7");
                    break;
                case R.id.tv_number_8:
                    tvTips.append("8");
                    break;
                case R.id.tv_number_9:
                    tvTips.append("9");
                    break;
                case R.id.tv_number_confirm:
                    // The trimmed text is sent as is; an empty entry is still sent, and the dialog
                    // closes right after the request.
                    String pwd = tvTips.getText().toString().trim();

                    //发送远程开锁
                    getP().open(lock.getId(), pwd);
                    openModePassword.dismiss();
                    break;
                case R.id.tv_number_clear:
                    //清除密码输入框
                    tvTips.setText(null);
                    break;
                //底部按钮
                case R.id.tv_change:
                    if (openModePassword != null) {
                        openModePassword.dismiss();
                    }
                    if (openModeFinger != null) {
                        openModeFinger.dismiss();
                    }
                    if (openModeGesture != null) {
                        openModeGesture.dismiss();
                    }
                    XRouter.newIntent(getActivity()).to(ChangeActivity.class).launch();
                    break;
                case R.id.tv_cancel:
                    if (openModePassword != null) {
                        openModePassword.dismiss();
                    }
                    if (openModeFinger != null) {
                        openModeFinger.dismiss();
                    }
                    if (openModeGesture != null) {
                        openModeGesture.dismiss();
                    }
                    break;
                default:
            }
        }
    };

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        MQResult result = event.getResult();

        if (result.getDid().equals(lock.getId())) {
            //每次remote开锁之后刷新一遍开门记录
            getP().openInfo(lock.getId(), epochTime);
        }

        // The progress dialog and result toast are driven only by op "01" for this lock. Rs "00"
        // counts as success and any other code as failure.
        if (result.getOp().equals("01") && result.getDid().equals(lock.getId())) {
            dismissProgressDialog();
            if (result.getRs().equals("00")) {
                showToast(getString(R.string.fragment_lock_remote_open_success));
            } else {
                showToast(getString(R.string.fragment_lock_remote_open_failure));
            }
        }
    }

    @Subscribe
    public void onEvent(LockOnlineEvent event) {
        MQResult result = event.getResult();

        if (!result.getDid().equals(lock.getId())) {
            return;
        }

        getP().openInfo(lock.getId(), epochTime);

        if (result.getStatus() == 0x56 || result.getStatus() == 0x57) {
            tvLifting.setText(R.string.fragment_lock_lift);
            ivLifting.setImageResource(R.drawable.vc_door_lock_lift);
        } else {
            if (result.getStatus() == 0x52 || result.getStatus() == 0x53) {
                tvLifting.setText(R.string.fragment_lock_un_lift);
                ivLifting.setImageResource(R.drawable.vc_door_lock_un_lift);
            }
        }

        showVoltage(result.getVolt());
    }

    /**
     * 清除输入框最后一个字符
     */
    private void revoke() {
        String input = tvTips.getText().toString().trim();

        String substring = "";
        if (!TextUtils.isEmpty(input) && input.length() > 0) {
            substring = input.substring(0, input.length() - 1);
        }
        //更新输入框质
        tvTips.setText(substring);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
