/*
 * Shows the entries of EmojiContants.emoji_ids as a paged grid with a page indicator. Once
 * inflation finishes, it finds the ViewPager and indicator children, fetches the decoded strings
 * from EmojiContants, works out the page count and builds one GridView per page, each holding up
 * to COUNT images followed by a delete cell. Taps go to the listener set through
 * setOnItemClickListener, which receives either the global emoji index with its string and
 * drawable id, or a delete notice. Page changes move the indicator's selection.
 */
package com.lorretix.platform.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lorretix.R;
import com.lorretix.platform.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiView extends RelativeLayout{
	private static final int[] emoji_id_list = EmojiContants.emoji_ids;
	private String[] emoji_id_name;
	private Context context;
	/** 每一页表情 */
	private ArrayList<GridView> grids = new ArrayList<GridView>();
	/**行数*/
	private static final int ROW=3;
	/**每行表情数量*/
	private static final int COLUMN=7;
	/**每页表情数量*/
	private static final int COUNT=20;
	/**表情页数 */
	private int page = 0;
	private ViewPager viewPager;
	private EmojiFlowIndicatorView mFlowIndicator;
	public EmojiView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context=context;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (ViewPager)findViewById(R.id.emoji_viewpager);
		mFlowIndicator = (EmojiFlowIndicatorView)findViewById(R.id.emoji_flowIndicato);
		EmojiContants emoji = EmojiContants.creat();
		emoji_id_name = emoji.getEmojiUtf8();
		if(emoji_id_name == null){
			ToastUtil.show(getContext(), "读取表情出错");
		}
		else{
		   getPageNum();
		   initGridView();
		}
	}
	/**
	 * 计算表情页数
	 */
	private void getPageNum(){
		// Rounds up: 126 ids with COUNT 20 leave a remainder of 6, so page becomes 6 + 1 = 7, and
		// the last page holds 6 images.
		if(emoji_id_list.length%COUNT==0){
			page=emoji_id_list.length/COUNT;
		}else{
			page=emoji_id_list.length/COUNT+1;
		}
	}
	/**
	 * 初始化GridView
	 */
	private void initGridView(){
		mFlowIndicator.setCount(page);
		int num=0;
		for (int i = 0; i < page; i++) {
			List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
			// Each page takes COUNT ids plus one delete cell, 21 cells that fill ROW 3 by COLUMN
			// 7. num carries over across pages, and the break ends the last page early.
			for (int j = 0; j < COUNT; j++) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("PIC", emoji_id_list[num]);
				num++;
				list.add(map);
				if(num>=emoji_id_list.length)
					break;
			}
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("PIC", R.drawable.emoji_delete);
			list.add(map);
			GridView gView = (GridView) LayoutInflater.from(context).inflate(R.layout.emoji_grid,null);
			gView.setSelector(new ColorDrawable(0));//选中后为透明背景
			gView.setNumColumns(COLUMN);
			SimpleAdapter adapter  = new SimpleAdapter(context, list, R.layout.emoji_grid_item, new String[]{"PIC"},new int[] {R.id.emoji_item_image});
			gView.setAdapter(adapter);
			grids.add(gView);
		}
		for(int i = 0 ; i< grids.size();i++){
			final int gridsId =i;
			grids.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(onItemClickListener!=null){
						try{
					    // The delete cell comes last in each page, so a tap on the final child
					    // position goes to onDeleteClick.
					    if(parent.getChildCount()-1==position){
						    onItemClickListener.onDeleteClick();
					    }else{
						    // Turns the page-local position into the global index; for example,
						    // page 2, cell 5 gives 2 * 20 + 5 = 45, which is used for both the
						    // string and the drawable id.
						    int itemId = gridsId * COUNT + position;
						    onItemClickListener.onItemClick(itemId, emoji_id_name[itemId], emoji_id_list[itemId]);
					    }
						}catch(Exception e){
							e.printStackTrace();
							ToastUtil.show(getContext(), "读取表情出错");
						}
				    }
				}
			});
		}
		// Attached only after grids is filled, because getCount and instantiateItem read from that
		// list.
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return grids.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(grids.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(grids.get(position));
			return grids.get(position);
		}
	};
	/**
	 * 表情切换
	 *
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			mFlowIndicator.setSeletion(arg0);
		}
	}
	/**
	 * Null until set; while it is null, taps do nothing.
	 */
	private EmojiViewOnItemClickListener onItemClickListener;

	public void setOnItemClickListener(EmojiViewOnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
