/*
 * A ListView that, on ACTION_DOWN, makes the touched SlideView row the focused item and collapses
 * every other visible SlideView row, then hands every later touch event to that focused row.
 */
package com.mivolor.mama.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivolor.mama.util.LogUtil;

public class SlideListView extends ListView {

	private SlideView mFocusedItemView;

	public SlideListView(Context context) {
		super(context);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
            int position = pointToPosition(x, y);

            if (position != INVALID_POSITION) {
                // Child index is adapter position minus first visible position: position 12 with
                // first visible 10 is child 2. A null child consumes the event without normal list
                // handling.
                View view = (View) getChildAt(position - getFirstVisiblePosition());
                if(view == null){
                	return true;
                }
                
                LogUtil.v(view.toString()+"!@#"+getChildCount());
               
    			Log.v("class", view.getClass().getName());
    			
    			// Only exact SlideView instances match by class name, so a subclass counts as a
    			// plain row and clears the focused item.
    			if(view.getClass().getName().equals("com.mivolor.mama.widget.SlideView"))
    				mFocusedItemView = (SlideView) view;
    			else mFocusedItemView = null;
    			// collapse every other slide item except the touched one
    			for(int i =0;i<getChildCount();i++){
    				if(i==position - getFirstVisiblePosition())
    					continue;
    				if(getChildAt(i).getClass().getName().equals("com.mivolor.mama.widget.SlideView")){
    					SlideView temp = (SlideView) getChildAt(i);
    					temp.shrink();
    				}
    					
    			}
              }

			

			break;

		default:
			break;
		}
		// A down on empty space leaves the previous focused item unchanged, and moves and ups
		// reach it before normal list handling.
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(ev);

		}
		return super.onTouchEvent(ev);

	}

}
