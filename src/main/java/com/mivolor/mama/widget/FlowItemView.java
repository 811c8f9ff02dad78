/*
 * Renders a titled group of selectable text chips from a FlowEntry and reports chip selection to a
 * SelectionListener. populate builds one chip per child FlowEntry, tags each chip with its entry
 * so later clicks and restyling work from the tag, and keeps the group entry for onClick. The
 * group's from value picks the mode: when it is 1 the header collapses and expands the chips and a
 * chip click toggles that chip; otherwise the header is inert and a click selects the chip. In
 * both modes every other chip is deselected.
 */
package com.mivolor.mama.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.FlowEntry;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.ui.custom.FlowLayout;
import com.mivolor.mama.util.MyAnimationUtils;

public class FlowItemView extends RelativeLayout implements Populatable<FlowEntry>, View.OnClickListener, Selectable<FlowEntry>{
	
	private TextView group_name;
	private FlowLayout fl;
	private View v_line;
	private ImageView iv_expand;
	private SelectionListener<Entry> mListener;
	private FlowEntry mEntry;
	
	public FlowItemView(Context context) {
		this(context, null);
	}
	
	public FlowItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FlowItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Skipped in the layout editor, where all view fields stay null.
	 */
	private void initView(){
		if(!isInEditMode()){
			View mView = LayoutInflater.from(getContext()).inflate(R.layout.mt_flow_item, null);
			group_name = (TextView) mView.findViewById(R.id.group_name);
			fl = (FlowLayout) mView.findViewById(R.id.fl);
			v_line = mView.findViewById(R.id.v_line);
			iv_expand = (ImageView) mView.findViewById(R.id.iv_expand);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(mView, params);
		}
	}
	
	@Override
	public void populate(FlowEntry obj) {
		if(obj != null){
			setData(obj);
			mEntry = obj;
		}
	}
	
	/**
	 * The group's from value also decides whether rl_header gets this view as its click listener,
	 * so a reused view drops an old header listener when the mode changes.
	 */
	private void setData(FlowEntry obj){
		FlowLayout fl = this.fl;
		group_name.setText(obj.getTitle());

		if(1 == obj.getFrom()){
			iv_expand.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_header).setOnClickListener(this);
		}else{
			iv_expand.setVisibility(View.GONE);
			findViewById(R.id.rl_header).setOnClickListener(null);
		}
		
		fl.removeAllViews();//先清空数据，再复用
		// Children that are not FlowEntry instances are skipped, and spacing is set inside the
		// loop, so a group with no such children leaves the FlowLayout spacing as it was.
		for(Entry e : obj.getEntries()){

			if(e instanceof FlowEntry){
				float space = getResources().getDimension(R.dimen.layout_space_padding);
				fl.setHorizontalSpacing(space);
				fl.setVerticalSpacing(space);
				FlowEntry model = (FlowEntry) e;
				TextView child = createTextView(model);
				child.setText(model.getTitle());
				// The tag must be set before markSelect, which reads the entry back from it and
				// keeps its selected flag in step with the chip's look.
				child.setTag(model);
				markSelect(child, model.isSelected());
				fl.addView(child);
			}
		}
		
		// The divider under the group is hidden only for the last group.
		v_line.setVisibility(obj.isLastItem() ? View.GONE : View.VISIBLE);
	}
	
	private TextView createTextView(FlowEntry model){
		TextView child = new TextView(getContext());
		// setTextSize(float) takes scaled pixels, so the pixel dimension is divided by density
		// first: 24 px at density 2.0 gives 12, shown as 12sp.
		float tv_size = getResources().getDimension(R.dimen.tv_size_small_med) / getResources().getDisplayMetrics().density;
		child.setTextSize(tv_size);
		child.setEllipsize(TextUtils.TruncateAt.END);
		int padding_ver = (int) getResources().getDimension(R.dimen.select_text_ver);
		int padding_hor = (int) getResources().getDimension(R.dimen.select_text_hor);
		child.setPadding(padding_hor, padding_ver, padding_hor, padding_ver);
		child.setGravity(Gravity.CENTER);
		child.setOnClickListener(this);
		child.setLines(1);
		child.setHorizontallyScrolling(false);
		setDefaultBg(child, model);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		child.setLayoutParams(params);
		return child;
	}
	
	/**
	 * Selected chips get the blue background and white text; unselected ones get the default
	 * background for their entry's from value and the secondary text color.
	 */
	private void markSelect(TextView child, boolean isSelected){
		FlowEntry entry = (FlowEntry) child.getTag();
		if(isSelected){
			child.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_solid_blue_shape));
			child.setTextColor(getResources().getColor(R.color.white));
			entry.setSelected(true);
		}else{
			setDefaultBg(child, entry);
			child.setTextColor(getResources().getColor(R.color.mt_front_secondary_color));
			entry.setSelected(false);
		}
	}
	
	private void setDefaultBg(TextView child, FlowEntry entry){
		if(entry != null){
			if(1 == entry.getFrom()){
				child.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_solid_content_shape));
			}else{
				child.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_stroke_td0));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int v_id = v.getId();
		// Chips have no id, so any click not on rl_header is handled as a chip click; expanding
		// rotates the arrow from 0 to 180 degrees and collapsing turns it back.
		if(v_id == R.id.rl_header){
			if(fl.getVisibility() == View.GONE){
				fl.setVisibility(View.VISIBLE);
				MyAnimationUtils.rotateAni(0, 180, iv_expand);
			}else{
				fl.setVisibility(View.GONE);
				MyAnimationUtils.rotateAni(180, 0, iv_expand);
			}
		}else{
			FlowLayout fl = this.fl;
			TextView tv = null;
			FlowEntry model = (FlowEntry) v.getTag();
			// When from is 1 the clicked chip toggles; otherwise clicking an already selected chip
			// does nothing. The other chips are cleared in both modes.
			boolean radio = 1 == mEntry.getFrom();
			Intent intent = new Intent("com.kituri.app.intent.extra.flow.item");
			for(int i = 0, len = fl.getChildCount(); i < len; i ++){
				tv = (TextView) fl.getChildAt(i);
				FlowEntry mItem = (FlowEntry) tv.getTag();
				// Chips are matched by entry id, not by view, and the clicked entry gets the
				// flow-item intent before the listener hears of it.
				if(model.getId().equals(mItem.getId())){
					model.setIntent(intent);
					if(radio){
						boolean isSelected = !model.isSelected() ? true : false;
						model.setSelected(isSelected);
						markSelect(tv, isSelected);
						if(mListener != null){
							mListener.onSelectionChanged(model, isSelected);
						}
					}else if(!model.isSelected()){
						markSelect(tv, true);
						if(mListener != null){
							mListener.onSelectionChanged(model, true);
						}
					}
				}else{
					// Other chips are deselected through markSelect only; the listener is not told
					// about these changes.
					markSelect(tv, false);
				}
			}
		}
	}

	@Override
	public void setSelectable(boolean selectable) {
		//不需要实现
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}

	@Override
	public void setXSelected(boolean selected) {
		//不需要实现
	}
	
}
