/*
 * Shows bitmaps clipped to an ellipse that fills the bitmap's bounds. setImageBitmap draws an
 * anti-aliased oval into a reusable ARGB_8888 buffer, then paints the source over it with SRC_IN
 * so that only the pixels inside the oval remain. The buffer is what the view displays. Images set
 * through setImageDrawable pass through unclipped.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OvalImageView extends ImageView {

	public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Bitmap mSrc;
	private Canvas c;

	public OvalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OvalImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		createBitmap(bm);
		super.setImageBitmap(mSrc);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	private void createBitmap(Bitmap dst) {
		
		if(dst==null||dst.isRecycled()){
			return;
		}
		
		// The buffer and its canvas are reallocated only when the buffer is missing, recycled, or
		// of a different size.
		if (mSrc == null||mSrc.isRecycled()
				|| mSrc.getWidth() != dst.getWidth()
				|| mSrc.getHeight() != dst.getHeight()) {
			mSrc = Bitmap.createBitmap(dst.getWidth(), dst.getHeight(),
					Bitmap.Config.ARGB_8888);
			c = new Canvas(mSrc);
		}
		Paint p = new Paint();
		p.setAntiAlias(true);
		RectF oval = new RectF(0, 0, dst.getWidth(), dst.getHeight());
		c.drawOval(oval, p);
		// SRC_IN keeps the source only where the oval already drew, so pixels outside the ellipse
		// stay transparent.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(dst, 0, 0, p);
	}
}
