/*
 * Serves the screen for a single smart center. loadLock fetches the locks attached to it and hands
 * the list to SmartCenterActivity.showData. updateSmartCenterName renames the smart center and
 * passes the updated SmartCenter back through updateNameSuccess. Both requests pass each response
 * through TokenEvent.verifyToken, show the server's message when it reports failure, and show a
 * fixed toast when the call throws.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.SmartCenterActivity;
import com.socks.library.KLog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SmartCenterPresenter extends BasePresent<SmartCenterActivity>{

    public void loadLock(String smartCenterId) {
        addDisposable(Api.getInstance().list(smartCenterId)
                .compose(RxUtils.<BaseResponse<List<Lock>>>applySchedulers())
                .subscribe(new Consumer<BaseResponse<List<Lock>>>() {
                    @Override
                    public void accept(BaseResponse<List<Lock>> response) throws Exception {
                        KLog.d("获取锁列表：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            // The list goes to the view exactly as returned, empty or not; no
                            // filtering or sorting happens here.
                            getV().showData(response.getResult());
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("获取锁列表：" + throwable.getMessage());
                        // A network or parse error leaves whatever the view already shows
                        // untouched and only displays a toast.
                        getV().showToast("获取锁列表失败");
                    }
                }));
    }

    public void updateSmartCenterName(String smartCenterId, String name) {
        addDisposable(Api.getInstance().updateSmartCenter(smartCenterId, name)
                .compose(RxUtils.<BaseResponse<SmartCenter>>applySchedulers())
                .subscribe(new Consumer<BaseResponse<SmartCenter>>() {
                    @Override
                    public void accept(BaseResponse<SmartCenter> response) throws Exception {
                        KLog.d("修改网关：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("修改网关名称成功");
                            // The view receives the SmartCenter returned by the server, not the
                            // locally typed name, so it displays what the server stored.
                            getV().updateNameSuccess(response.getResult());
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("修改网关：" + throwable.getMessage());
                        // A thrown error does not call updateNameSuccess, so the view keeps its
                        // old name.
                        getV().showToast("修改网关名称失败");
                    }
                }));
    }
}
