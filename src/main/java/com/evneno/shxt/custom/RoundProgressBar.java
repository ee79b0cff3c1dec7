/*
 * Draws a progress ring with a short text in its centre. Callers pass max, progress, text and
 * colour through setShowData, and each setter redraws the view. onDraw paints a light grey full
 * circle as the track, then the coloured arc starting at the top, then the text over both, with
 * every size taken from the view's width.
 */
package com.evneno.shxt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the progress, with a short text in its middle.
 */
public class RoundProgressBar extends View {
    /**
     * One paint serves all three draws in onDraw, so each draw resets the style and colour it
     * needs before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private String text = "";
    private int color;
    private int textColor = Color.GRAY;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setShowData(int max, int progress, String text, int color) {
        this.max = max;
        this.progress = progress;
        this.text = text;
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a fourteenth of the width; a view 140 px wide gets a 10 px ring. The oval
        // is inset by that amount on every side.
        float stroke = getWidth() / 14f;
        RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        // The arc starts at -90 degrees, which is the top. Its sweep is the share of a full turn:
        // progress 30 of max 60 gives 180 degrees. A max of zero or less draws no arc, so there is
        // no division by zero.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(getWidth() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so this baseline puts the middle of the text at the middle of the
        // view.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
