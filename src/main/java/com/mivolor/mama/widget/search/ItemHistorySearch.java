/*
 * A search-history row showing one past keyword. populate casts the Entry to SearchData, writes
 * its keyword and shows the keyword row, while hiding the clear label that shares the history
 * layout. A tap on the keyword row tags the item with the search intent action and passes it to
 * the SelectionListener. The clear label keeps its own handler with the clear-history action.
 */
package com.mivolor.mama.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class ItemHistorySearch extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {

    private TextView tv_name;
    private View rl_search_history;
    private TextView tv_clear_search_history;
    private SearchData mData;
    private SelectionListener<Entry> mListener;

    public ItemHistorySearch(Context context) {
        this(context, null);
    }

    public ItemHistorySearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHistorySearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.mt_search_item_history, null);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        rl_search_history = (View) convertView.findViewById(R.id.rl_search_history);
        tv_clear_search_history = (TextView) convertView.findViewById(R.id.tv_clear_search_history);
        // Both parts of the shared layout get the listener; because setData sets the clear label
        // to GONE, taps on a populated row come from the keyword row.
        rl_search_history.setOnClickListener(this);
        tv_clear_search_history.setOnClickListener(this);
        addView(convertView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setData(SearchData obj) {
        // obj is used without a null check; populate calls this only with a non-null entry.
        tv_name.setText(obj.getKeyWord());
        // Visibility is set on every populate because the clear-history row uses the same layout
        // with these two states reversed.
        rl_search_history.setVisibility(View.VISIBLE);
        tv_clear_search_history.setVisibility(View.GONE);
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (SearchData) data;
            this.setData(mData);
        }
    }

    @Override
    public void onClick(View v) {
        // A click needs both a listener and a populated item, so taps before populate are ignored.
        if (mListener != null && mData != null) {
            int id = v.getId();
            if (id == R.id.rl_search_history) {
                mData.setIntent(new Intent("com.kituri.app.intent.extra.search"));
                mListener.onSelectionChanged(mData, true);
            } else if (id == R.id.tv_clear_search_history) {
                mData.setIntent(new Intent("com.kituri.app.intent.extra.search.clear.history"));
                mListener.onSelectionChanged(mData, true);
            }
        }
    }

}
