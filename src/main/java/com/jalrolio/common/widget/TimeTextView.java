package com.jalrolio.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.jalrolio.common.R;

/**
 * The "get code" button of the SMS screens: once a code is sent it counts down 60 seconds,
 * disabled, before it can ask again.
 */
public class TimeTextView extends android.support.v7.widget.AppCompatTextView {

    private static final long COUNT_DOWN = 60 * 1000;

    private CharSequence originalText;

    private CountDownTimer timer;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true starts the countdown.
     */
    public void setCanStart(boolean canStart) {
        if (!canStart || timer != null) {
            return;
        }
        originalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.sms_count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setText(originalText);
                setEnabled(true);
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
