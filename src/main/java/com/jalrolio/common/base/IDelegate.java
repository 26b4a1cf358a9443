/*
 * Declares a view delegate's operations: setting the visibility of views, showing a toast and
 * forwarding lifecycle calls.
 */
package com.jalrolio.common.base;

import android.view.View;

public interface IDelegate {

    void visible(boolean result,View view);

    void inVisible(View view);

    void showToast(String text);

    void gone(boolean result,View view);

    void destory();

    void resume();

    void pause();
}
