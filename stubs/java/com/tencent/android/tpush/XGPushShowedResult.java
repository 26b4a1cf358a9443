/* Stand-in for XG push's XGPushShowedResult (not served here), written for this app: a push
 * notification that was shown. */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String content;

    XGPushShowedResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
