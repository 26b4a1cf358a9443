/* Stand-in for PatternLocker's PatternIndicatorView (not served here), written for this app: a
 * small 3x3 grid mirroring a pattern, in the normal or the error colour. Built in code, no
 * attributes. */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int HIT_COLOR = 0xFF13D2BE;
    private static final int ERROR_COLOR = 0xFFFF5871;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private final List<Integer> hitList = new ArrayList<>();
    private boolean isError;

    /**
     * attrs goes only to View: the library's indicator reads its colours and line width from XML
     * attributes, while this stub always draws with the fixed colours above and a 1.5 dp line.
     */
    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
    }

    public void updateState(List<Integer> hitList, boolean isError) {
        this.hitList.clear();
        if (hitList != null) {
            this.hitList.addAll(hitList);
        }
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (40 * density);
        // The grid is a square centred in whatever size this gets.
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        return (getWidth() - 3 * cellSize()) / 2 + (index % 3 + 0.5f) * cellSize();
    }

    private float centerY(int index) {
        return (getHeight() - 3 * cellSize()) / 2 + (index / 3 + 0.5f) * cellSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hitColor = isError ? ERROR_COLOR : HIT_COLOR;
        linePaint.setColor(hitColor);
        for (int i = 1; i < hitList.size(); i++) {
            int from = hitList.get(i - 1);
            int to = hitList.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        float radius = cellSize() / 5;
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(hitList.contains(i) ? hitColor : NORMAL_COLOR);
            canvas.drawCircle(centerX(i), centerY(i), radius, dotPaint);
        }
    }
}
