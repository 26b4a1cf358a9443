/*
 * Shows one lock user's credentials and rights, and lets the user add, open, rename, bind or
 * delete them. initView reads the LockUser passed in the intent and picks which cards to show.
 * onResume asks the presenter for fresh data, and showData fills the status texts and caches
 * lockSec, finger, rfid and noPrefix. onViewClicked uses those cached values to choose between an
 * add dialog and a detail screen, and sends requests through the presenter. Results come back
 * through updateLockUserSuccess, bindUserSuccess and LockOptionEvent on the EventBus, which is
 * registered in initView and unregistered in onDestroy.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.Finger;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.bean.RFID;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.MemberController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.LockOptionEvent;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.UserAdapter;
import com.jalrolio.lock.present.LockUserPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the item click listener of the user list shown in the bind dialog, so a tap on a family
 * member binds that member to this lock user.
 */
public class LockUserActivity extends BaseActivity<LockUserPresenter>
        implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_password_status)
    TextView tvPasswordStatus;
    @BindView(R.id.cv_password)
    CardView cvPassword;
    @BindView(R.id.tv_finger_status)
    TextView tvFingerStatus;
    @BindView(R.id.cv_finger)
    CardView cvFinger;
    @BindView(R.id.tv_rfid_status)
    TextView tvRfidStatus;
    @BindView(R.id.cv_rfid)
    CardView cvRfid;
    @BindView(R.id.cv_prefix)
    CardView cvPrefix;
    @BindView(R.id.tv_prefix_status)
    TextView tvPrefixStatus;
    @BindView(R.id.cv_delete)
    CardView cvDelete;
    @BindView(R.id.switch_authority)
    Switch switchAuthority;
    @BindView(R.id.cv_authority)
    CardView cvAuthority;
    @BindView(R.id.tv_lockuser_name)
    TextView tvLockuserName;
    @BindView(R.id.cv_lockuser)
    CardView cvLockuser;

    /**
     * Starts as the copy passed in the intent and is replaced by every showData call. Its id,
     * lockId, userId and tempId feed every presenter request.
     */
    private LockUser lockUser;
    /**
     * Null means no number password exists yet. Clicks on the password and prefix cards branch on
     * this.
     */
    private LockSec lockSec;
    /**
     * Null means no fingerprint has been entered, so a click offers to add one instead of opening
     * FingerActivity.
     */
    private Finger finger;
    /**
     * Null means no card has been entered, so a click offers to add one instead of opening
     * RfidActivity.
     */
    private RFID rfid;

    /**
     * True when there is no lockSec or its prefix is empty. A prefix click then opens
     * PrefixActivity directly instead of first showing the current prefix.
     */
    private boolean noPrefix;
    /**
     * The same list backs the adapter, so a position passed to onItemClick indexes straight into
     * it.
     */
    private ArrayList<User> datas;
    private UserAdapter adapter;
    /**
     * Held so bindUserSuccess can close the list once the bind request succeeds.
     */
    private MaterialDialog familyDialog;
    /**
     * True while showData sets the switch, so the listener sends no request for it.
     */
    private boolean showing;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The intent must carry a "lockUser" extra; without it the next line fails on null.
        lockUser = (LockUser) getIntent().getSerializableExtra("lockUser");
        setToolbar(toolbar, lockUser.getNickName(), true);
        // Must stay paired with the unregister in onDestroy; onEvent receives nothing unless this
        // runs.
        EventBus.getDefault().register(this);
        // Type 1 leaves only the password and delete cards visible; every other type shows all
        // cards.
        if (lockUser.getLockUserType() == LockUser.TEMP) {
            cvLockuser.setVisibility(View.GONE);
            cvAuthority.setVisibility(View.GONE);
            cvFinger.setVisibility(View.GONE);
            cvRfid.setVisibility(View.GONE);
            cvPrefix.setVisibility(View.GONE);
        } else {
            cvLockuser.setVisibility(View.VISIBLE);
            cvAuthority.setVisibility(View.VISIBLE);
            cvFinger.setVisibility(View.VISIBLE);
            cvRfid.setVisibility(View.VISIBLE);
            cvPrefix.setVisibility(View.VISIBLE);
        }
        // Runs after the type check and can override it: for a type 1 user whose userId is neither
        // the signed-in user nor 0, the authority card becomes visible again. A lock user cannot
        // change their own authority, and userId 0 has no account to grant rights to.
        User me = UserController.getInstance().getMe();
        if (lockUser.getUserId() == me.getId() ||
                lockUser.getUserId() == 0) {
            cvAuthority.setVisibility(View.GONE);
        } else {
            cvAuthority.setVisibility(View.VISIBLE);
        }
        // adminType 0 or 1 counts as holding authority. For example, 1 checks the switch and 2
        // leaves it off.
        if (lockUser.getAdminType() == LockUser.ADMIN ||
                lockUser.getAdminType() == LockUser.SEC_ADMIN) {
            switchAuthority.setChecked(true);
        } else {
            switchAuthority.setChecked(false);
        }
        // Attached after the initial setChecked, so the starting state does not send a request.
        // Toggling on grants authority, toggling off revokes it, both for this userId on this
        // lockId.
        switchAuthority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (showing) {
                    return;
                }
                if (isChecked) {
                    getP().addLockAuthority(lockUser.getUserId(),lockUser.getLockId());
                } else {
                    getP().removeLockAuthority(lockUser.getUserId(),lockUser.getLockId());
                }
            }
        });
    }

    @Override
    public LockUserPresenter newP() {
        return new LockUserPresenter();
    }

    @Override
    public void initData() {
        // The members list comes from MemberController's shared state when the screen is built. It
        // is not reloaded here afterwards.
        datas = MemberController.getInstance().getUsers();
        adapter = new UserAdapter(this, R.layout.layout_user_item, datas);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Binds this lock user's id to the chosen member's id. The list position maps directly
        // into datas.
        User user = datas.get(position);
        getP().bindLockUser(lockUser.getId(),user.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on every resume, so returning from the password, fingerprint, card or prefix
        // screens shows their changes.
        getP().getLockUser(lockUser.getId());
    }

    public void showData(LockUserDeal lockUserDeal) {
        // Closes the loading dialog before the data is applied.
        dismissLoadingDialog();
        // Same adminType rule as initView, now applied to the freshly loaded user; setting the
        // switch here sends no request.
        showing = true;
        if (lockUserDeal.getLockUser().getAdminType() == LockUser.ADMIN ||
                lockUserDeal.getLockUser().getAdminType() == LockUser.SEC_ADMIN) {
            switchAuthority.setChecked(true);
        } else {
            switchAuthority.setChecked(false);
        }
        showing = false;
        LockUserDeal.DealLockResultBean dealLockResult = lockUserDeal.getDealLockResult();
        // Later clicks and requests use this fresh copy instead of the one from the intent.
        lockUser = lockUserDeal.getLockUser();
        // An empty nickname shows a placeholder text instead of a blank line.
        if (TextUtils.isEmpty(lockUserDeal.getLockUser().getNickName())) {
            tvLockuserName.setText(R.string.lock_user_name_empty);
        } else {
            tvLockuserName.setText(lockUserDeal.getLockUser().getNickName());
        }
        // These three values decide whether each card offers an add dialog or opens a detail
        // screen.
        lockSec = dealLockResult.getLockSec();
        finger = dealLockResult.getLockFinger();
        rfid = dealLockResult.getLockCard();

        // With no password the prefix cannot exist either, so both status texts show the unset
        // state and noPrefix is forced true.
        if (lockSec == null) {
            noPrefix = true;
            tvPasswordStatus.setText(R.string.lock_user_unadd);
            tvPrefixStatus.setText(R.string.lock_user_unsetting);
        } else {
            tvPasswordStatus.setText(R.string.lock_user_add);
            if (TextUtils.isEmpty(lockSec.getSecPrefix())) {
                noPrefix = true;
                tvPrefixStatus.setText(R.string.lock_user_unsetting);
            } else {
                noPrefix = false;
                tvPrefixStatus.setText(R.string.lock_user_setting);
            }
        }

        if (finger == null) {
            tvFingerStatus.setText(R.string.lock_user_uninput);
        } else {
            tvFingerStatus.setText(R.string.lock_user_input);
        }
        if (rfid == null) {
            tvRfidStatus.setText(R.string.lock_user_uninput);
        } else {
            tvRfidStatus.setText(R.string.lock_user_input);
        }
    }

    /**
     * One handler serves all six cards, selected by view id.
     */
    @OnClick({R.id.cv_lockuser, R.id.cv_password, R.id.cv_finger, R.id.cv_rfid, R.id.cv_delete, R.id.cv_prefix})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_lockuser:
                // Offers two choices: bind the lock user to a family member, or rename it.
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .customView(R.layout.dialog_lockuser, false)
                        .show();
                // Stops here if the layout did not produce a custom view, because both listeners
                // below need it.
                if (dialog.getCustomView() == null) {
                    return;
                }
                dialog.getCustomView().findViewById(R.id.cv_bind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Shows the members adapter as a list. A tap there goes to onItemClick,
                        // and the dialog is kept so bindUserSuccess can dismiss it.
                        familyDialog = new MaterialDialog.Builder(LockUserActivity.this)
                                .title(R.string.dialog_lock_user_bind)
                                .adapter(adapter, null)
                                .show();
                    }
                });
                dialog.getCustomView().findViewById(R.id.cv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new MaterialDialog.Builder(LockUserActivity.this)
                                .title(R.string.lock_user_update_name)
                                .input(R.string.lock_user_update_name_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        // Rename is keyed by lockId and tempId, not by the lock
                                        // user's id as most other requests are.
                                        getP().updateLockUser(lockUser.getLockId(),lockUser.getTempId(),input.toString());
                                    }
                                })
                                .show();
                    }
                });
                break;
            case R.id.cv_password:
                // Without a password, asks for a numeric one of 6 to 18 characters. Otherwise
                // opens PasswordActivity with both the lock user and its password.
                if (lockSec == null) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.lock_user_add_number_password)
                            .inputType(InputType.TYPE_CLASS_NUMBER)
                            .inputRange(6, 18)
                            .input(R.string.lock_user_add_number_password_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    // addLockSec takes the lock user's id and the typed digits.
                                    // The screen updates when the matching LockOptionEvent
                                    // triggers a re-fetch.
                                    getP().addLockSec(lockUser.getId(),input.toString());
                                }
                            })
                            .show();
                } else {
                    XRouter.newIntent(this)
                            .putSerializable("lockUser", lockUser)
                            .putSerializable("lockSec", lockSec)
                            .to(PasswordActivity.class)
                            .launch();
                }
                break;
            case R.id.cv_finger:
                // Without a fingerprint, asks for confirmation before sending the add request.
                // Otherwise opens FingerActivity with the current fingerprint.
                if (finger == null) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.lock_user_add_finger_password)
                            .content(R.string.lock_user_add_finger_password_content)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Argument order here is lockId first, then the lock user's
                                    // id.
                                    getP().addFinger(lockUser.getLockId(), lockUser.getId());
                                }
                            })
                            .show();
                } else {
                    XRouter.newIntent(this)
                            .putSerializable("lockUser", lockUser)
                            .putSerializable("finger", finger)
                            .to(FingerActivity.class)
                            .launch();
                }
                break;
            case R.id.cv_rfid:
                // Same pattern as the fingerprint card, using addLockCard and RfidActivity.
                if (rfid == null) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.lock_user_add_rfid_password)
                            .content(R.string.lock_user_add_rfid_password_content)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getP().addLockCard(lockUser.getLockId(), lockUser.getId());
                                }
                            })
                            .show();
                } else {
                    XRouter.newIntent(this)
                            .putSerializable("lockUser", lockUser)
                            .putSerializable("rfid", rfid)
                            .to(RfidActivity.class)
                            .launch();
                }
                break;
            case R.id.cv_prefix:
                // A prefix belongs to the number password, so it cannot be set before one exists.
                if (lockSec == null) {
                    showToast(getString(R.string.lock_user_add_number_password_first));
                    return;
                }
                // With no prefix, goes straight to PrefixActivity. Otherwise shows the current
                // values first, and choosing update opens the same screen.
                if (noPrefix) {
                    XRouter.newIntent(this)
                            .putSerializable("lockSec", lockSec)
                            .to(PrefixActivity.class)
                            .launch();
                } else {
                    // The format string takes two arguments, filled in order with the prefix and
                    // then the password.
                    String password = String.format(getString(R.string.lock_user_prefix_content), lockSec.getSecPrefix(), lockSec.getSecPassword());
                    String contact;
                    // An empty phone number falls back to the unset text inside the contact line.
                    if (TextUtils.isEmpty(lockSec.getPhoneNumber()) || lockSec.getPhoneNumber() == null) {
                        contact = String.format(getString(R.string.lock_user_prefix_contact), getString(R.string.lock_user_unsetting));
                    } else {
                        contact = String.format(getString(R.string.lock_user_prefix_contact), lockSec.getPhoneNumber());
                    }
                    new MaterialDialog.Builder(this)
                            .title(R.string.prefix)
                            .content(password.concat("\n").concat(contact))
                            .positiveColor(ContextCompat.getColor(this, R.color.red))
                            .positiveText(R.string.update)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    XRouter.newIntent(LockUserActivity.this)
                                            .putSerializable("lockSec", lockSec)
                                            .to(PrefixActivity.class)
                                            .launch();
                                }
                            }).show();
                }
                break;
            case R.id.cv_delete:
                // Deleting needs confirmation. The request carries the lock user's id and type,
                // and the screen closes only when the result event reports success.
                new MaterialDialog.Builder(this)
                        .title(R.string.lock_user_delete_user)
                        .content(R.string.lock_user_delete_user_content)
                        .positiveText(R.string.confirm)
                        .positiveColor(ContextCompat.getColor(this, R.color.red))
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getP().deleteLockUser(lockUser.getId(),lockUser.getLockUserType());
                            }
                        })
                        .show();
                break;
        }
    }

    @Subscribe
    public void onEvent(LockOptionEvent event) {
        EventBus.getDefault().post(new RefreshUserEvent());
        MQResult result = event.getResult();
        switch (result.getOp()) {
            case "40":
                dismissProgressDialog();
                if (result.getRs().equals("00")) {
                    showToast(getString(R.string.lock_user_add_password_success));
                    // On success the data is re-fetched so the password and prefix cards leave
                    // their unset state.
                    getP().getLockUser(lockUser.getId());
                } else {
                    showToast(getString(R.string.lock_user_add_password_failure));
                }
                break;
            case "02":
                dismissProgressDialog();
                if (result.getRs().equals("00")) {
                    showToast(getString(R.string.lock_user_delete_success));
                    // On success the screen closes, since the lock user it shows no longer exists.
                    this.finish();
                } else {
                    showToast(getString(R.string.lock_user_delete_faliure));
                }
                break;
        }
    }

    /**
     * Re-fetches so the new name appears, and posts RefreshUserEvent so other subscribers reload.
     */
    public void updateLockUserSuccess() {
        showToast(getString(R.string.lock_user_update_success));
        getP().getLockUser(lockUser.getId());
        EventBus.getDefault().post(new RefreshUserEvent());
    }

    public void bindUserSuccess() {
        showToast(getString(R.string.lock_user_bind_success));
        // familyDialog is set whenever the member list was opened, and that list is the only
        // source of onItemClick and so of a bind request.
        familyDialog.dismiss();
        getP().getLockUser(lockUser.getId());
        EventBus.getDefault().post(new RefreshUserEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events stop reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
