/*
 * Receives callbacks from the XG push SDK. Only the registration callback has an effect: it saves
 * the returned token in shared preferences under PUSH_CHANNEL_ID. Every other callback just logs
 * its argument.
 */
package com.jalrolio.lock.receiver;

import android.content.Context;

import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.SPUtils;
import com.socks.library.KLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 消息接收器
 */

public class MessageReceiver extends XGPushBaseReceiver {

    // 注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        // The token is the push channel id that login, register and MainPresenter send.
        KLog.v("注册结果：" + xgPushRegisterResult.getToken());
        // The token is written whatever errorCode holds, and each new registration overwrites the
        // stored value.
        SPUtils.getInstance().put(Constants.PUSH_CHANNEL_ID, xgPushRegisterResult.getToken());
    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Unregistering only logs, so the stored token is left as it was.
        KLog.v("反注册");
    }

    // 设置标签
    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {
        // The tag callbacks log the tag without reading errorCode.
        KLog.v("设置标签：" + tag);
    }

    // 删除标签
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {
        KLog.v("删除标签：" + tag);
    }

    // 文本消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Text messages are only logged and start no further action.
        KLog.v("文本消息：" + xgPushTextMessage.getContent());
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // The name must keep the base class's spelling "Notifaction", or @Override fails to
        // compile.
        KLog.v("通知点击：" + xgPushClickedResult.getActivityName());
    }

    // 通知显示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        KLog.v("通知显示：" + xgPushShowedResult.getContent());
    }
}
