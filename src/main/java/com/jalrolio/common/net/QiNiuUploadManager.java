/*
 * Uploads a file to Qiniu storage and reports the public URL through a listener. A caller sets the
 * listener and then calls uploadFile. That call first fetches an upload token and domain from the
 * API on the io scheduler and receives them on the main thread, then passes the file to the Qiniu
 * SDK under its own name. The single shared instance keeps one listener, so a listener set later
 * also receives callbacks for uploads still in flight.
 */
package com.jalrolio.common.net;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.bean.UploadInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class QiNiuUploadManager {

    private UploadFileListener uploadFileListener;

    private static QiNiuUploadManager qiNiuUploadManager;

    /**
     * With no upload host configured, the SDK uses its default configuration; otherwise a
     * FixedZone pins every upload to that host.
     */
    private UploadManager uploadManager = NetConfig.UPLOAD_HOST == null ? new UploadManager()
            : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{NetConfig.UPLOAD_HOST})).build());

    private QiNiuUploadManager() {
    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static QiNiuUploadManager getInstance() {
        if (qiNiuUploadManager == null) {
            qiNiuUploadManager = new QiNiuUploadManager();
        }
        return qiNiuUploadManager;
    }

    public QiNiuUploadManager setUploadFileListener(UploadFileListener uploadFileListener) {
        this.uploadFileListener = uploadFileListener;
        // Returns the static instance for chaining, which is this same object once getInstance has
        // run.
        return qiNiuUploadManager;
    }

    public void uploadFile(File file) {
        // Returns without any callback when the file is null or missing or no listener is set, so
        // the caller gets no failure event in those cases.
        if (file == null || !file.exists() || uploadFileListener == null) {
            return;
        }
        Api.getInstance().uploadInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadInfo>() {
                    @Override
                    protected void onSuccess(BaseResponse<UploadInfo> response) {
                        KLog.d("获取图片上传信息：" + response.getErrMsg());
                        String token = response.getResult().getToken();
                        String imageServer = response.getResult().getDomain();
                        uploadFile(file, token, imageServer);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        KLog.d("获取图片上传信息：" + errorMsg);
                        // A failed token request is reported as a Qiniu invalid-token ResponseInfo
                        // carrying the message, so the listener sees a single failure type.
                        uploadFileListener.onFailed(ResponseInfo.invalidToken(errorMsg));
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.e("获取图片上传信息：" + e.getMessage());
                        uploadFileListener.onFailed(ResponseInfo.invalidToken(e.getMessage()));
                    }
                });

    }

    private void uploadFile(File file, String token, String imageServer) {
        // The object key is the bare file name, so two files with the same name share a key; the
        // final null keeps the default upload options.
        uploadManager.put(file, file.getName(), token,
                (key, info, response) -> {
                    if (info.isOK()) {
                        uploadFileListener.onSuccess(composeUrl(imageServer, key));
                    } else {
                        uploadFileListener.onFailed(info);
                    }
                }, null);
    }

    private String composeUrl(String imageServer, String imageName) {
        return "http://".concat(imageServer).concat("/").concat(imageName);
    }

    public interface UploadFileListener {
        void onSuccess(String newPhotoUrl);

        void onFailed(ResponseInfo info);
    }
}
