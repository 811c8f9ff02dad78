/*
 * Keeps a local SQLite queue of ad tracking rows and sends each row to its monitor URL. setPv
 * inserts a row stamped with today's date and starts AdSendPVUtil, which then calls
 * deleteOtherDate, getData and uploadData. uploadData deletes the row after a success, or after a
 * failure that carries a positive status. The helper and database are static and opened by
 * whichever synchronized method runs first. uploadData is not synchronized and does nothing when
 * the row has no monitor URL.
 */
package com.lorretix.platform.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * 广告点击 上报方式
 * 
 */
public class AdStatMonitorUtil {
	public static final String TAG = AdStatMonitorUtil.class.getSimpleName();
	private static final String DB_NAME = "ad_stat_monitor.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "ad_stat_monitor";
	static final String ID = "id";
	static final String BANNER_ID = "banner_id";
	static final String ZONE_ID = "zone_id";
	static final String SERVER = "server";
	static final String PV_COUNT = "pv_count";
	static final String CREATE_TS = "create_ts";
	static final String MONITOR_URL = "monitor_url";
	/**
	 * Stamps hold only the date in this pattern, and deleteOtherDate compares against a string in
	 * the same format, so both must use this formatter.
	 */
	static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The single helper and database are shared by every method. getData and updateDate open the
	 * database through getReadableDatabase when they are the first to run.
	 */
	private static MySqlLiteHelper sqlLiteHelper = null;
	private static SQLiteDatabase db = null;

