/*
 * Drives a search field with a cancel button and a history popup, and reports searches to the
 * selection listener. The IME search action, the Enter key, or a typed newline sends the text
 * through gotoSearch. A keyword that passes SearchUtils is written with a search action onto the
 * one SearchData this view owns, and then the field is cleared. Focus changes refresh or clear the
 * popup history. Entries the popup reports are forwarded or used to refresh or clear it. populate
 * only reaches the popup and never replaces the view's own data.
 */
package com.mivolor.mama.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.SearchUtils;
import com.mivolor.mama.widget.search.PopupHistorySearch;

public class DialogSearchBar extends RelativeLayout implements Selectable<Entry> ,View.OnClickListener, TextView.OnEditorActionListener, SelectionListener<Entry>, TextWatcher, View.OnFocusChangeListener,Populatable<Entry>{

	public DialogSearchBar(Context context) {
		this(context, null);
	}

	public DialogSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private EditText et_search;
	private TextView tv_cancel;
	private PopupHistorySearch popup_history_search;
	
	private SelectionListener<Entry> mListener;
	private SearchData mData;
	private void initView(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.mt_dialog_search, null);
		et_search = (EditText) view.findViewById(R.id.et_search);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		popup_history_search = (PopupHistorySearch) view.findViewById(R.id.phs_search);
		tv_cancel.setOnClickListener(this);
		// This view also listens to the popup, so the popup's events arrive in onSelectionChanged
		// below.
		popup_history_search.setSelectionListener(this);
		et_search.setOnEditorActionListener(this);
		et_search.addTextChangedListener(this);
		et_search.setOnFocusChangeListener(this);
		addView(view);
		// This single SearchData carries every close and search event.
		mData = new SearchData();
		// The root is clickable too, so a tap on the bar outside its children also reports close.
		setOnClickListener(this);
	}
	
	@Override
	public void setSelectable(boolean optional) {
		
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if(null != mListener && mData != null){
			// Both branches send the same close action, so tv_cancel and the root view give the
			// same result.
			if (v.getId() == R.id.btn_close) {
				mData.setIntent(new Intent("com.kituri.app.intent.dialog.close"));
				mListener.onSelectionChanged(mData, true);
			} else {
				mData.setIntent(new Intent("com.kituri.app.intent.dialog.close"));
				mListener.onSelectionChanged(mData, true);
			}
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// For IME actions the event can be null; otherwise the Enter key code matches. A match
		// returns true even without a listener, which keeps the default editor action from
		// running.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			if (null != mListener) {
				gotoSearch(et_search.getText().toString());
			}
			return true;
		}
		return false;
	}

	private void gotoSearch(String keyWord){
		// A keyword that fails the check reports nothing and stays in the field.
		if (SearchUtils.checkSearchTxt(keyWord)) {
			if (null != mListener && mData != null) {
				mData.setIntent(new Intent("com.kituri.app.intent.extra.search"));
				mData.setKeyWord(keyWord);
				mListener.onSelectionChanged(mData, true);
				// Clearing the field fires afterTextChanged with empty text, which contains no
				// newline and so stops there.
				et_search.setText("");
			}
		}
	}

	@Override
	public void onSelectionChanged(Entry object, boolean selected) {
		if(null != mListener){
			// Each popup entry must carry an intent with an action. Only the search, show and
			// close actions do anything, and search is forwarded unchanged.
			String action = object.getIntent().getAction();
			if(action.equals("com.kituri.app.intent.extra.search")){
				mListener.onSelectionChanged(object, true);
			}else if(action.equals("com.kituri.app.intent.dialog.show")){
				popup_history_search.updataSearchHistory();
			}else if(action.equals("com.kituri.app.intent.dialog.close")){
				popup_history_search.clear();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		if(str.contains("\n")){
			// The last character is dropped to strip the newline. For example, "milk\n" becomes
			// the keyword "milk".
			String keyWord = et_search.getText().toString().substring(0, et_search.getText().toString().length()-1);
			if(!TextUtils.isEmpty(keyWord)){
				gotoSearch(keyWord);
			}
			str = str.replaceAll("\n", "");
			// setText triggers afterTextChanged again, but the stripped text has no newline, so it
			// runs only one more pass.
			et_search.setText(str);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus loads the history, and losing it clears the popup.
		if(hasFocus){
			popup_history_search.updataSearchHistory();
		}else{
			popup_history_search.clear();
		}
	}

	@Override
	public void populate(Entry data) {
		if(popup_history_search!=null){
			popup_history_search.populate(data);
		}
	}
}
