/*
 * Records a gesture over a 3×3 grid of dots. Touch events add each dot the finger lands within to
 * one shared list, in touch order. A touch down clears the list and calls onPatternStart, and a
 * lift hands the list to onPatternComplete. onDraw fills the selected dots and joins them with
 * lines, in blue, or in red after setPattern(ERROR). The clear runnable is posted with a delay,
 * and it empties the list and returns the view to DEFAULT.
 */
package com.evneno.shxt.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 gesture grid: a finger drawn over the dots makes the pattern, reported when the finger lifts.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /** One dot of the grid; index 0..8, row by row. */
    public static class Cell {
        private final int index;

        Cell(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Equality and hash use the index alone, so contains() can match a freshly built Cell
         * against the stored ones.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).index == index;
        }

        @Override
        public int hashCode() {
            return index;
        }
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    /**
     * Posting and removing both use this one instance, so removePostClearPatternRunnable cancels a
     * pending clear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            pattern.clear();
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setPattern(DisplayMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void postClearPatternRunnable(long delayMs) {
        postDelayed(clearRunnable, delayMs);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearRunnable);
    }

    private float centerX(int index) {
        // Columns sit at 1/6, 3/6 and 5/6 of the width. Index 5 is column 2, so its x is 5/6 of
        // the width.
        return getWidth() * (index % 3 * 2 + 1) / 6f;
    }

    private float centerY(int index) {
        return getHeight() * (index / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        // A radius of a tenth of the shorter side makes each dot a fifth of that side wide, which
        // is less than the third of the side between centers.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The display mode is not reset here, so a new pattern is drawn red if ERROR was
                // left set.
                pattern.clear();
                if (listener != null) {
                    listener.onPatternStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty() && listener != null) {
                    // The listener receives this view's own list, which the next touch down or the
                    // clear runnable empties.
                    listener.onPatternComplete(pattern);
                }
                invalidate();
                return true;
        }
        // Down, move and any other action reach this hit test. Each dot is added once, and dots
        // the finger passes between without touching are not added.
        for (int i = 0; i < 9; i++) {
            Cell cell = new Cell(i);
            if (Math.hypot(event.getX() - centerX(i), event.getY() - centerY(i)) < radius() && !pattern.contains(cell)) {
                pattern.add(cell);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mode == DisplayMode.ERROR ? Color.RED : Color.BLUE;
        paint.setStrokeWidth(radius() / 4);
        for (int i = 0; i < 9; i++) {
            boolean on = pattern.contains(new Cell(i));
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? color : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius(), paint);
        }
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            int a = pattern.get(i - 1).getIndex(), b = pattern.get(i).getIndex();
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
    }
}
