/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served here; the served 2.x lives in
 * another package), written for this app: the layout as its refresh listener sees it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh in progress, hiding the indicator. */
    RefreshLayout finishRefresh();
}
