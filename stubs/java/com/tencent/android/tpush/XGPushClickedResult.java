/* Stand-in for XG push's XGPushClickedResult (not served here), written for this app: a tapped
 * push notification and the activity it opens. */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String activityName;

    XGPushClickedResult(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
