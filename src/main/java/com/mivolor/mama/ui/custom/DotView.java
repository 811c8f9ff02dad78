/*
 * Draws a row of equal circles centred horizontally, one per page, and a highlighted circle that
 * slides with the pager's scroll. flushPosition computes the row start and the resting x of the
 * selected dot once the view has a width. onDraw retries it while the start is still unset.
 * onPageScrolled fixes a direction from the scroll offset and stores the offset. onDraw shifts the
 * selected dot by direction × offset × dot pitch, clamped to the row ends.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivolor.mama.R;

public class DotView extends View implements DotViewPageChangeListener {
	private final int DEAULE_OFFSET = 20;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * x of the first dot's centre; -1 means the position has not been computed yet.
	 */
	private float _x = -1;
	private float _y = 0f;
	private float _sel_x = 0;

	/**
	 * Sign applied to the scroll offset in onDraw; it is chosen only while it is still 0.
	 */
	private int orientation = 0; // -1,0,1

	// 0 - （min_e，max_e）；
	// 1 - < min_e；
	// -1 - > max_e；
	private float positionOffset;

	private final float _min_e = 0.3F;
	private final float _max_e = 0.7F;

	private int _count = 0;
	private int _current = 0;
	private int _offset = 0;
	private int size = 0;

	public DotView(Context context) {
		this(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray type = context.obtainStyledAttributes(attrs,
				R.styleable.dot_view);
		try {
			_count = type.getInt(R.styleable.dot_view_count, 0);
			_offset = (int) type.getDimension(R.styleable.dot_view_space,
					(float) DEAULE_OFFSET);
			// The dot diameter is fixed at 20 px, whatever the attributes say.
			size = 20;
		} catch (Exception e) {
			e.printStackTrace();
		}
		type.recycle();

		_current = 0;

		flushPosition();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_count > 0) {
			if (_x < 0) {
				flushPosition();
			}
			float sx = _x;
			// Centre-to-centre pitch: with size 20 and _offset 20, dots sit 40 px apart.
			int offset = size + _offset;

			paint.setColor(getResources().getColor(R.color.mt_dot_normal_color));

			// After the loop, sx holds the last dot's centre, which serves as the upper clamp for
			// the selected dot.
			for (int i = _count - 1; i >= 0; i--) {
				canvas.drawCircle(sx, _y, size / 2, paint);
				if (i > 0) {
					sx = sx + offset;
				}
			}

			paint.setColor(getResources().getColor(R.color.mt_dot_select_color));

			// Example: _sel_x 100, orientation 1, positionOffset 0.5 and pitch 40 give dx = 120.
			float dx = _sel_x + (orientation * positionOffset * offset);
			if (dx < _x) {
				dx = _x;
			} else if (dx > sx) {
				dx = sx;
			}
			canvas.drawCircle(dx, _y, size / 2, paint);

		}
	}

	private void flushPosition() {
		int width = getWidth();

		if (width > 0) {// center align
			// Integer layout. Width 300, size 20, _offset 20 and 3 dots give a row of 40 × 3 − 20
			// = 100, so _x = (300 − 100) / 2 = 100.
			_x = (width - ((size + _offset) * (_count) - _offset)) / 2;
			_y = size / 2;

			_sel_x = _x + _current * (size + _offset);
		}
	}

	public void setCount(int count) {
		_count = count;
		flushPosition();
	}

	public int getCount() {
		return _count;
	}

	public void setDotOffset(int offset) {
		_offset = offset;

		flushPosition();
	}

	public void setCurrentItem(int cur) {
		_current = cur;

		if (_current < 0) {
			_current = 0;
		} else {
			// Keeps the index between 0 and _count − 1.
			if (_current > (_count - 1)) {
				_current = _count - 1;
			}
		}

		flushPosition();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// An offset below 0.3 sets 1 and one above 0.7 sets −1; an offset in between leaves 0, and
		// then the selected dot does not move.
		if (orientation == 0) {
			if (positionOffset < _min_e) {
				orientation = 1;
			} else if (positionOffset > _max_e) {
				orientation = -1;
			}
		}
		this.positionOffset = positionOffset;
		// Stops the selected dot from moving back past the first dot or forward past the last dot.
		if (_current == 0) {
			if (orientation == -1) {
				this.positionOffset = 0;
			}
		} else if (_current == _count - 1) {
			if (orientation == 1) {
				this.positionOffset = 0;
			}
		}

		// When the pager reports a new page, the resting position of the selected dot is
		// recomputed from it.
		if (_current != position) {
			_current = position;
			flushPosition();
		}
		postInvalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}
}
