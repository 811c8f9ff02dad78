/*
 * Shows the filter tab of a search: filter groups loaded by SearchFilterModel for the current
 * keyword or category, plus an in-stock-only toggle in a list header. The activity's adapter calls
 * update with the tab's SearchNavData, which sends the request; message 44 then rebuilds the list,
 * marking each value selected when its id matches the stock, brand or specification setting
 * already in the nav data. Item selections and the stock toggle edit mFilter; submit copies it
 * into the nav data, tags that with the filter action and hands it to the listener, which in
 * SearchActivity reruns the search. The clear and submit buttons respond only after a non-empty
 * result has loaded.
 */
package com.mivolor.mama.ui.search;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mivolor.mama.R;
import com.mivolor.mama.data.FlowEntry;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.data.SearchNavData;
import com.mivolor.mama.data.SearchResultQuery;
import com.mivolor.mama.data.SearchResultQueryValue;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.data.ListEntry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.SearchFilterModel;
import com.mivolor.mama.ui.BaseLoadMoreFragment;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.FlowItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFilterFragment extends BaseLoadMoreFragment<SearchFilterModel> implements
        OnClickListener, BaseSearchFragment,SelectionListener<Entry>,Selectable<Entry> {

    /**
     * Starts as the nav data from the arguments; update replaces it and submit changes it in
     * place.
     */
    private SearchNavData mNavData;
    private ImageView iv_in_stock_only;
    private SelectionListener<Entry> mListener;
    /**
     * Maps a group key or "hasinventoryonly" to the chosen id; an empty string means the choice
     * was removed. Each non-empty load rebuilds it.
     */
    private HashMap<String,String> mFilter = new HashMap<String,String>();

    @Override
    public int getLayoutID() {
        return R.layout.mt_search_filter_fragment;
    }

    @Override
    public void initView() {
        super.initView(false);
        // Automatic load-more is off, and below only pull-from-start is enabled.
        setAutoLoadMore(false);

        LayoutInflater inflater = getLayoutInflater(null);
        LinearLayout headView = (LinearLayout) inflater.inflate(
                R.layout.mt_search_filter_fragment_header, null);
        iv_in_stock_only = (ImageView)headView.findViewById(R.id.iv_in_stock_only);
        iv_in_stock_only.setOnClickListener(this);
        mLv.addHeaderView(headView);
        mAdapterList.setSelectionListener(this);
        mLv.setAdapter(mAdapterList);
        mRefreshListView.setMode(Mode.PULL_FROM_START);
        // Reads the nav data under the key that the adapter's getItem stores it with.
        mNavData = (SearchNavData) getArguments().getSerializable(
                "com.kituri.app.intent.extra.search.tag.nav");
        // Buttons stay inert until a result arrives.
        enableCommit(false);
    }

    private boolean check() {
        // A request needs nav data with a keyword or a category id; with both empty, nothing is
        // requested.
        return null != mNavData && (!TextUtils.isEmpty(mNavData.getKeyWord()) || !TextUtils.isEmpty(mNavData.getFcategoryid()));
    }

    @Override
    protected SearchFilterModel initJsonModel() {
        return new SearchFilterModel();
    }

    @Override
    public void onRefreeshComplete() {

    }
    
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        switch (msg.what) {
            case 44:
            	// The list is emptied before the result is checked, so an empty result leaves an
            	// empty list and inert buttons.
            	mAdapterList.clear();
                mRefreshListView.onRefreshComplete();
                ArrayList<SearchResultQuery> data = getJsonModel()
                        .getCmdSearchFilter().getList();
                if (null != data && data.size() > 0) {
                    iv_in_stock_only.setSelected("true".equals(mNavData.getHasinventoryonly())?true:false);
                    // Rebuilt from the nav data's current values, this replaces mFilter, so
                    // unsubmitted edits are dropped on every load.
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("hasinventoryonly", mNavData.getHasinventoryonly());
                    map.put("brandid", mNavData.getBrandid());
                    map.put("specificationid", mNavData.getSpecificationid());
                    this.mFilter = map;
                    int couter = data.size();
                    SearchResultQuery q;
                    // Groups with a null or empty value list are skipped. Example: with brandid
                    // "12" in the nav data, the brand group's value with id "12" is marked
                    // selected and every other brand value unselected.
                    for (int i = 0; i < couter; i++) {
                    	q = data.get(i);
                        ArrayList<SearchResultQueryValue> list = q.getValue();
                        if(null!= list && list.size()>0){
                        	String id;
                        	for (SearchResultQueryValue v : list) {
                        		v.setParentId(q.getKey());
                        		v.setParentTitle(q.getName());
                        		if(null != map && map.size()>0){
                        			id = map.get(q.getKey());
                        			if(v.getId().equals(id)){
                        				v.setSelected(true);
                        			}else{
                        				v.setSelected(false);
                        			}
                        		}
                            	v.setFrom(1);
                                // Each value becomes a child entry of its group; clearSelection
                                // later walks these children.
                                q.add(v);
                            }
                            q.setLastItem(i == couter - 1);
                            q.setViewName(FlowItemView.class.getName());
                            q.setFrom(1);
                            mAdapterList.add(q);
                        }
                    }
                    enableCommit(true);
                }else{
                	enableCommit(false);
                }
        }
    }

    /**
     * Attaches or removes this fragment as click listener instead of disabling the views, so taps
     * do nothing while it is removed.
     */
    private void enableCommit(boolean enable) {
        TextView tv_clear_selection = (TextView) findViewById(R.id.tv_clear_selection);
        tv_clear_selection.setOnClickListener(enable ? this : null);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(enable ? this : null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_submit) {
            submitFilter();
        } else if (id == R.id.tv_clear_selection) {
            iv_in_stock_only.setSelected(false);
            clearSelection();
        } else if (id == R.id.iv_in_stock_only) {
            // The view's selected state is flipped and written to the filter as "true" or "false";
            // only turning it on sends a tracking event.
            boolean isSelected = !v.isSelected();
            v.setSelected(isSelected);
            filterStock(isSelected);
            if(isSelected){
				TrackerUtils.TrackOnClick(getActivity(),"search_available");
            }
        }
    }

    /**
     * Only the stock entry survives, set to "false"; brand and specification then read as null in
     * submitFilter.
     */
    private void setDefaultFilter(){
    	mFilter.clear();
    	mFilter.put("hasinventoryonly", "false");
    }
    
    private void filterStock(boolean isSelected){
    	mFilter.put("hasinventoryonly", isSelected?"true":"false");
    }
    
    /**
     * Copies the three filter values into the nav data and sets the filter action, on which
     * SearchActivity resets tab icons and searches again. Without nav data only a toast is shown.
     */
    private void submitFilter() {
    	SearchData data  = mNavData;
    	if(null == data){
    		showToast(R.string.cap_key_word_required);
    	}else{
    		data.setBrandid(mFilter.get("brandid"));
            data.setHasinventoryonly(mFilter.get("hasinventoryonly"));
            data.setSpecificationid(mFilter.get("specificationid"));
            
            Intent it = new Intent("com.kituri.app.intent.extra.search.filter");
            data.setIntent(it);
            
            if(null != mListener){
				mListener.onSelectionChanged(data, true);
            }
    	}
    }

    private void clearSelection() {
        // Walks two levels of FlowEntry children, unselects every selected value, redraws, then
        // resets mFilter to its default.
        ListEntry listEntry = mAdapterList.getListEntry();
        List<Entry> parentList = listEntry.getEntries();
        FlowEntry parentEntry;
        for (Entry parent : parentList) {
            if (parent instanceof FlowEntry) {
                parentEntry = (FlowEntry) parent;
                List<Entry> sonList = parentEntry.getEntries();
                for (Entry son : sonList) {
                    if (son instanceof FlowEntry) {
                        FlowEntry entry = (FlowEntry) son;
                        if(entry.isSelected()){
                            entry.setSelected(false);
                        }
                    }
                }
            }
        }
        mAdapterList.notifyDataSetChanged();
        setDefaultFilter();
    }

    @Override
    protected void requestList(int pageIndex, int pageSize) {
        if (check()) {
        	if(mNavData !=null){
        		showDialogProgress();
                getJsonModel().cmdSearch(mNavData.getKeyWord(),mNavData.getFcategoryid(),pageIndex==1, pageIndex);
        	}
        }
    }

    @Override
    public void update(SearchNavData data) {
        this.mNavData = data;
        requestList(1, 20);
    }

	@Override
	public SearchNavData getNavData() {
		return this.mNavData;
	}

	@Override
	public void clear() {
		
	}

	@Override
	public void initDataBundle(Bundle b) {
		
	}

	@Override
	public void onActionBarItem(int itemid) {
		
	}
	
	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		if (item != null) {
			Intent intent = item.getIntent();
			String action = "";
			if (intent != null) {
				action = intent.getAction();
			}
			if ("com.kituri.app.intent.extra.flow.item".equals(action)) {
				FlowEntry flowItem = (FlowEntry) item;
				if (null != flowItem) {
					mFilter.put(flowItem.getParentId(), selected?flowItem.getId():"");
				}
			}
		}
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

}
