/*
 * Backs MessageActivity: it lists invitations, answers or deletes one, and refreshes the stored
 * current user. listInvitation, updateInvitation and showUser subscribe with a BaseObserver that
 * registers its Disposable in onSubscribe. deleteInvitation uses a pair of Consumers and registers
 * the Disposable that subscribe returns. Results reach the activity through getV(), except in
 * showUser, which only stores the user in the UserController singleton. The class keeps no fields
 * of its own.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Invitation;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.MessageActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MessagePresenter extends BasePresent<MessageActivity> {

    /**
     * On success the list goes to showData. Failures and exceptions are only logged, so the
     * activity receives nothing and keeps whatever it showed before.
     */
    public void listInvitation() {
        Api.getInstance().invitationList()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<Invitation>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<List<Invitation>> response) {
                        KLog.d("消息列表：" + response.getErrMsg());
                        getV().showData(response.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("消息列表：" + message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetWorkError) {
                        KLog.e("消息列表：" + e.getMessage());
                    }
                });
    }

    /**
     * The id and status are passed through unchanged, and no status value is checked here. The
     * updated Invitation returned by the server is handed to inviteResult.
     */
    public void updateInvitation(long id, int status) {
        Api.getInstance().updateInvitation(id, status)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Invitation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<Invitation> response) {
                        getV().inviteResult(response.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failure message is shown as a toast, but an exception is only logged,
                        // so a network error gives the activity no callback.
                        getV().showToast(message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetWorkError) {
                        KLog.e("修改邀请：" + e.getMessage());
                    }
                });
    }

    /**
     * The response is a raw BaseResponse, so success is checked by hand. TokenEvent.verifyToken
     * runs on every response first, whether or not it succeeded.
     */
    public void deleteInvitation(long invitationId) {
        addDisposable(Api.getInstance().destroyInvitation(invitationId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            // deleteSuccess takes no argument, so the activity has to track which
                            // invitation it asked to delete.
                            getV().deleteSuccess();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("删除邀请：" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取用户详情
     */
    public void showUser() {
        // Nothing is shown to the activity. A successful result only replaces the user held by
        // UserController, and on failure or exception the stored user stays as it was.
        Api.getInstance().showUser()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        KLog.d("用户详情：" + response.getErrMsg());
                        UserController.getInstance().setMe(response.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        KLog.d("用户详情：" + message);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetWorkError) {
                        KLog.e("用户详情：" + e.getMessage());
                    }
                });
    }
}
