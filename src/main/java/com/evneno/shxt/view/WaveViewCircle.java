/*
 * Draws two sine waves that fill about the lower half of a circle, with an optional ring around
 * it. The setters store the colors, border and shift, then call invalidate(). onDraw clips to the
 * inner circle, paints the behind wave and then the front wave over it, and strokes the border
 * outside the clip. WaveHelper animates the shift.
 */
package com.evneno.shxt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle half filled with two waves; WaveHelper moves them sideways through setWaveShiftRatio.
 */
public class WaveViewCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();
    private int behindWaveColor;
    private int frontWaveColor;
    private int borderWidth;
    private int borderColor;
    private float waveShiftRatio;

    public WaveViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    /** 0..1: how far the waves have moved by one wave length. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side, so a 200×300 view gives r = 100.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        circle.reset();
        // The clip circle is inset by the full border width, so the waves never paint under the
        // ring drawn below.
        circle.addCircle(cx, cy, r - borderWidth, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setStyle(Paint.Style.FILL);
        // A quarter-wave offset keeps the behind wave visible between the front wave's crests.
        drawWave(canvas, behindWaveColor, waveShiftRatio + 0.25f, r);
        drawWave(canvas, frontWaveColor, waveShiftRatio, r);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, paint);
        }
    }

    private void drawWave(Canvas canvas, int color, float shift, float r) {
        wave.reset();
        wave.moveTo(0, getHeight());
        for (int x = 0; x <= getWidth(); x += 4) {
            // One wave length equals 2r. With r = 100, x = 200 adds a full 2π, so a shift of 1
            // draws the same shape as a shift of 0 and the animation loops without a jump.
            double angle = 2 * Math.PI * (x / (2 * r) + shift);
            // The amplitude is r/10 around the vertical center, which is 10 px for r = 100; the
            // path is then closed along the bottom edge so the area below the curve is filled.
            wave.lineTo(x, (float) (getHeight() / 2f + r / 10 * Math.sin(angle)));
        }
        wave.lineTo(getWidth(), getHeight());
        wave.close();
        paint.setColor(color);
        canvas.drawPath(wave, paint);
    }
}
