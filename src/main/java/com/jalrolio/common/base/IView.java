/*
 * View contract that supplies layout and menu ids, binds and initializes its UI and data, and
 * creates its presenter P.
 */
package com.jalrolio.common.base;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {

    int getLayoutId();

    void bindUI(View rootView);

    void initView(Bundle savedInstanceState);

    void initData();

    P newP();

    int getOptionMenuId();
}
