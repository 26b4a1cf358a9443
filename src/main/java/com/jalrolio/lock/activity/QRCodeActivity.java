/*
 * Reads a code from the camera, or from a typed dialog entry, and opens WifiConfigureActivity when
 * the code has the smart center prefix. The camera starts in onResume once the camera permission
 * is held, which after a grant is the onResume that follows it. It stops in onPause, so it runs
 * only while the screen is in front. Any other code shows a toast and resumes the preview so
 * scanning can continue.
 */
package com.jalrolio.lock.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.google.zxing.Result;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeActivity extends BaseActivity implements PermissionListener, ZXingScannerView.ResultHandler {

    /**
     * Tracks the flash state locally. It starts false, so the first tap turns the light on.
     */
    private boolean isOpen;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.zxing_view)
    ZXingScannerView zxingView;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;


    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.qrcode), true);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public Object newP() {
        // This screen uses no presenter.
        return null;
    }


    @Override
    public void handleResult(Result result) {
        // Vibrates on every scan, whether or not the code is recognised.
        AppUtils.vibrate(this);
        KLog.i("扫码：" + result.getText());
        // Smart center codes start with "HLSC"
        if (result.getText().startsWith("HLSC")) {
            // Passes the scanned text as the id along with the fixed updateSmartCenter value. The
            // activity then finishes, so pressing back does not return to the scanner.
            XRouter.newIntent(this)
                    .putString("smartcenterId", result.getText())
                    .putInt(Constants.UPDATE_SMARTCENTER, Constants.TYPE_ADD_SMARTCENTER)
                    .to(WifiConfigureActivity.class)
                    .launch();
            finish();
        } else {
            // The scanner stops delivering results after one is handled, so the preview is resumed
            // before the next attempt.
            zxingView.resumeCameraPreview(this);
            showToast(getString(R.string.qrcode_unknow_device));
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // The grant arrives while this screen is paused under the permission screen; the onResume
        // that follows starts the camera.
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // On denial the camera is never started, and the view shows no preview until the next
        // onResume asks again.
        showToast(getString(R.string.qrcode_open_camera_failure));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The handler is set before the permission check, so results have somewhere to go once the
        // camera starts after an asynchronous grant.
        zxingView.setResultHandler(this);

        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {

            zxingView.setResultHandler(this);
            zxingView.setAutoFocus(true);
            zxingView.startCamera();
        } else {
            // The request is asynchronous; afterwards either onSucceed or onFailed is called on
            // this activity.
            AndPermission.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .callback(this)
                    .start();
        }
    }


    @OnClick(R.id.iv_flash)
    public void onViewClicked() {
        if (!isOpen) {
            zxingView.setFlash(true);
            isOpen = true;
        } else {
            zxingView.setFlash(false);
            isOpen = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start in onResume, so the camera restarts every time the screen comes
        // back.
        zxingView.stopCamera();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qrcode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Typed ids must be 18 to 22 characters long before the dialog accepts them.
        new MaterialDialog.Builder(this)
                .inputRange(18, 22)
                .title(R.string.qrcode_hand_input)
                .input(R.string.qrcode_hand_input_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence s) {
                        if (s.toString().startsWith("HLSC")) {
                            XRouter.newIntent(QRCodeActivity.this)
                                    .putString("smartcenterId", s.toString())
                                    .to(WifiConfigureActivity.class).launch();
                            finish();
                        } else {
                            // A typed code without the prefix resumes the preview and shows a hint
                            // instead of closing the screen.
                            zxingView.resumeCameraPreview(QRCodeActivity.this);
                            showToast(getString(R.string.qrcode_hand_input_tips));
                        }
                    }
                })
                .show();
        return super.onOptionsItemSelected(item);


    }
}
