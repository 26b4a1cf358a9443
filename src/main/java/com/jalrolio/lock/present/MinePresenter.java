/*
 * Runs the profile flows of MineActivity. An avatar change is a chain of steps. cropAvatar opens
 * the Durban crop screen, whose result returns to the activity under request code 200.
 * uploadAvatar then compresses the chosen file and uploads the compressed copy through
 * QiNiuUploadManager, and the returned URL goes to showUploadAvatarSuccess. Storing a path on the
 * user is a separate call to updateAvatar. Name, avatar and password changes put the User returned
 * by the server into the UserController singleton, so later reads of the stored user see the
 * change.
 */
package com.jalrolio.lock.present;

import android.support.v4.content.ContextCompat;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.net.QiNiuUploadManager;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.MineActivity;
import com.qiniu.android.http.ResponseInfo;
import com.socks.library.KLog;
import com.yanzhenjie.durban.Durban;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Presenter for MineActivity: avatar crop, compress and upload, user profile updates and sign-out.
 */
public class MinePresenter extends BasePresent<MineActivity> {

    /**
     * aspectRatio(1, 1) forces a square crop, and maxWidthHeight caps the output at 300 by 300
     * pixels. The activity's result handling must check for the same request code, 200. The title
     * and bar colours are read from the view, so getV() must be attached when this runs.
     */
    public void cropAvatar(String inputPath) {
        Durban.with(getV())
                .inputImagePaths(inputPath)
                .title("裁剪头像")
                .statusBarColor(ContextCompat.getColor(getV(), R.color.colorPrimaryDark))
                .toolBarColor(ContextCompat.getColor(getV(), R.color.colorPrimary))
                .maxWidthHeight(300, 300)
                .aspectRatio(1, 1)
                .requestCode(200)
                .start();
    }

    public void uploadAvatar(String inputPath) {
        File input = new File(inputPath);
        // Compression runs before the upload. onStart opens the message dialog, and either onError
        // or the upload listener in uploadFile later closes it, so every path out of this chain
        // has to dismiss it.
        AppUtils.compressPicture(input, new OnCompressListener() {
            @Override
            public void onStart() {
                KLog.d("开始压缩");
                getV().showMessageDialog("正在上传...");
            }

            @Override
            public void onSuccess(File file) {
                KLog.d("压缩成功：" + file.getPath());
                // Only the compressed file is uploaded; the input file is not sent.
                uploadFile(file);
            }

            @Override
            public void onError(Throwable e) {
                KLog.e("压缩错误：" + e.getMessage());
                getV().dismissMessageDialog();
            }
        });
    }

    private void uploadFile(File file) {
        //设置监听上传结果
        QiNiuUploadManager.getInstance().setUploadFileListener(new QiNiuUploadManager.UploadFileListener() {
            @Override
            public void onSuccess(String url) {
                KLog.d("上传成功：" + url);
                // The URL is only handed to the view here. Saving it on the user takes a separate
                // updateAvatar call.
                getV().showUploadAvatarSuccess(url);
                getV().dismissMessageDialog();
            }

            @Override
            public void onFailed(ResponseInfo info) {
                KLog.d("上传失败：" + info.error);
                getV().dismissMessageDialog();
            }
        });
        QiNiuUploadManager.getInstance().uploadFile(file);
    }

    public void updateName(String name) {
        // Only the name is given: the avatar argument is null and the int argument is 0, the
        // reverse of updateAvatar.
        Api.getInstance().updateUser(name, null, 0)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        KLog.d("修改昵称：" + response.getErrMsg());
                        getV().showToast("修改昵称成功");
                        // The returned User replaces the stored one before the view shows the new
                        // name.
                        UserController.getInstance().setMe(response.getResult());
                        User user = response.getResult();
                        getV().showUpdateNameSuccess(user.getName());
                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("修改昵称：" + message);
                        getV().showToast(message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetWorkError) {
                        KLog.e("修改昵称：" + e.getMessage());
                        getV().showToast("修改昵称失败");
                    }
                });
    }

    public void updateAvatar(String path) {
        // Same flow as updateName with the fields swapped: the path goes in the avatar slot and
        // the name is null. On success the returned user is stored, and its name is passed to the
        // view.
        Api.getInstance().updateUser(null, path, 0)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        KLog.d("修改头像：" + response.getErrMsg());
                        getV().showToast("修改头像成功");
                        UserController.getInstance().setMe(response.getResult());
                        User user = response.getResult();
                        getV().showUpdateNameSuccess(user.getName());
                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("修改头像：" + message);
                        getV().showToast(message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetWorkError) {
                        KLog.e("修改头像：" + e.getMessage());
                        getV().showToast("修改头像失败");
                    }
                });
    }

    public void updatePassword(String oldPassword, String newPassword) {
        // Consumer-based, so the response is checked by hand. TokenEvent.verifyToken runs first,
        // and only a successful response replaces the stored user. A thrown error shows a fixed
        // failure toast.
        addDisposable(Api.getInstance().updatePassword(oldPassword, newPassword)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> response) {
                        KLog.d("修改密码：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("修改密码成功");
                            User user = response.getResult();
                            UserController.getInstance().setMe(user);
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("修改密码：" + throwable.getMessage());
                        getV().showToast("修改密码失败");
                    }
                }));
    }

    /**
     * The view forgets the user after the server answers, or fails to, so the request still
     * carries the token.
     */
    public void signOut() {
        addDisposable(Api.getInstance().signOut()
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("退出登录：" + response.getErrMsg());
                        getV().forgetUser();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("退出登录：" + throwable.getMessage());
                        getV().forgetUser();
                    }
                }));
    }

}
