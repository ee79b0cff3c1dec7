/*
 * Draws a horizontal progress bar across the full view width: a track line, a filled part shaded
 * from white to red, and a round two-ring thumb at the current value. setProgress stores the
 * value, and with the second overload the maximum too, then invalidates the view. onDraw then
 * recomputes every length from the canvas size.
 */
package com.evneno.shxt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evneno.shxt.R;
import com.evneno.shxt.utils.SystemUtils;

/**
 * 进度条
 */

public class ProgressBarView extends View {
    Paint paint;
    Context context;
    /**
     * Read on the same scale as maxposition; at 0 or below no filled part is drawn, but the thumb
     * is still drawn at that x.
     */
    float progress = 0;
    float progressLine;
    float maxposition = 100;//进度条最大值

    public ProgressBarView(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is rebuilt on each draw, so no shader or colour carries over between frames.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(35);
        progressLine = canvas.getWidth();
        // Moves the origin to the vertical middle, so every line and circle is drawn at y 0,
        // centred in the view.
        canvas.translate(0, canvas.getHeight() / 2);

        //直线进度条背景
        paint.setStrokeWidth(SystemUtils.dip2px(context, 6));
        paint.setColor(ContextCompat.getColor(context, R.color.common_white_disabled));
        canvas.drawLine(0, 0, progressLine, 0, paint);

        //直线进度条 进度
        if (progress > 0) {
            // progress is read as a share of maxposition. For example, width 400, progress 25 and
            // maximum 100 give 100 px.
            float lineMax = progressLine * progress * 1f / maxposition;
            int endColor = ContextCompat.getColor(context, R.color.mange_item_arc_red);
            LinearGradient lg = new LinearGradient(0, 0,
                    lineMax, 0, Color.WHITE, endColor, Shader.TileMode.MIRROR);
            paint.setShader(lg);
            canvas.drawLine(0, 0, progressLine * (progress * 1f / maxposition), 0, paint);
        }
        // The shader must be removed, or the thumb circles would be painted with the gradient
        // instead of their own colours.
        paint.setShader(null);

        paint.setColor(ContextCompat.getColor(context, R.color.progress_lightred));
        // An outer thumb ring of 8 dp radius comes first, then a 4 dp inner dot over it, both
        // centred on the filled end.
        canvas.drawCircle(progressLine * (progress * 1f / maxposition), 0, SystemUtils.dip2px(context, 8), paint);

        paint.setColor(ContextCompat.getColor(context, R.color.mange_item_arc_red));
        canvas.drawCircle(progressLine * (progress * 1f / maxposition), 0, SystemUtils.dip2px(context, 4), paint);

    }

    public void setProgress(float progress, float maxposition) {
        this.progress = progress;
        this.maxposition = maxposition;
        invalidate();
    }

    /**
     * Keeps the last maximum, which stays 100 unless the other overload has set it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
