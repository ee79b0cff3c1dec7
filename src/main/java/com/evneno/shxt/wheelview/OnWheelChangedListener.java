package com.evneno.shxt.wheelview;

/**
 * 滚轮变化的监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 当滚轮的值更变时回调
	 * 
	 * @param wheel 滚轮
	 * @param oldValue 旧的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
