/*
 * Sends a delete request for one fingerprint id on behalf of a FingerActivity view and reports
 * back to it only when the request goes wrong.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.FingerActivity;

import io.reactivex.functions.Consumer;

public class FingerPresenter extends BasePresent<FingerActivity> {

    /**
     * 删除指纹
     */
    public void deleteFinger(long fingerId) {
        addDisposable(Api.getInstance().deleteFinger(fingerId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        TokenEvent.verifyToken(baseResponse);
                        // Only a server failure or a stream error touches the view. Both dismiss a
                        // progress dialog that this method never opens itself and show a toast. A
                        // successful response does nothing here beyond verifyToken.
                        if (!baseResponse.isSuccess()) {
                            getV().dismissProgressDialog();
                            getV().showToast(baseResponse.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getV().showToast("请求删除指纹失败");
                        getV().dismissProgressDialog();
                    }
                }));
    }
}
