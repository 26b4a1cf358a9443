/* Stand-in for Android-PickerView's OnTimeSelectListener (not served here), written for this app:
 * called with the time the user confirmed. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
