/*
 * Shows a two-level category browser, with first-level categories in a list and the children of
 * the chosen one in a grid. On view creation the fragment asks the model for first-level
 * categories, and the reply arrives as message 50. It fills the list and selects the first entry
 * automatically, which requests that entry's children; these arrive as message 51 and fill the
 * grid. Taps from both adapters come back through onSelectionChanged and are told apart by the
 * entry's intent action. mPrimaryCategory remembers the current first-level choice so that child
 * taps can be tracked against it.
 */
package com.mivolor.mama.ui.navigation;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.CommonEntryAdapter;
import com.mivolor.mama.data.Category;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.NavigationModel;
import com.mivolor.mama.net.cmd.CmdChildCategory;
import com.mivolor.mama.net.cmd.CmdFirstCategory;
import com.mivolor.mama.ui.BaseFragment;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.navigation.ItemChild;
import com.mivolor.mama.widget.navigation.ItemPrimary;

import java.util.ArrayList;

public class NavigationFragment extends BaseFragment<NavigationModel> implements View.OnClickListener,SelectionListener<Entry>{
	
	private ListView lv_primary_list;
	
	private GridView gv_category_grid;
	
	private CommonEntryAdapter mPrimaryAdapter;
	
	private CommonEntryAdapter mCategoryAdapter;
	
	/**
	 * Set by categoryClick and null until the first primary list has been handled; while it is
	 * null, child taps are not tracked.
	 */
	private Category mPrimaryCategory = null;


	@Override
	protected NavigationModel initJsonModel() {
		return new NavigationModel();
	}

	@Override
	public void onRefreeshComplete() {
		
	}

	@Override
	public int getLayoutID() {
		return R.layout.mt_navigation_fragment;
	}

	@Override
	public void initDataBundle(Bundle savedInstanceState) {
		
	}

	/**
	 * Both adapters report taps to this fragment, and then the first-level request starts behind a
	 * progress dialog; its result is picked up as message 50 in handleMessage.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		lv_primary_list = (ListView)view.findViewById(R.id.lv_primary_list);
		gv_category_grid = (GridView)view.findViewById(R.id.gv_category_grid);
		findViewById(R.id.fl_search).setOnClickListener(this);
		
		mPrimaryAdapter = new CommonEntryAdapter(getActivity());
		mCategoryAdapter = new CommonEntryAdapter(getActivity());
		
		lv_primary_list.setAdapter(mPrimaryAdapter);
		gv_category_grid.setAdapter(mCategoryAdapter);
		
		mPrimaryAdapter.setSelectionListener(this);
		mCategoryAdapter.setSelectionListener(this);
		
		showDialogProgress();
		getJsonModel().cmdFirstCategory();
	}

	public void setData(boolean isRefree) {
		
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void onClick(View v) {
		// Only the search box is handled, and any throwable from navigation or tracking is printed
		// and swallowed so a click cannot end the fragment.
		try {
			int id = v.getId();
			if (id == R.id.fl_search) {
				ProjectApplication.goToSearchActivity(getActivity(), 
						new SearchData());
				TrackerUtils.TrackOnClick(getActivity(),"classify_search");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		try {
			// Message 50 carries the first-level categories; message 51 carries the children of
			// whichever category categoryClick last requested.
			switch (msg.what) {
				case 50:
					CmdFirstCategory response = getJsonModel().getFirstCategory();
					if(response != null){
							ArrayList<Category> list = response.getList();
							// Clearing first keeps a repeated reply from doubling the list; each
							// item's index is its position, so the third category gets index 2.
							mPrimaryAdapter.clear();
							for(Category cg : list){
								cg.setViewName(ItemPrimary.class.getName());
								cg.setIndex(mPrimaryAdapter.getCount());
								mPrimaryAdapter.add(cg);
							}
							// Posting defers the scroll until the grid has taken its new contents.
							gv_category_grid.post(new Runnable() {  
						           @Override  
						           public void run() {  
						        	   gv_category_grid.setSelection(0);  
						           }  
						       });
							
							// Selecting the first category automatically keeps the grid from
							// starting empty; with no categories no child request is made.
							if (mPrimaryAdapter.getCount() > 0)
								this.categoryClick((Category)mPrimaryAdapter.getItem(0));
					}
					break;
				case 51:
					CmdChildCategory childCategory = getJsonModel().getChildCategory();
					if(childCategory != null){
						ArrayList<Category> list = childCategory.getList();
						// The grid is not cleared here because categoryClick already cleared it
						// before sending the request.
						for(Category cg : list){
							cg.setViewName(ItemChild.class.getName());
							mCategoryAdapter.add(cg);
						}
						gv_category_grid.post(new Runnable() {  
					           @Override  
					           public void run() {  
					        	   gv_category_grid.setSelection(0);  
					           }  
					       });
					}
					break;
				default:
					break;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSelectionChanged(Entry entry, boolean isSelected) {
		if (entry != null) {
			Category mCategory = (Category)entry;
			// The navigation action marks a first-level item and the search action marks a child
			// item.
			if (entry.getIntent().getAction().equals("com.kituri.app.intent.action.navigation.change")) {//一级分类切换
				categoryClick(mCategory);
				// The event name uses a 1-based position, so index 0 becomes "classify_frist1".
				TrackerUtils.TrackOnClickForNavigation(getActivity(), "classify_frist" + (mCategory.getIndex() + 1), mCategory.getId(), "");
			} else if (entry.getIntent().getAction().equals("com.kituri.app.intent.extra.search")) {//点击子类统计事件
				SearchData data = new SearchData();
				data.setFcategoryid(mCategory.getId());
				ProjectApplication.goToSearchActivity(getActivity(), data);
				// The second-level event needs both parent and child ids, so it is skipped until a
				// primary category has been chosen.
				if (mPrimaryCategory != null) {
					TrackerUtils.TrackOnClickForNavigation(getActivity(), "classify_second" + (mCategory.getIndex() + 1), mPrimaryCategory.getId(), mCategory.getId());
				}
			}
		}
	}
	
	/**
	 * Records the choice, empties the grid, and gives every primary item the chosen index so each
	 * row can tell whether it is the current one. After redrawing the list it requests the
	 * children, whose reply comes back as message 51.
	 */
	private void categoryClick(Category cg) {
		mPrimaryCategory = cg;
		showDialogProgress();
		mCategoryAdapter.clear();
		for (int i = 0; i < mPrimaryAdapter.getCount(); i++) {
			((Category)mPrimaryAdapter.getItem(i)).setCurrentPosition(cg.getIndex());
		}
		mPrimaryAdapter.notifyDataSetChanged();
		getJsonModel().cmdChildCategory(cg.getId());
	}
}
