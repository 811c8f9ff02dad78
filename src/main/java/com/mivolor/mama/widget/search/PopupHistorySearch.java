/*
 * Shows the stored search history as a list popup, with a footer item for clearing that history.
 * The adapter is filled from SearchUtils only while it is empty, and the view hides itself
 * whenever no entries remain. Selections from rows and from the footer come back through
 * onSelectionChanged and are sorted by intent action. A search entry is saved to history and
 * passed on; a clear request wipes the stored history and sends the listener a new entry carrying
 * a dialog-close intent. populate empties the list first, so the next load reads storage again.
 */
package com.mivolor.mama.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.adapter.CommonEntryAdapter;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.SearchUtils;

import java.util.List;

public class PopupHistorySearch  extends RelativeLayout implements Selectable<Entry>, SelectionListener<Entry>   ,View.OnClickListener ,Populatable<Entry>{
	private SelectionListener<Entry> mListener;
	
	private ListView mLv;
	private CommonEntryAdapter mAapter;

	public PopupHistorySearch(Context context) {
		this(context, null);
	}

	public PopupHistorySearch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PopupHistorySearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}

	private void initView(){
		LayoutInflater inflater=LayoutInflater.from(getContext());
		View convertView=inflater.inflate(R.layout.mt_search_item_popup_history, null);

		mLv=(ListView) convertView.findViewById(R.id.lv);
		
		// Tapping the history header only empties the adapter and hides the view; the stored
		// history is not touched.
		convertView.findViewById(R.id.rl_history).setOnClickListener(this);
		
		mAapter=new CommonEntryAdapter(getContext());
		
		mLv.setAdapter(mAapter);

		mAapter.setSelectionListener(this);

		addView(convertView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		// The footer's SearchData is created empty; this view listens for its clear request like
		// any row.
		ItemClearHistorySearch itemClear = new ItemClearHistorySearch(getContext());
		itemClear.populate(new SearchData());
		itemClear.setSelectionListener(this);
		
		mLv.addFooterView(itemClear);
		
		// Loads the first batch of history when the view is built.
		updataSearchHistory();
	}
	
	@Override
	public void setSelectable(boolean enabled) {
		
	}

	@Override
	public void setXSelected(boolean isSelected) {
		
	}

	@Override
	public void setSelectionListener(
			SelectionListener<Entry> listener) {
		this.mListener=listener;
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		
		// Entries are dropped when no listener is set, so a search picked before
		// setSelectionListener is not saved to history either.
		if(mListener!=null&&item!=null){
			
			String action=item.getIntent().getAction();
			
			if(action.equals("com.kituri.app.intent.extra.search")){
				// The chosen entry is written to history before the listener acts on it.
				SearchUtils.addHistorySearch(getContext(), (SearchData) item);
				mListener.onSelectionChanged(item, true);
				
			}else if(action.equals("com.kituri.app.intent.extra.search.clear.history")){
				
				SearchUtils.clearHistory(getContext());

				if(mListener!=null){
					// The listener gets a fresh SearchData whose only content is the close intent,
					// not the footer entry that was tapped.
					Intent intent=new Intent("com.kituri.app.intent.dialog.close");
					SearchData entry=new SearchData();
					entry.setIntent(intent);
					mListener.onSelectionChanged(entry, true);
				}
			}
			
			
		}
		
	}

	public void updataSearchHistory(){
		
		if(mAapter!=null){
			// A filled adapter returns at once, and the visibility below is left as it was;
			// callers that want fresh data call clear first, as populate does.
			if(mAapter.getCount()>0){
				return;
			}
			List<SearchData> lists=SearchUtils.getHistorySearhList(getContext());
			
			if(lists!=null){
				for(SearchData data:lists){
					// Each loaded entry is tagged with the ItemHistorySearch class name before it
					// reaches the adapter.
					data.setViewName(ItemHistorySearch.class.getName());
					mAapter.add(data);
				}
				
				mAapter.notifyDataSetChanged();
				
			}
		}

		if(mAapter.getCount()>0){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		clear();
	}

	public void clear(){
		mAapter.clear();
		setVisibility(View.GONE);
	}

	@Override
	public void populate(Entry obj) {
		clear();
		updataSearchHistory();
	}
}
