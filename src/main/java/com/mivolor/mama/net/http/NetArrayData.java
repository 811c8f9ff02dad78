/*
 * Collects paged list results for one request. cmd sets the page number and empties the list on a
 * refresh. Subclasses parse each reply and pass the page to addAllData, which appends it, or marks
 * that no pages remain when the page is null or empty. Only the list is carried through a Parcel,
 * and the rebuilt handler has request id 0 and no path.
 */
package com.mivolor.mama.net.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;

/**
 * 
 * 网络数据请求基类(返回集合)
 * 
 */
public class NetArrayData<T extends Entry> extends NetHandler {
	private ArrayList<T> list = new ArrayList<T>();
	
	/**
	 * Starts true, turns false after the first empty page, and only clear sets it back.
	 */
	private boolean hasMore = true;
	
	public NetArrayData(int netType, int reqcode, String command) {
		super(netType,reqcode, command);
	}
	
	public NetArrayData(Parcel source){
		super(1,0,null);
		source.readList(list, NetArrayData.class.getClassLoader());
	}
	
	public void cmd(boolean liveRefresh,int curpage){
		if(liveRefresh){//刷新时需要清空数据源
			clear();
		}
		addStringParameter("curpage", String.valueOf(curpage));
		
	}
	
	@Override
	public void onError(int requestid, int errCode, HttpJsonRequest request) {
		super.onError(requestid, errCode, request);
	}

	@Override
	protected void refreshPageView() {
		super.refreshPageView();
		if (status == NetStatus.failed) {
		}
	}

	public ArrayList<T> getList() {
		return list;
	}
	
	public void addData(T obj) {
		list.add(obj);
	}

	public void addAllData(ArrayList<T> data) {
		// Example: pages of 10, 10 and 0 items leave 20 items in the list and hasMore false.
		if (null == data || data.size()==0) {
			hasMore = false;
		}else {
			list.addAll(data);
		}
		if (!hasMore) {
		}
	}

	public void clear(){
		hasMore = true;
		list.clear();
	}
	public boolean hasMore() {
		return hasMore;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(list);
	}

	public static final Parcelable.Creator<NetArrayData<Entry>> CREATOR = new Parcelable.Creator<NetArrayData<Entry>>() {

		@Override
		public NetArrayData<Entry>[] newArray(int size) {
			return new NetArrayData[size];
		}

		@Override
		public NetArrayData<Entry> createFromParcel(Parcel source) {
			return new NetArrayData<Entry>(source);
		}
	};

}
