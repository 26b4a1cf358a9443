/* Stand-in for XG push's XGPushTextMessage (not served here), written for this app: a
 * pass-through text message. */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String content;

    XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
