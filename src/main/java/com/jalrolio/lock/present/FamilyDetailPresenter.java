/*
 * Backs the family detail screen: listing members, renaming the family, dissolving it, inviting an
 * account, removing a member and leaving the family. The list and rename calls use BaseObserver
 * subclasses, which register their Disposable in onSubscribe. The other four pass Consumer pairs,
 * register the Disposable that subscribe returns, and run TokenEvent.verifyToken before testing
 * isSuccess. Results reach the view through showData, updateFamilyNameSuccess, finish and
 * deleteSuccess, with a toast for most outcomes.
 */
package com.jalrolio.lock.present;

import com.jalrolio.common.base.BaseObserver;
import com.jalrolio.common.base.BasePresent;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.Invitation;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.net.Api;
import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.utils.RxUtils;
import com.jalrolio.lock.activity.FamilyDetailActivity;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FamilyDetailPresenter extends BasePresent<FamilyDetailActivity> {

    /**
     * Loads the members of family id and hands the result list to showData. A failed response or
     * an exception is only logged and never shown to the user.
     */
    public void familyUser(long id) {

        Api.getInstance()
                .familyUsers(id)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<List<User>> baseResponse) {
                        KLog.d("家庭成员：" + baseResponse.getErrMsg());
                        getV().showData(baseResponse.getResult());
                    }

                    @Override
                    protected void onFailure(String failReason) {
                        KLog.d("家庭成员：" + failReason);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.e("家庭成员：" + e.getMessage());
                    }
                });
    }

    /**
     * Renames family id to name. On success the view gets a toast and the Family object from the
     * response result. A thrown exception is logged at debug level, and a fixed failure toast is
     * shown.
     */
    public void updateFamily(long id, String name) {
        Api.getInstance()
                .updateFamily(id, name)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Family>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<Family> response) {
                        getV().showToast("修改家庭名称成功");
                        getV().updateFamilyNameSuccess(response.getResult());
                    }

                    @Override
                    protected void onFailure(String failReason) {
                        // A failed response shows the reason passed to onFailure as a toast,
                        // unlike familyUser, which only logs it.
                        getV().showToast(failReason);
                    }

                    @Override
                    protected void onException(Throwable e, boolean isNetwork) {
                        KLog.d("修改家庭名称" + e.getMessage());
                        getV().showToast("修改家庭名称失败");
                    }
                });
    }

    /**
     * On success the view is finished after the toast, so the user leaves the detail screen of the
     * dissolved family. On failure the screen stays open and shows the server message.
     */
    public void dissolve(final long familyId) {
        addDisposable(Api
                .getInstance()
                .dissolveFamily(familyId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("解散家庭：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            //解散后要处理的事情：
                            getV().showToast("解散家庭成功");
                            getV().finish();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("解散家庭：" + throwable.getMessage());
                        getV().showToast("解散家庭失败");
                    }
                }));
    }

    /**
     * Only the account is sent and no family id is passed from this screen. Success shows a toast
     * and makes no view update.
     */
    public void invitation(String account) {
        addDisposable(Api
                .getInstance()
                .invitationStore(account)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse<Invitation>>() {
                    @Override
                    public void accept(BaseResponse<Invitation> response) {
                        // The Invitation result is not read; only the success flag and message are
                        // used.
                        KLog.d("邀请：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("已发送邀请");
                        } else {
                            getV().showToast(response.getErrMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("邀请：" + throwable.getMessage());
                        getV().showToast("发送邀请失败");
                    }
                }));
    }

    /**
     * Removes the member with userId from familyId. Success shows a toast and calls deleteSuccess;
     * failure shows the server message.
     */
    public void deleteUser(long familyId, long userId) {
        addDisposable(Api
                .getInstance()
                .deleteUser(familyId, userId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("删除成员：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("已删除此成员");
                            getV().deleteSuccess();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("删除成员：" + throwable.getMessage());
                        getV().showToast("删除成员失败");
                    }
                }));
    }

    /**
     * Calls the same deleteUser endpoint as the method above and differs only in its toast texts.
     * Both call deleteSuccess on the view, so the callback alone does not tell a removal from an
     * exit.
     */
    public void exitFamily(long familyId, long userId) {
        addDisposable(Api
                .getInstance()
                .deleteUser(familyId, userId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        KLog.d("退出家庭：" + response.getErrMsg());
                        TokenEvent.verifyToken(response);
                        if (response.isSuccess()) {
                            getV().showToast("退出家庭成功");
                            getV().deleteSuccess();
                        } else {
                            getV().showToast(response.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("删除成员：" + throwable.getMessage());
                        getV().showToast("退出家庭失败");
                    }
                }));
    }
}
