package com.mivolor.mama.widget;

/**
 * 
 * ItemView接口
 * ItemView需要加载数据 加载数据只能在onResomne() 中，不能放在onFinishInflate（）或者onAttachedToWindow()
 */
public interface ItemViewLife {
  
	/**
	 * 页面显示时需要处理的逻辑
	 */
	public void onResume();
	
	/**
	 * 页面暂停时，需要处理的逻辑
	 */
	public void onPause();
}
