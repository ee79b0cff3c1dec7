package com.evneno.shxt.wheelview;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动开始时的回调
	 * 
	 * @param wheel 滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚动结束时的回调
	 * 
	 * @param wheel 滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}
