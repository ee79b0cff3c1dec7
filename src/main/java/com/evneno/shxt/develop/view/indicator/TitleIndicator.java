/*
 * Shows a row of equally wide tab titles with a footer bar that follows a ViewPagerCompat. init
 * makes one title per tab and selects currentTab. A tap, or a call to onSwitched, marks that
 * title, sets its text size and turns the pager to its page. onScrolled passes in the pager's
 * pixel scroll, and dispatchDraw turns that scroll into the bar's left edge. dispatchDraw can also
 * draw dividers between titles and a triangle on the bar. Call the text colour and size setters
 * before init, because titles read them only when built or switched.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The tab titles of a ViewPagerCompat with a footer line under the current one; a tapped title turns the pager. */
public class TitleIndicator extends LinearLayout {
    /**
     * This paint fills both the footer bar and the triangle.
     */
    private final Paint footer = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint divider = new Paint();
    private ColorStateList textColor;
    private float textSizeNormal;
    private float textSizeSelected;
    private float footerLineHeight;
    private float footerTriangleHeight;
    private boolean middleLine;
    /**
     * The selected index, used to place the bar while the pager has no width yet.
     */
    private int current;
    /**
     * The last pixel scroll given to onScrolled.
     */
    private int scroll;
    private ViewPagerCompat pager;

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        footer.setColor(0xFFF4333C);
        divider.setColor(0xFFE5E5E5);
        // A selected title takes the first colour and every other title takes the second.
        textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFF4333C, 0xFF666666});
        // Both sizes start at 15 sp converted to pixels. onSwitched therefore applies them in
        // pixel units.
        textSizeNormal = textSizeSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        footerLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setFooterColor(int color) {
        footer.setColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        textColor = colors;
    }

    public void setTextSizeNormal(float px) {
        textSizeNormal = px;
    }

    public void setTextSizeSelected(float px) {
        textSizeSelected = px;
    }

    public void setFooterLineHeight(float px) {
        footerLineHeight = px;
    }

    public void setFooterTriangleHeight(float px) {
        footerTriangleHeight = px;
    }

    /** Whether a thin line separates the titles. */
    public void setMiddleLine(boolean middleLine) {
        this.middleLine = middleLine;
    }

    /** One title per tab, the current one marked; taps turn the pager. */
    public void init(int currentTab, List<TabInfo> tabs, ViewPagerCompat pager) {
        this.pager = pager;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getName());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(textColor);
            // Each listener captures its own final copy of the loop index.
            title.setOnClickListener(v -> onSwitched(position));
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        onSwitched(currentTab);
    }

    /** The pager's scroll in pixels, each page being its width plus the page margin. */
    public void onScrolled(int scroll) {
        this.scroll = scroll;
        invalidate();
    }

    /** Marks the title at position and turns the pager to that page. */
    public void onSwitched(int position) {
        // position is not range-checked. A value past the last title marks no title but is still
        // sent to the pager.
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setSelected(i == position);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == position ? textSizeSelected : textSizeNormal);
        }
        // The pager is turned only when it is on another page. This skips a redundant
        // setCurrentItem when the pager itself drove the switch.
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Three titles across 900 px make each tab 300 px wide.
        float tab = getWidth() / (float) count;
        float bottom = getHeight() - footerLineHeight;
        if (middleLine) {
            for (int i = 1; i < count; i++) {
                // Each divider is 1 px wide and spans the middle half of the height.
                canvas.drawRect(i * tab, getHeight() / 4f, i * tab + 1, getHeight() * 3 / 4f, divider);
            }
        }
        // This needs the non-null pager given to init. A page spans the pager's width plus its
        // margin.
        int page = pager.getWidth() + pager.getPageMargin();
        // With 1080 px pages and no margin, a scroll of 1620 is halfway between pages 1 and 2.
        // With 300 px tabs the bar then starts at 1620 * 300 / 1080 = 450. When the page size is
        // 0, the bar sits under the current title.
        float left = page > 0 ? scroll * tab / page : current * tab;
        canvas.drawRect(left, bottom, left + tab, getHeight(), footer);
        if (footerTriangleHeight > 0) {
            Path triangle = new Path();
            // The triangle rises from the top of the bar at its middle. Its base is twice its
            // height.
            triangle.moveTo(left + tab / 2 - footerTriangleHeight, bottom);
            triangle.lineTo(left + tab / 2, bottom - footerTriangleHeight);
            triangle.lineTo(left + tab / 2 + footerTriangleHeight, bottom);
            triangle.close();
            canvas.drawPath(triangle, footer);
        }
    }
}
