/*
 * Profile screen: shows the signed-in user's avatar, name and phone number, and lets the user
 * rename, change the avatar, change the password and log out. MinePresenter does the requests
 * and answers through showMessageDialog/dismissMessageDialog, showToast, showUploadAvatarSuccess,
 * showUpdateNameSuccess and forgetUser.
 * Avatar: an image is picked (request code 100), cropped by Durban through the presenter (request
 * code 200), then compressed and uploaded by the presenter; the uploaded URL is saved on the user
 * with updateAvatar.
 * Log out: user/signOut is sent, then, whatever its answer, the token and the user are forgotten,
 * the guide opens and every activity is finished.
 */
package com.jalrolio.lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.MinePresenter;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.durban.Durban;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MineActivity extends BaseActivity<MinePresenter> {

    /**
     * Request codes: the image picker, and Durban's crop (set in MinePresenter.cropAvatar).
     */
    private static final int REQUEST_PICK = 100;
    private static final int REQUEST_CROP = 200;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.cv_avatar)
    CardView cvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cv_name)
    CardView cvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.cv_password)
    CardView cvPassword;
    @BindView(R.id.cv_login_out)
    CardView cvLoginOut;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.mine_title), true);
    }

    @Override
    public void initData() {
        User user = UserController.getInstance().getMe();
        // Same rule as the drawer header: only a URL containing http is loaded.
        String avatarUrl = user.getAvatarUrl();
        if (avatarUrl != null && avatarUrl.contains("http")) {
            Picasso.with(this).load(avatarUrl).into(civAvatar);
        } else {
            civAvatar.setImageResource(R.mipmap.default_avatar);
        }
        tvName.setText(user.getName());
        tvPhoneNumber.setText(user.getPhoneNumber());
    }

    @OnClick({R.id.cv_avatar, R.id.cv_name, R.id.cv_password, R.id.cv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_avatar:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
                break;
            case R.id.cv_name:
                // The positive button stays disabled while the input is empty.
                new MaterialDialog.Builder(this)
                        .title(R.string.mine_update_name)
                        .input(getString(R.string.mine_update_name_hint), tvName.getText(), false,
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        getP().updateName(input.toString());
                                    }
                                })
                        .positiveText(R.string.home_confirm)
                        .negativeText(R.string.home_cancel)
                        .show();
                break;
            case R.id.cv_password:
                showPasswordDialog();
                break;
            case R.id.cv_login_out:
                showMessageDialog(getString(R.string.mine_login_out_doing));
                getP().signOut();
                break;
        }
    }

    /**
     * Old and new password in a custom view (dialog_password). Both are required; a wrong old
     * password comes back as the server's message through the presenter's toast.
     */
    private void showPasswordDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.mine_update_password)
                .customView(R.layout.dialog_password, true)
                .positiveText(R.string.home_confirm)
                .negativeText(R.string.home_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        View view = dialog.getCustomView();
                        EditText etOld = view.findViewById(R.id.et_old_password);
                        EditText etNew = view.findViewById(R.id.et_new_password);
                        String oldPassword = etOld.getText().toString().trim();
                        String newPassword = etNew.getText().toString().trim();
                        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                            showToast(getString(R.string.mine_password_empty));
                            return;
                        }
                        getP().updatePassword(oldPassword, newPassword);
                    }
                })
                .show();
    }

    public void forgetUser() {
        dismissMessageDialog();
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("user");
        UserController.getInstance().delete();
        XRouter.newIntent(this)
                .to(GuideActivity.class)
                .launch();
        BaseApplication.getIns().finishAllActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK:
                String path = getImagePath(data.getData());
                if (path != null) {
                    getP().cropAvatar(path);
                }
                break;
            case REQUEST_CROP:
                // Durban hands back the cropped files' paths; one image was given, so one comes
                // back.
                ArrayList<String> paths = Durban.parseResult(data);
                if (paths != null && paths.size() > 0) {
                    getP().uploadAvatar(paths.get(0));
                }
                break;
        }
    }

    /**
     * File path of a picked image: a file:// uri carries it, a content:// uri is asked for its
     * DATA column.
     */
    private String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The picture is on the server; it is shown at once and saved on the user.
     */
    public void showUploadAvatarSuccess(String url) {
        Picasso.with(this).load(url).into(civAvatar);
        getP().updateAvatar(url);
    }

    public void showUpdateNameSuccess(String name) {
        tvName.setText(name);
    }

    @Override
    public MinePresenter newP() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }
}
