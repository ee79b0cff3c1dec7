/*
 * Draws a half-circle gauge: a grey arc from the left end over the top to the right end, and a red
 * arc from the left covering the share set by setProgress on a 0 to 100 scale. onMeasure fixes the
 * height from the width. onDraw moves the origin to the bottom middle before the arcs are drawn
 * around it.
 */
package com.evneno.shxt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evneno.shxt.R;
import com.evneno.shxt.utils.SystemUtils;

/**
 * 圆弧进度View
 */

public class PropertyArcView extends View {
    /**
     * Percentage: 100 fills the half circle, and 0 or below draws only the grey arc.
     */
    float progress = 0;//进度
    Context context;
    Paint paint;
    float textX;
    float textY;

    public PropertyArcView(Context context) {
        super(context);
        this.context = context;
    }

    public PropertyArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PropertyArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); // 获得基准宽度。
        // The height follows the width and ignores the height spec, using int division: width 400
        // gives 200 - 20 = 180.
        int heightSize = widthSize / 2 - widthSize / 20; // 默认为宽高比的设置
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin moves to the horizontal centre, a fifteenth of the height above the bottom:
        // height 180 gives y 168, so the flat ends of the arc sit just above the bottom edge.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() - canvas.getHeight() / 15);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        // This stroke width is copied into the arc paint in jindutiao.
        paint.setStrokeWidth(SystemUtils.dip2px(context, 2));

        //进度条
        jindutiao(canvas, paint);
    }

    private void jindutiao(Canvas canvas, Paint paint) {
        //进度条
        Paint paint1 = new Paint(paint);
        // The copy lets round caps and colour changes stay off the paint passed in from onDraw.
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setColor(ContextCompat.getColor(context, R.color.mange_item_arc_gray));
        //绘制圆弧:指定区域范围
        RectF bigRectF = new RectF(-canvas.getWidth() / 2 + canvas.getWidth() / 8,
                -canvas.getWidth() / 2 + canvas.getWidth() / 8,
                canvas.getWidth() / 2 - canvas.getWidth() / 8,
                canvas.getWidth() / 2 - canvas.getWidth() / 8);
        // The oval is a square centred on the moved origin with half side width/2 - width/8, so
        // width 400 gives -150 to 150 and a radius of 150. Start -180 is the left end, and a 180
        // degree sweep runs clockwise over the top to the right end.
        canvas.drawArc(bigRectF, -180, 180, false, paint1);

        //绘制红色进度圆弧
        if (progress != 0 && progress > 0) {
            paint1.setColor(ContextCompat.getColor(context, R.color.mange_item_arc_red));
            // 1.8 degrees per percent: progress 50 sweeps 90 degrees and ends at the top, and 100
            // reaches the right end.
            canvas.drawArc(bigRectF, -180, (float) (progress * 1.8), false, paint1);
        }
    }

    private void getPosition(float radio, Canvas canvas) {
        float marginWidth = canvas.getWidth() / 2 + 100;
        float marginHeight = canvas.getWidth() / 108;
        if (radio == 0) {
            marginHeight = canvas.getWidth() / 20;
            textX = -canvas.getWidth() / 2 + 100 - marginHeight;
            textY = 0;
        } else if (radio > 0 && radio < 90) {
            marginHeight = getDeviation(radio, canvas);
            float rectWidth = -canvas.getWidth() / 2 + 100;
            float rectHeight = -canvas.getWidth() / 2 + 100;
            textX = rectWidth / 90f * (90 - radio) - marginHeight;
            textY = rectHeight / 90f * radio - marginHeight;
        } else if (radio == 90) {
            textX = 0;
            textY = -canvas.getWidth() / 2 + 100 - marginHeight;
        } else if (radio > 90 && radio < 180) {
            float rectWidth = canvas.getWidth() / 2 + 100;
            float rectHeight = -(canvas.getWidth() / 2 + 50);
            textX = rectWidth / 90f * (radio - 90);
            textY = rectHeight / 90f * (180 - radio) - marginHeight * 4;
        } else if (radio == 180) {
            textX = canvas.getWidth() / 2 - 100 + marginHeight;
            textY = 0;
        }
    }


    //边框偏移量
    private float getDeviation(float radio, Canvas canvas) {
        float margin = ((canvas.getWidth() / 20) / 10f);
        return margin * radio - radio;
    }

    /**
     * Stores the value and asks for a redraw, so the arc updates on the next frame.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
