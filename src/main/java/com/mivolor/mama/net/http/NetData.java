/*
 * Holds a single result object for a request, which subclasses set through addData. A Parcel
 * carries only that object, written with writeSerializable. The rebuilt handler has request id 0
 * and no path.
 */
package com.mivolor.mama.net.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 
 * 网络数据请求基类（返回对象）
 * 
 */
public class NetData<T extends Entry> extends NetHandler{
	
	final String TAG = NetData.class.getSimpleName();
	
	protected T data;
	
	public NetData(int netType,int reqcode, String command) {
		super(netType,reqcode, command);
	}
	
	public NetData(Parcel source){
		super(1,0,null);
		data = (T) source.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(data);
	}

	public void addData(T data){
		this.data = data;
	}
	
	public T getData() {
		return data;
	}

	public static final Parcelable.Creator<NetData<Entry>> CREATOR = new Parcelable.Creator<NetData<Entry>>() {

		@Override
		public NetData<Entry>[] newArray(int size) {
			return new NetData[size];
		}

		@Override
		public NetData<Entry> createFromParcel(Parcel source) {
			return new NetData<Entry>(source);
		}
	};
	
}
