/* Stand-in for XG push's XGPushRegisterResult (not served here), written for this app: the token
 * a registration produced. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
