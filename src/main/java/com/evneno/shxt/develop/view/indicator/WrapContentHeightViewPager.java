/*
 * A pager whose height follows the page shown now. Each measure pass measures one child with no
 * height limit and then fixes the pager's height to that child's measured height. A page-selected
 * listener asks for a new layout, so the height changes as the user switches pages.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * desc 这个是ViewPage高度根据当前布局，如果里面嵌套ListView、GridView,
 *      而这个ListView、GridView涉及到下拉或者分页动态刷新,那么Adapter用notifyDataSetChanged来通知数据更新（带动ViewPage的高度也会跟着变化）
 */
public class WrapContentHeightViewPager extends ViewPagerCompat 
{
    public WrapContentHeightViewPager(Context context)
    {
        this(context, null);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Without a new layout pass, the height would stay at that of the previous page.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try{
            // Measures the child of the current item, wrapping to 0 when that equals the child
            // count.
            int index = getCurrentItem();

            if (index  == getChildCount())
                index = 0;

            View child = getChildAt(index);
            // UNSPECIFIED lets the child report the height it wants rather than the height it is
            // offered.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }catch (Exception e){
            // Any failure, such as getChildAt returning null when there is no child at that index,
            // leaves heightMeasureSpec as it was passed in.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