	/**
	 * 广告 pv上报
	 * 
	 * @param context
	 * @param banner_id
	 * @param zone_id
	 * @param monitor_url
	 */
	public static synchronized void setPv(Context context, String banner_id, String zone_id, String server,
			String monitor_url) {
		if (null == sqlLiteHelper) {
			sqlLiteHelper = new MySqlLiteHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getWritableDatabase();
		}
		try {
			// A row is stored only for a non-empty URL, but a send cycle is still started whenever
			// a network is present.
			if (null != monitor_url && !"".equals(monitor_url)) {
				ContentValues values = new ContentValues();
				Calendar nowTime = Calendar.getInstance();
				nowTime.setTimeInMillis(System.currentTimeMillis());
				values.clear();
				values.put(BANNER_ID, banner_id);
				values.put(ZONE_ID, zone_id);
				values.put(SERVER, server);
				values.put(PV_COUNT, "1");
				// Only the day is recorded, so a row queued just before midnight is purged by the
				// next deleteOtherDate call after the date changes.
				values.put(CREATE_TS, sdf.format(nowTime.getTime()));
				values.put(MONITOR_URL, monitor_url);
				db.insert(TABLE_NAME, null, values);
			}
			
			
			
			if(Util.hasNetwork(context.getApplicationContext()))
				AdSendPVUtil.getInstance(context.getApplicationContext()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除非今天的数据
	 * 
	 * @param context
	 */
	public static synchronized void deleteOtherDate(Context context) {

		if (null == sqlLiteHelper) {
			sqlLiteHelper = new MySqlLiteHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getWritableDatabase();
		}
		try {
			Calendar nowTime = Calendar.getInstance();
			nowTime.setTimeInMillis(System.currentTimeMillis());
			// Removes every row whose date text differs from today's, including rows with future
			// dates.
			db.delete(TABLE_NAME, "create_ts <> ? ", new String[] { sdf.format(nowTime.getTime()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取广告数据
	 * 
	 * @param context
	 * @param num
	 * @return
	 */
	public static synchronized List<M_Ad> getData(Context context, int num) {

		if (null == sqlLiteHelper) {
			sqlLiteHelper = new MySqlLiteHelper(context, DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getReadableDatabase();
		}

		List<M_Ad> detailPVList = null;
		try {
			// The limit "0," + num means offset 0 and at most num rows. There is no ORDER BY, so
			// SQLite decides which rows come back. The getters below read columns by position in
			// this projection order.
			Cursor c = db.query(
					TABLE_NAME,
					new String[] { BANNER_ID, ZONE_ID, SERVER, PV_COUNT, CREATE_TS, MONITOR_URL, ID },
					null,
					null,
					null,
					null,
					null,
					"0," + num);
			detailPVList = new ArrayList<M_Ad>();
			while (c.moveToNext()) {
				M_Ad ad = new M_Ad();
				ad.banner_id = c.getString(0);
				ad.zone_id = c.getString(1);
				ad.server = c.getString(2);
				ad.pv_count = c.getString(3);
				ad.create_ts = c.getString(4);
				ad.monitor_url = c.getString(5);
				ad.id = c.getInt(6);
				detailPVList.add(ad);
			}
			c.close();
		} catch (Exception e) {
			// Returns null on a query failure and an empty list when the table has no rows.
			detailPVList = null;
			e.printStackTrace();
		}
		return detailPVList;
	}

	/**
	 * 物理应用成功之后 修改数据
	 * 
	 * @param context
	 * @param ad
	 */
	public static synchronized void updateDate(Context context, M_Ad ad) {

		if (null == sqlLiteHelper) {
			sqlLiteHelper = new MySqlLiteHelper(context, DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getReadableDatabase();
		}
		try {
			ContentValues values = new ContentValues();
			// pv_count is stored as text. A non-numeric value throws here and is caught below, and
			// the row is left unchanged.
			int pv_count = Integer.valueOf(ad.pv_count);
			values.put(PV_COUNT, Integer.valueOf(pv_count + 1));
			db.update(TABLE_NAME, values, ID + "=?", new String[] { String.valueOf(ad.id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一条数据
	 * 
	 * @param context
	 * @param ad
	 */
	public static synchronized void deleteData(Context context, M_Ad ad) {
		if (null == sqlLiteHelper) {
			sqlLiteHelper = new MySqlLiteHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
			db = sqlLiteHelper.getWritableDatabase();
		}
		try {
			db.delete(TABLE_NAME, ID + "=?", new String[] { String.valueOf(ad.id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传数据
	 * 
	 * @param context
	 * @param ad
	 * @param handler
	 */
	public static void uploadData(final Context context, final M_Ad ad, final AsyncHttpResponseHandler handler) {
		if (null != ad.monitor_url && !"".equals(ad.monitor_url)) {
			LogUtil.d(ad.monitor_url);
			HttpUtil.get(ad.monitor_url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtil.d(TAG, "成功发出广告监测");
					deleteData(context, ad);
					if (null != handler) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					LogUtil.d(TAG, "广告监测请求失败" + "\t" + statusCode + "\t" + error.toString());
					// A status of 0 or below leaves the row in place, so a later cycle sends it
					// again; any positive status, even an error code, removes it.
					if (statusCode > 0) {
						deleteData(context, ad);
					}
					if (null != handler) {
						handler.onFailure(statusCode, headers, responseBody, error);
					}
				}

			});
		}
	}

	private static final class MySqlLiteHelper extends SQLiteOpenHelper {

		public MySqlLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every column except id is text, including pv_count, which is why updateDate parses
			// it.
			db.execSQL("create table if not exists " + TABLE_NAME + "(" + ID
					+ " integer primary key AutoIncrement, " + BANNER_ID + " text,"
					+ ZONE_ID + " text," + SERVER + " text," + PV_COUNT + " text," + CREATE_TS
					+ " text," + MONITOR_URL + " text)");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	/**
	 * In-memory copy of one row, filled by getData; state has no column and keeps its empty
	 * default.
	 */
	static class M_Ad {
		public int id;
		public String banner_id = "";
		public String zone_id = "";
		public String server = "";
		public String pv_count = "";
		public String create_ts = "";
		public String monitor_url = "";
		public String state = "";
	}
}
