/*
 * Lock screen shown before MainActivity: the user unlocks with a drawn pattern or, where marked as
 * supported, with a fingerprint. initData shows the signed-in user's avatar, or sends someone with
 * no signed-in user to GuideActivity. onComplete checks a finished pattern through PatternHelper,
 * and onClear moves on once the helper reports both ok and finish. The tv_change link runs a
 * fingerprint check with RxFingerPrinter inside a dialog, the tv_forget link goes back to
 * GuideActivity, and no presenter is used.
 */
package com.jalrolio.lock.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.pattern.PatternHelper;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import zwh.com.lib.FPerException;
import zwh.com.lib.RxFingerPrinter;

public class GestureActivity extends BaseActivity implements OnPatternChangeListener {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.plv_pattern)
    PatternLockerView plvPattern;

    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    private PatternHelper patternHelper;
    private RxFingerPrinter fingerPrinter;
    private boolean isSupportFingerPrint;

    @Override
    public void initView(Bundle savedInstanceState) {
        slidrInterface.lock();
        // The stored "support_finger" flag defaults to false. While it is false, the fingerprint
        // link only shows a toast.
        isSupportFingerPrint = SPUtils.getInstance().getBoolean("support_finger", false);
        tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        patternHelper = new PatternHelper();
        plvPattern.setOnPatternChangedListener(this);
    }

    @Override
    public void initData() {
        User me = UserController.getInstance().getMe();
        if (me != null) {
            String url = me.getAvatarUrl();
            // A null, empty or non-"http" avatar URL uses the bundled default image instead of
            // loading through Picasso.
            if (TextUtils.isEmpty(url) || !url.contains("http")) {
                civAvatar.setImageResource(R.mipmap.default_avatar);
            } else {
                Picasso.with(this).load(me.getAvatarUrl()).into(civAvatar);
            }
        } else {
            // With no signed-in user the lock screen is skipped: the guide is opened and this
            // activity is closed.
            XRouter.newIntent(this).to(GuideActivity.class).launch();
            BaseApplication.getIns().finishActivity();
        }
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture;
    }

    @OnClick({R.id.tv_change, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                // Despite its name, tv_change starts the fingerprint unlock. Without the support
                // flag it stops here.
                if (!isSupportFingerPrint) {
                    showToast(getString(R.string.finger_unsupport));
                    return;
                }
                // Each tap creates a new RxFingerPrinter. The dismiss listener below releases it
                // and sets the field back to null.
                fingerPrinter = new RxFingerPrinter(this);
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .customView(R.layout.dialog_finger, false)
                        .show();
                // Touching outside the dialog does not close it, so the scan ends through a
                // result, an error or the back key.
                dialog.setCanceledOnTouchOutside(false);
                Disposable disposable = fingerPrinter.begin().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // A match opens MainActivity and finishes this screen. A mismatch only
                        // closes the dialog, so the pattern can still be drawn.
                        if (aBoolean) {
                            showToast(getString(R.string.finger_verify_success));
                            fingerPrinter.onPause();
                            fingerPrinter.onDestroy();
                            dialog.dismiss();
                            XRouter.newIntent(GestureActivity.this).to(MainActivity.class).launch();
                            finish();
                        } else {
                            showToast(getString(R.string.finger_verify_failure));
                            fingerPrinter.onPause();
                            fingerPrinter.onDestroy();
                            dialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only an FPerException has a message to show. Any other error closes the
                        // dialog without a toast.
                        if (throwable instanceof FPerException) {
                            showToast(((FPerException) throwable).getDisplayMessage());
                        }
                        if (fingerPrinter != null) {
                            fingerPrinter.onDestroy();
                        }
                        dialog.dismiss();
                    }
                });
                fingerPrinter.addDispose(disposable);
                // Every path above ends in dismiss, so this listener is where the printer field is
                // always cleared. Nulling it lets the next tap build a fresh printer, and the
                // error handler's null check then skips it.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dia) {
                        if (fingerPrinter != null) {
                            fingerPrinter.onPause();
                            fingerPrinter.onDestroy();
                            fingerPrinter = null;
                        }
                    }
                });
                break;
            case R.id.tv_forget:
                XRouter.newIntent(this).to(GuideActivity.class).launch();
                BaseApplication.getIns().finishActivity();
                break;
        }
    }

    /**
     * Pattern start and in-progress changes are ignored; only the completed pattern is checked.
     */
    @Override
    public void onStart(PatternLockerView patternLockerView) {

    }

    @Override
    public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

    }

    @Override
    public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
        // validateForChecking sets the state that isOk reads. isOk then picks the tip colour and
        // text, and updateStatus gets true for a wrong pattern and false for a right one.
        patternHelper.validateForChecking(list);
        tvTips.setTextColor(patternHelper.isOk() ?
                AppUtils.getColor(R.color.text_primary) : AppUtils.getColor(R.color.red));
        if (patternHelper.isOk()) {
            tvTips.setText(getString(R.string.gesture_correct));
            patternLockerView.updateStatus(false);
        } else {
            tvTips.setText(getString(R.string.gesture_incorrect));
            patternLockerView.updateStatus(true);
        }
    }

    /**
     * Navigation waits until the drawn pattern is cleared. It happens only when PatternHelper
     * reports both isOk and isFinish, so a wrong pattern stays on this screen.
     */
    @Override
    public void onClear(PatternLockerView patternLockerView) {
        if (patternHelper.isOk() && patternHelper.isFinish()) {
            XRouter.newIntent(this).to(MainActivity.class).launch();
            BaseApplication.getIns().finishActivity();
        }
    }
}
