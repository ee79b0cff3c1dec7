/*
 * The same tab-and-pager view, made to sit inside a scroll container. It inflates wrap-content
 * layouts and measures its height without the parent's limit, so the pages grow to fit their
 * content. Its createView runs from the base constructor, so these layouts are in place before any
 * attribute is applied.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.evneno.shxt.R;

/**
 * 包裹Viewpage内容的ViewPagerAndIndicator
 * <br/>該類主要用於ScrollView中，這樣的情況下，ViewPager的長度很難由內容撐開，需要固定Viewpager的寬高。否則都是一排的高度
 * <br/> 所以該類重寫了ViewPagerAndIndicator的onMeasure，計算內容高度。
 *
 */
public class ViewPagerAndIndicatorForScrollView extends ViewPagerAndIndicator {

	public ViewPagerAndIndicatorForScrollView(Context context) {
		super(context);
	}

	public ViewPagerAndIndicatorForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerAndIndicatorForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void createView() {
		removeAllViews();
		View convertView =  View.inflate(getContext(), mIndicatorGravity==Gravity.BOTTOM? R.layout.content_warpcontent_viewpager_indicator_bottom: R.layout.content_warpcontent_viewpager_indicator_top, null);
		
		mIndicator = (TitleIndicator) convertView.findViewById(R.id.pagerindicator);
		mPager = (ViewPagerCompat) convertView.findViewById(R.id.pager);
		addView(convertView);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 still fits in the 30 size bits of a MeasureSpec. With AT_MOST,
		// children can take their full height, and the incoming heightMeasureSpec is ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(
			      Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		//按最大可用高度测量，让内容全部展开
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
