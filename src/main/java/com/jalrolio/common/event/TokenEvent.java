/*
 * Posts a TokenEvent on the default EventBus when a response's error code matches either of two
 * NetConfig token codes.
 */
package com.jalrolio.common.event;

import com.jalrolio.common.net.BaseResponse;
import com.jalrolio.common.net.NetConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 登入凭证验证失败事件
 */
public class TokenEvent {

    public static void verifyToken(BaseResponse resp) {
        // resp must be non-null; any other code posts nothing.
        if (resp.getErrCode() == NetConfig.RESPONSE_TOKEN_IS_NULL || resp.getErrCode() == NetConfig.RESPONSE_TOKEN_EXPIRED)
            EventBus.getDefault().post(new TokenEvent());
    }
}
