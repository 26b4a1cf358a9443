/* Stand-in for PatternLocker's PatternLockerView (not served here), written for this app: a 3x3
 * grid of dots (indexes 0..8, row by row) that records the dots the finger crosses, joins them
 * with lines, reports through OnPatternChangeListener, and wipes the pattern a moment after the
 * finger is lifted. Built in code, no attributes. */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int HIT_COLOR = 0xFF13D2BE;
    private static final int ERROR_COLOR = 0xFFFF5871;
    /**
     * The library's view takes its freeze time, and whether to clear at all, from XML attributes.
     * This stub never reads attrs, so the pattern is always wiped this long after the finger
     * lifts.
     */
    private static final long CLEAR_DELAY_MS = 1000L;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private final List<Integer> hitList = new ArrayList<>();
    private boolean isError;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    private OnPatternChangeListener listener;

    private final Runnable clearAction = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };
    private boolean clearPending;

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern in the error colour (true) or the normal hit colour (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (300 * density);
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

    /** The index of the dot whose hit area holds the point, or -1. */
    private int findDot(float x, float y) {
        float hitRadius = cellSize() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (clearPending) {
                    removeCallbacks(clearAction);
                    clear();
                }
                drawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                hit(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hit(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    break;
                }
                drawing = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!hitList.isEmpty()) {
                    if (listener != null) {
                        listener.onComplete(this, new ArrayList<>(hitList));
                    }
                    clearPending = true;
                    postDelayed(clearAction, CLEAR_DELAY_MS);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        int index = findDot(x, y);
        if (index < 0 || hitList.contains(index)) {
            return;
        }
        if (hitList.isEmpty()) {
            isError = false;
            if (listener != null) {
                listener.onStart(this);
            }
        } else {
            // A straight stroke over a middle dot (e.g. 0 to 2 passes 1) takes that dot too.
            int last = hitList.get(hitList.size() - 1);
            int rowSum = last / 3 + index / 3;
            int colSum = last % 3 + index % 3;
            if (rowSum % 2 == 0 && colSum % 2 == 0) {
                int middle = rowSum / 2 * 3 + colSum / 2;
                if (!hitList.contains(middle)) {
                    hitList.add(middle);
                }
            }
        }
        hitList.add(index);
        if (listener != null) {
            listener.onChange(this, new ArrayList<>(hitList));
        }
    }

    private void clear() {
        clearPending = false;
        hitList.clear();
        isError = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearAction);
        clearPending = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hitColor = isError ? ERROR_COLOR : HIT_COLOR;
        float dotRadius = cellSize() / 8;

        linePaint.setColor(hitColor);
        for (int i = 1; i < hitList.size(); i++) {
            int from = hitList.get(i - 1);
            int to = hitList.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing && !hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }

        for (int i = 0; i < 9; i++) {
            boolean hit = hitList.contains(i);
            dotPaint.setColor(hit ? hitColor : NORMAL_COLOR);
            canvas.drawCircle(centerX(i), centerY(i), hit ? dotRadius * 1.5f : dotRadius, dotPaint);
        }
    }
}
