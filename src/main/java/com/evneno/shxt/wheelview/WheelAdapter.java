package com.evneno.shxt.wheelview;

/**
 * 滚轮的数据适配器
 */
public interface WheelAdapter {
	
	/**
	 * 获取元素的数量
	 * 
	 * @return 元素的数量
	 */
	public int getItemsCount();
	
	/**
	 * 获取数据项的内容，数据项的格式为String
	 * 
	 * @param index 元素索引
	 * @return 元素内容
	 */
	public String getItem(int index);
	
	/**
	 * 获取元素内容的最大长度
	 * 
	 * @return 最大长度
	 */
	public int getMaximumLength();
}
