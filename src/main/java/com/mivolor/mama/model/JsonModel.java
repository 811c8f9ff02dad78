/*
 * Keeps a list of network handlers and passes each lifecycle call on to all of them, so a screen
 * can attach one Observer and resume, pause or destroy every request source it owns in one call.
 * Subclasses fill the list through addData in their constructors. The same list is the Parcelable
 * state: writeToParcel writes it and the Parcel constructor reads it back.
 */
package com.mivolor.mama.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.net.http.NetData;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;
import java.util.Observer;

public class JsonModel<E extends NetHandler> implements Parcelable,INetDataHander,IModelBuilder{

	/**
	 * The order of insertion is the order in which lifecycle calls reach the handlers; the same
	 * handler added twice stays in twice.
	 */
	private ArrayList<E> list = new ArrayList<E>();
	public JsonModel(){}
	
	@SuppressWarnings("unchecked")
	public JsonModel(Parcel parcel){
		
		
		// Elements are restored with the NetData class loader, so each stored element must be
		// loadable from it.
		parcel.readList(list, NetData.class.getClassLoader());
	}
	@SuppressWarnings("unchecked")
	public <T extends JsonModel<NetData<? extends Parcelable>>> T create(){
		
		return null;
	}
	
	/**
	 * Only registers the observer on each handler; unlike the other lifecycle methods it calls no
	 * handler method.
	 */
	public void onCreate(Observer observer) {
		
		for (E mE : list) {
			
			
			mE.addObserver(observer);
		}
		
	}

	public void onResume(Observer observer) {
		
		for (E mE : list) {
			
			mE.addObserver(observer);
			// The observer is attached before onResume runs, so a notification the handler raises
			// while resuming can already reach it.
			mE.onResume();
		}
		
	}

	public void onPause(Observer observer) {
		
		for (E mE : list) {
			
			mE.deleteObserver(observer);
			mE.onPause();
		}
		
	}

	public void onDestroy(Observer observer) {
		
		for (E mE : list) {
			
			mE.deleteObserver(observer);
			mE.onDestroy();
		}
		
	}

	public void addData(E data){
		
		list.add(data);
		
	}
	
	public void removeData(E data){
		
		// ArrayList.remove drops only the first equal entry and does nothing when the handler is
		// absent.
		list.remove(data);
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeList(list);
		
		
	}
	
	/**
	 * Always rebuilds a plain JsonModel with NetData<Entry> elements, whatever subclass was
	 * written to the parcel.
	 */
	public static final Parcelable.Creator<JsonModel<NetData<Entry>>> CREATOR = new Parcelable.Creator<JsonModel<NetData<Entry>>>() {
		
		public JsonModel<NetData<Entry>>[] newArray(int size) {
			
			return new JsonModel[size];
		}
		
		public JsonModel<NetData<Entry>> createFromParcel(Parcel source) {
			
			return new JsonModel<NetData<Entry>>(source);
		}
	};

}
