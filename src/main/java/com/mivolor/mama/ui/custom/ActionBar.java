package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.common.ActionBarInterface;

/**
 * 页面顶部的标题栏：左侧返回键和 logo，中间标题或自定义视图，右侧操作项。
 * 操作项的 id 为 actionbar_item，tag 为调用方给出的 Integer 项 id；点击交给宿主 Activity 的
 * ActionBarInterface.onActionBarItem（Fragment 会自己替换这些监听）。
 */
public class ActionBar extends RelativeLayout implements View.OnClickListener {

	private ImageButton mHomeBtn;
	private ImageView mLogo;
	private TextView mTitle;
	private FrameLayout mCustom;
	private LinearLayout mActions;
	private ProgressBar mProgress;

	public ActionBar(Context context) {
		this(context, null);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		Context context = getContext();
		float density = getResources().getDisplayMetrics().density;

		// 自定义视图放在最底层，返回键和操作项后加入，点击时在其上层
		mCustom = new FrameLayout(context);
		addView(mCustom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setMaxWidth((int) (200 * density));
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(mTitle, titleParams);

		LinearLayout left = new LinearLayout(context);
		left.setGravity(Gravity.CENTER_VERTICAL);
		mHomeBtn = new ImageButton(context);
		mHomeBtn.setId(R.id.actionbar_home_btn);
		mHomeBtn.setImageDrawable(backArrow(density));
		mHomeBtn.setBackgroundColor(Color.TRANSPARENT);
		mHomeBtn.setVisibility(GONE);
		mHomeBtn.setOnClickListener(this);
		left.addView(mHomeBtn);
		mLogo = new ImageView(context);
		mLogo.setVisibility(GONE);
		left.addView(mLogo);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(left, leftParams);

		mActions = new LinearLayout(context);
		mActions.setGravity(Gravity.CENTER_VERTICAL);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(GONE);
		mActions.addView(mProgress);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(mActions, rightParams);
	}

	// 白色的返回箭头 "<"
	private static ShapeDrawable backArrow(float density) {
		Path path = new Path();
		path.moveTo(15, 4);
		path.lineTo(7, 12);
		path.lineTo(15, 20);
		ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
		arrow.getPaint().setColor(Color.WHITE);
		arrow.getPaint().setStyle(Paint.Style.STROKE);
		arrow.getPaint().setStrokeWidth(2.5f);
		arrow.setIntrinsicWidth((int) (24 * density));
		arrow.setIntrinsicHeight((int) (24 * density));
		return arrow;
	}

	@Override
	public void onClick(View v) {
		if (getContext() instanceof ActionBarInterface) {
			int itemId = v == mHomeBtn ? R.id.actionbar_home_btn : (Integer) v.getTag();
			((ActionBarInterface) getContext()).onActionBarItem(itemId);
		}
	}

	public void hideActionBar() {
		setVisibility(GONE);
	}

	public void setHomeAction(boolean isHomeVisible) {
		mHomeBtn.setVisibility(isHomeVisible ? VISIBLE : GONE);
	}

	public void setTitle(int titleId) {
		setTitle(getResources().getString(titleId));
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setImageLogo(int resId) {
		mLogo.setImageResource(resId);
		mLogo.setVisibility(VISIBLE);
	}

	/**
	 * 用布局替换标题区域，返回填入的视图
	 */
	public View setMyView(int layoutId) {
		View view = LayoutInflater.from(getContext()).inflate(layoutId, mCustom, false);
		mCustom.removeAllViews();
		mCustom.addView(view);
		mTitle.setVisibility(GONE);
		return view;
	}

	/**
	 * A caller's own view keeps its listeners; it only gets the item id as its tag.
	 */
	public View addAction(int viewId, View customView) {
		customView.setTag(viewId);
		mActions.addView(customView);
		return customView;
	}

	public View addAction(int viewId, int resId) {
		ImageView item = new ImageView(getContext());
		item.setImageResource(resId);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		item.setPadding(padding, 0, padding, 0);
		return addItem(viewId, item);
	}

	/**
	 * resId is the button text; a bgResId of 0 keeps the default background.
	 */
	public View addButtonAction(int viewId, int resId, int bgResId) {
		Button item = new Button(getContext());
		item.setText(resId);
		if (bgResId != 0) {
			item.setBackgroundResource(bgResId);
		}
		return addItem(viewId, item);
	}

	/**
	 * The refresh item is a plain image item; its progress is shown by setProgressBarVisibility.
	 */
	public View addRefreshAction(int viewId, int resId) {
		return addAction(viewId, resId);
	}

	private View addItem(int viewId, View item) {
		item.setId(R.id.actionbar_item);
		item.setOnClickListener(this);
		item.setTag(viewId);
		mActions.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return item;
	}

	public void setProgressBarVisibility(int visibility) {
		mProgress.setVisibility(visibility);
	}

	/**
	 * Removes the item added with this item id.
	 */
	public void removeActionAt(int viewId) {
		for (int i = mActions.getChildCount() - 1; i >= 0; i--) {
			Object tag = mActions.getChildAt(i).getTag();
			if (tag instanceof Integer && (Integer) tag == viewId) {
				mActions.removeViewAt(i);
			}
		}
	}

	public void removeAllActions() {
		mActions.removeAllViews();
		mActions.addView(mProgress);
	}
}
