package com.jalrolio.common.event;

import com.jalrolio.common.net.BaseResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 登入凭证验证失败事件
 */
public class TokenEvent {

    public static void verifyToken(BaseResponse resp) {
        if (resp.getErrCode() == 1003 || resp.getErrCode() == 1004)
            EventBus.getDefault().post(new TokenEvent());
    }
}
