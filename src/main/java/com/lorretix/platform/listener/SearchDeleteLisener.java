package com.lorretix.platform.listener;

/**
 * 搜索框文本长度监听
 */
public interface SearchDeleteLisener {
	
	/**内容改变事件*/
	void contentChangeLisener(String content);
	
	/**点击请求搜索按钮响应的动作*/
	void SearchAction();

	/**点击请求清除内容按钮*/
	void XxDelAction();
}
