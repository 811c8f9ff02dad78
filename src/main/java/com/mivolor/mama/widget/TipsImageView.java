/*
 * Draws a red rounded badge with a count to the right of the image's center, sized from the text
 * set through setTip, setTipColor and setTipSize.
 */
package com.mivolor.mama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivolor.mama.R;
import com.mivolor.mama.util.StrParseUtil;

public class TipsImageView extends ImageView {

	private Paint paint = new Paint();
	
	private String tips;
	
	private String tip_color;
	
	private float tip_size;
	
	/**
	 * Wid and Hei hold the view size from onSizeChanged and are zero before the first layout.
	 */
	private int Wid;
	
	private int Hei;
	
	private Rect textRect = new Rect();
	
	private RectF oval = new RectF();
	
	
	public TipsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TipsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsImageView(Context context) {
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Wid = w;
		Hei = h;
	}
	
	public void setTip(String tip){
		// Values of 100 or more show as a capped label: "150" becomes "99+", while "7" stays "7".
		if(StrParseUtil.parseInt(tip) < 100){
			tips = tip;
		}else{
			tips = "99+";//99条以上统计显示为99+
		}
		invalidate();
		
	}
	
	public void setTipColor(String color){
		tip_color = color;
		invalidate();
	}
	
	public void setTipSize(float size){
		tip_size = size;
		invalidate();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(!TextUtils.isEmpty(tips)){
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			paint.setTextSize((float) (tip_size*0.9));
			paint.getTextBounds(tips, 0, tips.length(), textRect);
			float textWid = textRect.width();
			float textHei = textRect.height();
			
			int xTop = getResources().getDimensionPixelSize(R.dimen.red_tag_top);
			// textRect is reused: after measuring, it becomes the badge box, starting 5 px plus
			// one text width right of center and raised by red_tag_top; width 100, height 100,
			// text 20x10 and red_tag_top 10 give left 75, right 95, top 35, bottom 45.
			textRect.set(Wid/2+5+(int)textWid, Hei/2-(int)textHei/2-xTop, Wid/2+5+(int)textWid*2, Hei/2+(int)textHei/2-xTop);
			float r;
			if(textHei > textWid){
				r = 8*textHei/10;
			}else{
				r = 8*textWid/10;
			}
			float px = textRect.centerX();
			float py = textRect.centerY();
			// The text point is pulled left and down so a circle of radius r around it stays
			// inside the right and top edges: with centre (85, 40) and r 16, 101 exceeds 100, so
			// px becomes 84.
			if(textRect.centerX()+r > Wid){
				px = px-((textRect.centerX()+r)-Wid);
			}
			if(textRect.centerY()-r < 0){
				py = py+(r-textRect.centerY());
			}
			int radius = getResources().getDimensionPixelSize(R.dimen.red_tag_redius);
			int padding_w = getResources().getDimensionPixelSize(R.dimen.red_tag_padding_h);
			int padding_h = getResources().getDimensionPixelSize(R.dimen.red_tag_padding_v);
			paint.setColor(Color.parseColor("#ed5565"));
			oval.set(textRect.left - padding_w, textRect.top - padding_h, textRect.right + padding_w, textRect.bottom + padding_h);
			canvas.drawRoundRect(oval, radius, radius, paint);
			try{
				// An unset or unparsable tip color falls back to black text, while the badge
				// itself is always drawn in #ed5565.
				paint.setColor(Color.parseColor(tip_color));
			}catch(Exception e){
				e.printStackTrace();
				paint.setColor(Color.parseColor("#000000"));
			}
			
			paint.setTextAlign(Paint.Align.CENTER);
			// Subtracting half of ascent plus descent shifts the baseline so the text is
			// vertically centred on py.
			canvas.drawText(tips, 0, tips.length(), px, py-(paint.descent() + paint.ascent()) / 2, paint);
		}
	}

}
