/*
 * Records which topics in which groups were browsed, both in a SQLite table and in an in-memory
 * map from group id to a set of topic ids. getInstance returns one shared instance built on the
 * application context. init reloads the table on a background thread, deletes rows that are too
 * old or beyond the cap, and fills the map. doBrowseRecord inserts a new visit or refreshes the
 * timestamp of an existing one, then adds it to the map. Both isTopicIdHasRecord overloads consult
 * only the map, so a visit counts only after init loaded it or doBrowseRecord recorded it.
 */
package com.lorretix.platform.api.topiclist.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;

import com.lorretix.platform.api.topiclist.db.TopicConst;
import com.lorretix.platform.api.topiclist.db.TopicListDbHelper;
import com.lorretix.platform.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TopicListDbManager implements TopicConst {

	private Context mContext;
	private  TopicListDbHelper  mDbHelper = null;
	private static final String TAG = TopicListDbManager.class.getSimpleName();
	private static  TopicListDbManager mTopicListManager = null;
	/**
	 * Maps a group id to its visited topic ids. addDataToMap writes it and the isTopicIdHasRecord
	 * overloads read it, all synchronized on this instance.
	 */
	private HashMap<Integer, HashSet<Integer>>  mTopicListMap =new HashMap<Integer, HashSet<Integer>>();

	private TopicListDbManager(Context context) {
		mContext = context;
		mDbHelper = TopicListDbHelper.getInstance(context);
	}

	public static TopicListDbManager getInstance(Context context) {
		if (mTopicListManager == null) {
			// Storing the application context keeps the long-lived singleton from holding on to a
			// shorter-lived context.
			mTopicListManager = new TopicListDbManager(context.getApplicationContext());
		}
		return mTopicListManager;
	}

	/**
	 * Non-positive ids return DB_FAILURE without touching the database. Success means only that
	 * insert did not throw.
	 */
	private int addBrowseRecord(int group_id, int topic_id) {
		int result = DB_FAILURE;
		if (group_id > 0 && topic_id > 0) {
			try {
				SQLiteDatabase db = mDbHelper.getWritableDatabase();
				db.insert(TOPIC_LIST_TABLE, null, getValues(group_id, topic_id));
			    result = DB_SUCCESS;
			} catch (Throwable e) {
				e.printStackTrace();
				LogUtil.e(TAG,"addBrowseRecord = [" + e + "]");
			}
		}
	   return result;
	}

	/**
	 * Any matching row makes this true. A query error is logged and reported as false, which makes
	 * doBrowseRecord fall through to an insert.
	 */
	private boolean isBrowseRecord(int group_id, int topic_id) {
		boolean flag = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			String sql = "SELECT * FROM " + TOPIC_LIST_TABLE + " WHERE " + GROUP_ID + "=? and " + TOPIC_ID + "=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(group_id), String.valueOf(topic_id) });
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "isBrowseRecord [" + e + "]");
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Rewrites only create_ts to the current time, which moves the topic to the front of the
	 * newest-first order that the reload reads in.
	 */
	private int updateBrowseRecordByGroupIdWithTopicId(int group_id, int topic_id) {
		int result = DB_SUCCESS;
		if (group_id > 0 && topic_id > 0) {
			try {
				SQLiteDatabase db = mDbHelper.getWritableDatabase();
				db.update(TopicConst.TOPIC_LIST_TABLE, getUpdateValues(),
						GROUP_ID + "=?"+" and "+TOPIC_ID+"=?",
						new String[] { String.valueOf(group_id),String.valueOf(topic_id) });
				LogUtil.d(TAG, "updateBrowseRecordByGroupIdWithTopicId DB_SUCCESS ");
			} catch (Throwable e) {
				e.printStackTrace();
				LogUtil.e(TAG, "updateBrowseRecordByGroupIdWithTopicId = [" + e + "]");
				result = DB_FAILURE;
			}
		} else {
			result = DB_FAILURE;
		}
		return result;
	}

	/**
	 * Takes strings because its only caller converts the cursor's int ids before deleting.
	 */
	private int delBrowseRecordByGroupIdWithTopicId(String groupId, String topicId) {
		int result = DB_SUCCESS;
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			db.delete(TOPIC_LIST_TABLE , GROUP_ID + "=? and " + TOPIC_ID + "=?", new String[] { groupId, topicId });
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "delBrowseRecordByCurrentTime = [" + e + "]");
			result = DB_FAILURE;
		}
		return result;
	}

	/**
	 * The map is updated even when the database write failed, because the helpers catch and log
	 * their own errors.
	 */
	public void doBrowseRecord(int group_id, int topic_id) {
		if( group_id> 0 && topic_id>0){
		try {
			if (isBrowseRecord(group_id, topic_id)) {
				updateBrowseRecordByGroupIdWithTopicId(group_id, topic_id);
			} else {
				addBrowseRecord(group_id, topic_id);
			}
			addDataToMap(group_id, topic_id);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "doBrowseRecord [" + e + "]");
		}
		}
	}
	
	/**
	 * Runs on the thread-pool executor from HONEYCOMB onward and on execute() before that. The
	 * Boolean result is ignored, and lookups made before the task finishes see a partial map.
	 */
	public void init() {
		try {
			AsyncTask<Void, Void, Boolean> broSearch = new AsyncTask<Void, Void, Boolean>(){
				@Override
				protected Boolean doInBackground(Void... params) {
					return getAllGrroupData();
				}
			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				broSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				broSearch.execute();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The cutoff time is taken once, before the query, so every row is measured against the same
	 * moment.
	 */
	private boolean getAllGrroupData(){
		long tiemeNode = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			int index = 0;
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			String sql = "SELECT * FROM " + TOPIC_LIST_TABLE + " ORDER BY "+CREATE_TS +" DESC" ;
			cursor = db.rawQuery(sql, null);
			if(cursor != null && cursor.getCount() > 0){
		        while (cursor.moveToNext()) {
		           int group_id = cursor.getInt(cursor.getColumnIndex(GROUP_ID));
		           int topic_id = cursor.getInt(cursor.getColumnIndex(TOPIC_ID));
		           long time = cursor.getLong(cursor.getColumnIndex(CREATE_TS));
		           // A row created 25 hours ago gives 90,000,000 ≥ 86,400,000 and is deleted. If
		           // 150 rows are all recent, the newest 100 are loaded and the other 50 are
		           // deleted.
		           if (tiemeNode - time < HOUR_24 && index < MAX_BROWSING_HISTORY) {
						addDataToMap(group_id, topic_id);
						index = index + 1;
					} else {
					  delBrowseRecordByGroupIdWithTopicId(String.valueOf(group_id), String.valueOf(topic_id));
					}
		        }
			}
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "getAllGrroupData [" + e + "]");
			return false;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * The first topic seen for a group creates that group's set. Later topics are added to the
	 * existing set, and a repeat topic leaves it unchanged.
	 */
	private synchronized void addDataToMap(int group_id, int topic_id){
		if(mTopicListMap.containsKey(group_id)){
			HashSet<Integer> mTopicIdSet = mTopicListMap.get(group_id);
			if(mTopicIdSet !=null && !mTopicIdSet.contains(topic_id)){
				mTopicIdSet.add(topic_id);
			}
		}else{
			HashSet<Integer> mTopicIdSet = new HashSet<Integer>();
			mTopicIdSet.add(topic_id);
			mTopicListMap.put(group_id, mTopicIdSet);
		}
	}
	private HashSet<Integer> getTopicIdListByGroupId(int groupId){
		return  mTopicListMap.get(groupId);
	}
	
	/**
	 * Checks only the set for the given group, so a topic recorded under a different group returns
	 * false.
	 */
	public synchronized boolean isTopicIdHasRecord(int group_id,int topic_id){
		boolean flag =false;
		HashSet<Integer> mTopicIdSet = getTopicIdListByGroupId(group_id);
		if(mTopicIdSet!=null && mTopicIdSet.contains(topic_id)){
			return true;
		}
		return flag;
	}
	
	/**
	 * Scans every group's set and stops at the first one that contains the topic id.
	 */
	public synchronized boolean isTopicIdHasRecord(int topic_id){
		boolean flag =false;
		Set<Integer> sets = mTopicListMap.keySet();
        Iterator<Integer> iter = sets.iterator();
        Integer key = null;
        HashSet<Integer> mTopicIdSet = null;
        if(sets.size()!=0){
	        while(iter.hasNext()){
	              key = iter.next();
	              mTopicIdSet = getTopicIdListByGroupId(key);
	              if(mTopicIdSet.contains(topic_id)){
	            	  flag = true;
	            	  break;
	              }
	        }
        }
		return flag;
	}
	
	
	// ---------------------------------------------------------------//
	// 有数据插入数据库使用
	private ContentValues getValues(int group_id, int topic_id) {
		ContentValues values = new ContentValues();
		values.put(GROUP_ID, group_id);
		values.put(TOPIC_ID, topic_id);
		values.put(CREATE_TS, System.currentTimeMillis());
		return values;
	}
	// 更新数据库使用
	private ContentValues getUpdateValues() {
		ContentValues values = new ContentValues();
		values.put(CREATE_TS, System.currentTimeMillis());
		return values;
	}
}
