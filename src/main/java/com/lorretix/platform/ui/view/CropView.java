package com.lorretix.platform.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorretix.platform.ui.activity.LorretixCropModifyActivity;

public class CropView extends View {
	private Paint mPaint;
	public static int width = 0;
	public static int height = 0;
	public static int viewHeight = 0;
	public static int viewWidth = 0;
	public CropView(Context cxt, AttributeSet attr) {
		super(cxt, attr);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewHeight = this.getHeight();
		viewWidth = this.getWidth();
		mPaint = new Paint();
		mPaint.setColor(Color.GREEN);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4f);
		// The box is centred horizontally on LorretixCropModifyActivity.width rather than this
		// view's own width, and vertically on this view's height. With viewHeight 800 and height
		// 400 the top edge is 200 and the bottom 600.
		canvas.drawRect(new Rect((LorretixCropModifyActivity.width - width)/2
                ,(viewHeight - height)/2,
                (LorretixCropModifyActivity.width - width)/2+width,
                (viewHeight - height)/2 +height), mPaint);
		mPaint.setColor(Color.GREEN);
	}
 /**
  * Sets the size drawn by every CropView, because the fields are static. It does not request a
  * redraw, so the new size appears only on the next onDraw.
  */
 public static void SetWh(int w, int h){
	 width = w;
	 height = h;
 }
}
