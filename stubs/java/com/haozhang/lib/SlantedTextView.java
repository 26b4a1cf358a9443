/* Stand-in for SlantedTextView (not served here), written for this app: a TextView whose text
 * (android:text or setText) is drawn on a band slanted across its top-right corner, in the band
 * colour set with setSlantedBackgroundColor. */
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlantedTextView extends TextView {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(0xFFD4D4D4);
    }

    public void setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        float outer = size * 0.75f;
        float inner = size * 0.35f;

        // The band lies between the diagonals cutting the corner at distances inner and outer.
        band.reset();
        band.moveTo(w - outer, 0);
        band.lineTo(w - inner, 0);
        band.lineTo(w, inner);
        band.lineTo(w, outer);
        band.close();
        canvas.drawPath(band, bandPaint);

        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float middle = (inner + outer) / 4;
        canvas.save();
        canvas.translate(w - middle, middle);
        canvas.rotate(45);
        canvas.drawText(text.toString(), 0, -(paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }
}
