/*
 * Deletes a lock's RFID card by id for RfidActivity.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.RfidActivity;

import io.reactivex.functions.Consumer;

public class RFIDPresenter extends BasePresent<RfidActivity> {

    /**
     * This method never opens the progress dialog it dismisses, and only the failing paths dismiss
     * it. A successful response changes nothing in the view here. A failed response shows the
     * server's message, and a thrown error shows a fixed text.
     */
    public void deleteLockCard(long id) {
        addDisposable(Api.getInstance().deleteLockCard(id)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TokenEvent.verifyToken(response);
                        if (!response.isSuccess()) {
                            getV().dismissProgressDialog();
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getV().showToast("请求删除RFID失败");
                        getV().dismissProgressDialog();
                    }
                }));
    }
}
