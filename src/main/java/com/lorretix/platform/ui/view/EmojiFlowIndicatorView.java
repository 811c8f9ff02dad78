package com.lorretix.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivolor.mama.ui.custom.DotView;

/**
 * 表情页指示器, 圆点由DotView绘制
 */
public class EmojiFlowIndicatorView extends DotView {
	public EmojiFlowIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * DotView only moves the selected dot on the next draw, so a redraw is asked for here.
	 */
	public void setSeletion(int position) {
		setCurrentItem(position);
		invalidate();
	}
}
