/*
 * A ViewPager with only the layout-attribute constructor. TitleIndicator reads its current item,
 * width and page margin, and turns it.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of ViewPagerAndIndicator. */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
