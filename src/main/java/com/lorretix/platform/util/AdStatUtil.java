/*
 * Counts ad page views in a local SQLite table and uploads them in batches. setPv adds to one row
 * per banner, zone and server in the POST state. uploadData moves those rows to POSTING, reads
 * every POSTING and POST_FAIL row into one text payload and posts it. Its callback either deletes
 * those rows on success or marks them POST_FAIL so the next upload sends them again. All public
 * methods are synchronized on the class and share one lazily opened helper and database, created
 * by whichever method runs first.
 */
package com.lorretix.platform.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.ad.AdStat;
import com.lorretix.platform.listener.ApiListener;

public final class AdStatUtil {

	public static final String TAG = AdStatUtil.class.getSimpleName();
	
	/**
	 * Row states: POST rows are still counting, POSTING rows are part of an upload, and POST_FAIL
	 * rows were in a failed upload and wait for the next one.
	 */
	public static final String POST = "0";
	public static final String POST_FAIL = "-1";
	public static final String POSTING = "1";
	
	private static final String TABLE_NAME = "ad_stat";
	private static final String DB_NAME = "ad_stat.db";
	private static final int DB_VERSION = 1;
	
	private static MySqlLiteHelper sqlLiteHelper = null;
	private static SQLiteDatabase db = null;

	
    /**
     * Adds one view for the banner, zone and server triple, counting only on a row still in the
     * POST state. A view that arrives while rows are POSTING starts a fresh POST row instead.
     * Example: a POST row holding 3 becomes 4; with no such row, one is inserted with count 1 and
     * the current time in seconds.
     */
    public static synchronized void setPv(Context context,String banner_id,String zone_id,String advertiserId,String monitorUrl){
        if(null == sqlLiteHelper){
            sqlLiteHelper = new MySqlLiteHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    		db = sqlLiteHelper.getWritableDatabase();
        }
    	try{
        		Cursor c = db.query(TABLE_NAME, new String[]{"pv_count"}, "banner_id = ? and zone_id = ? and server = ? and state = ? ", 
        				new String[]{banner_id, zone_id, advertiserId, POST}, null, null, null);
        		int pv_count = 0;
        		if(c.moveToFirst()){
        			pv_count = c.getInt(0);
        		}
        		c.close();
        		ContentValues values = new ContentValues();
        		String create_ts = "";
        		// A count of 0 means no matching row was found, since stored counts start at 1.
        		if(0 != pv_count){
        			pv_count++;
        			values.clear();
        			values.put("pv_count", pv_count);
        			db.update(TABLE_NAME, values, "banner_id=? and zone_id=? and server = ? and state =? ", 
        					new String[]{banner_id, zone_id, advertiserId, POST});
        		}else{
        			values.clear();
        			pv_count = 1;
        			create_ts = String.valueOf(System.currentTimeMillis() / 1000);
        			values.put("banner_id", banner_id);
        			values.put("zone_id", zone_id);
        			values.put("server", advertiserId);
        			values.put("pv_count", pv_count);
        			values.put("create_ts", create_ts);
        			values.put("state", POST);
        			db.insert(TABLE_NAME, null, values);
        		}
        		LogUtil.d(TAG, "pv计数:" + banner_id + ";" + zone_id + ";" + advertiserId + ";" + pv_count + ";" + create_ts);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        
        // Kept in its own try so a database failure above still lets the monitor record the view.
        try {
            AdStatMonitorUtil.setPv(context, banner_id, zone_id, advertiserId, monitorUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Builds the payload from every POSTING and POST_FAIL row as
	 * banner;zone;server;count;timestamp, each row followed by a newline. Returns null if the
	 * query throws and an empty string when no row matches.
	 */
	public static synchronized String getData(Context context){
		if(null == sqlLiteHelper){
			sqlLiteHelper = new MySqlLiteHelper(context,  DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getReadableDatabase();
		}
		String content = null;
		try{
			Cursor c = db.query(TABLE_NAME, new String[]{"banner_id", "zone_id", "server", "pv_count", "create_ts"}, "state in (?,?)", 
					new String[]{POST_FAIL, POSTING}, null, null, null, null);
			StringBuffer sb = new StringBuffer();
			while(c.moveToNext()){
				sb.append(c.getString(0)).append(";").append(c.getString(1)).append(";").append(c.getString(2)).append(";")
				.append(c.getString(3)).append(";").append(c.getString(4));
				// No comma after the last row, so two rows give b1;z1;s1;3;100,\nb2;z2;s2;1;200\n.
				if(!c.isLast()){
					sb.append(",");
				}
				sb.append("\n");
			}
			c.close();
			content = sb.toString();
			LogUtil.d(TAG, "上传队列中的pv计数:\n" + content);
		}catch(Exception e){
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Deletes both upload states at once, so rows left POST_FAIL by an earlier upload go with the
	 * ones just sent, while POST rows still counting stay.
	 */
	public static synchronized void clearData(Context context){
		if(null == sqlLiteHelper){
			sqlLiteHelper = new MySqlLiteHelper(context,  DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getWritableDatabase();
		}
		try{
			db.delete(TABLE_NAME, "state in (?,?)", new String[]{POST_FAIL, POSTING});
			LogUtil.d(TAG, "清除已上传pv计数");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves every row in old_state to new_state; uploadData uses it to claim POST rows before
	 * reading and to mark a failed batch.
	 */
	public static synchronized void updateData(Context context, String old_state, String new_state){
		if(null == sqlLiteHelper){
			sqlLiteHelper = new MySqlLiteHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getWritableDatabase();
		}
		try{
        	ContentValues values = new ContentValues();
        	values.put("state", new_state);
        	db.update(TABLE_NAME, values, "state = ?", new String[]{old_state});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static synchronized void uploadData(final Context context){
		try {
			
			// Claiming the POST rows first makes setPv start new rows, so the counts read below
			// stay fixed while the request is in flight.
			AdStatUtil.updateData(context, AdStatUtil.POST, AdStatUtil.POSTING);
	        String data = AdStatUtil.getData(context);
	        // Stripping the newlines turns the example in getData into
	        // b1;z1;s1;3;100,b2;z2;s2;1;200.
	        data = data.replace("\n", "");
	        if(!TextUtils.isEmpty(data)){
	            AdStat task = new AdStat(data);
	            // On failure, POSTING becomes POST_FAIL, which the next getData reads again
	            // together with newly claimed rows.
	            task.post(context, null, true, false, new ApiListener(){
	                public void success(ApiBase api) {
	                    LogUtil.d(TAG, "成功上传广告pv计数");
	                    AdStatUtil.clearData(context);
	                }
	                public void failure(ApiBase api) {
	                    LogUtil.d(TAG, "上传广告pv计数失败");
	                    AdStatUtil.updateData(context, AdStatUtil.POSTING, AdStatUtil.POST_FAIL);
	                }
	            });
	        }
			
		} catch (Exception e) {
            e.printStackTrace();
			LogUtil.e(TAG, "uploadData error.error message:" + e.getMessage());
		}
	}
	
	private static final class MySqlLiteHelper extends SQLiteOpenHelper{
		
		public MySqlLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every column is text, so pv_count and create_ts are stored as text and read back
			// with getInt or getString.
			db.execSQL("create table if not exists " + TABLE_NAME + "(banner_id text,zone_id text,server text,pv_count text,create_ts text,state text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
}
