/*
 * Fetches one page of a lock's open records for RecordActivity and hands the list to showData.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.RecordActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RecordPresenter extends BasePresent<RecordActivity> {

    /**
     * endEpochTime is boxed so it can be null and left out, while epochTime is always sent; page
     * picks the result page.
     */
    public void openInfo(String lockId, long epochTime, Long endEpochTime, int page) {
        // TokenEvent.verifyToken runs on every response before isSuccess is checked. A failed
        // response shows its message as a toast. A thrown error is only logged, so in that case
        // the activity's list stays as it was.
        addDisposable(Api.getInstance().getInfo(lockId, epochTime, endEpochTime, page)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<List<OpenInfo>>>() {
                    @Override
                    public void accept(BaseResponse<List<OpenInfo>> response) {
                        KLog.d("开锁记录：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showData(response.getResult());
                        }else{
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("开锁记录：" + throwable.getMessage());
                    }
                }));
    }
}
