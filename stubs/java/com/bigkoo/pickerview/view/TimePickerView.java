/* Stand-in for Android-PickerView's TimePickerView (not served here), written for this app: show()
 * opens a dialog built in code with a DatePicker (if year, month or day can be chosen) and a
 * 24-hour TimePicker (if hours or minutes can), and hands the confirmed time to the listener;
 * seconds are always 0. The builder's background colour, when set, is the dialog content's, its
 * submit and cancel colours its buttons' (the centre text colour has no counterpart on the platform pickers;
 * the picker is always a dialog). */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        boolean[] type = options.type;
        final Calendar initial = (Calendar) options.date.clone();

        final LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (options.bgColor != 0) {
            content.setBackgroundColor(options.bgColor);
        }

        final DatePicker datePicker;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(options.context);
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        } else {
            datePicker = null;
        }

        final TimePicker timePicker;
        if (type[3] || type[4]) {
            timePicker = new TimePicker(options.context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }

        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Calendar chosen = (Calendar) initial.clone();
                        if (datePicker != null) {
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (timePicker != null) {
                            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            chosen.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        chosen.set(Calendar.SECOND, 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        if (options.listener != null) {
                            options.listener.onTimeSelect(chosen.getTime(), content);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        if (options.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        }
        if (options.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
        }
    }
}
