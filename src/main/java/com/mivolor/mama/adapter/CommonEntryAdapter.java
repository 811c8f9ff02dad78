/*
 * Adds two things to EntryAdapter. Row views that implement ItemViewLife are tracked weakly so
 * that onResume and onPause can be forwarded to them. A single CarErrorData entry stands in for
 * the list on network failure. Every add overload removes that error entry first, and clear also
 * empties the view map.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivolor.mama.data.CarEmptyData;
import com.mivolor.mama.data.CarErrorData;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.data.EntryList;
import com.mivolor.mama.widget.ItemViewLife;
import com.mivolor.mama.widget.car.ItemCarError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 通用的EntryAdapter，在onResume/onPause时通知已创建的子View；添加数据时清除网络错误项
 */
public class CommonEntryAdapter extends EntryAdapter {
	/**
	 * Keyed by the view's hashCode, so when a recycled view comes back from getView it overwrites
	 * its own entry instead of being added twice. Weak references let discarded rows be collected
	 * while still registered.
	 */
	private Map<Integer, WeakReference<ItemViewLife>> map = new HashMap<Integer, WeakReference<ItemViewLife>>();;
	public CommonEntryAdapter(Context context) {
		super(context);
	}

	private void putWeakView(View view){
		if(view == null || map == null ||  !(view instanceof ItemViewLife))
			return;
		map.put(view.hashCode(), new WeakReference<ItemViewLife>((ItemViewLife) view));
	}
	
	/**
	 * Calls onResume on each registered row whose reference still resolves. Collected rows are
	 * skipped, but their entries stay until clear(). Any exception stops the walk silently.
	 */
	public void onResume(){
		if(map == null)
			return;
		try{
		    Iterator<Map.Entry<Integer, WeakReference<ItemViewLife>>> iter = map.entrySet().iterator();
			if(iter != null){
				while(iter.hasNext()){
					WeakReference<ItemViewLife> value = iter.next().getValue();
					if(value != null && value.get() !=null)
						value.get().onResume();;
				}
			}
		}catch(Exception e){
		}
	}
	
	public void onPause(){
		if(map == null)
			return;
		try{
		    Iterator<Map.Entry<Integer, WeakReference<ItemViewLife>>> iter = map.entrySet().iterator();
			if(iter != null){
				while(iter.hasNext()){
					WeakReference<ItemViewLife> value = iter.next().getValue();
					if(value != null && value.get() !=null)
						value.get().onPause();;
				}
			}
		}catch(Exception e){
		}
	}
	
	@Override
	public void clear() {
		// Dropping the registered views keeps lifecycle calls from reaching rows of the discarded
		// data.
		super.clear();
		if(map != null)
			map.clear();
	}
	
	/**
	 * 把View保存作为弱引用，以免内存泄露
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View buildConvertView = super.getView(position, convertView, parent);
		putWeakView(buildConvertView);
		return buildConvertView;
	}
	
	/**
	 * 设置成网络异常错误模式.
	 * 如果集合中没有数据，就添加错误数据,用于显示网络错误的界面。
	 * 
 	 */
	public void setErrorMode(){
		// Real data is kept on screen. Only an empty list, or one that starts with the empty
		// placeholder, is replaced by the single error entry at index 0.
		if(getCount() == 0 || getItem(0) instanceof CarEmptyData){
			clear();
			CarErrorData data = new CarErrorData();
			data.setViewName(ItemCarError.class.getName());
			insert(data, 0);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void add(Entry entry) {
		checkNetError();
		super.add(entry);
	}
	
	@Override
	public void add(Entry entry, int index) {
		checkNetError();
		super.add(entry, index);
	}
	
	@Override
	public void add(Entry[] entrys) {
		checkNetError();
		super.add(entrys);
	}
	
	@Override
	public void add(EntryList e) {
		checkNetError();
		super.add(e);
	}
	
	/**
	 * Runs before every add overload, so the first real entry replaces the error placeholder
	 * instead of being shown after it.
	 */
	private void checkNetError(){
		if(getCount() > 0 && getItem(0) instanceof CarErrorData){
			clear();
		}
	}
}
