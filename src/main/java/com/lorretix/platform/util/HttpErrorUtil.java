/*
 * Records failed HTTP requests in a local SQLite database and uploads them as one encoded JSON
 * array. insertErrorLog writes a row on a new thread, after first dropping the oldest row once 30
 * are held. When the uploadAPIErrorLog config value enables it, uploadErrorLog reads the newest
 * rows, encodes and posts them, and empties the table on success. A single instance built from the
 * application context owns the helper, and each method reopens the database handle from it. A
 * second table maps API ids to their URLs.
 */
package com.lorretix.platform.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.moble_http_error.HttpErrorUpload;
import com.lorretix.platform.listener.ApiListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpErrorUtil {

	private Context context;

	private static HttpErrorUtil instance = null;

	/**
	 * 表的名称
	 */
	private static final String TABLE_NAME = "http_error";
	private static final String TABLE_URL_NAME = "http_all_url";
	private static final String DB_NAME = "http_error.db";
	private static final int DB_VERSION = 2;

	private static final String HOST_URL = "www.parenting-site.example";

	private static final String ID = "id";
	private static final String ADD_TIME = "addtime";
	private static final String CODE = "code";
	private static final String URL = "url";
	private static final String USER_ID = "user_id";
	private static final String UDID = "udid";
	private static final String CONTENT = "content";

	private static final String CLIENT_IP = "client_ip";
	private static final String SERVER_IP = "server_ip";
	private static final String REQUEST_HEADER = "request_header";
	private static final String RESPONSE_HEADER = "response_header";

	/**
	 * MAX_COUNT caps stored error rows; MAX_LENGTH caps each text value passed through getValue at
	 * 5120 characters.
	 */
	private static final int MAX_COUNT = 30;
	private static final int MAX_LENGTH = 5 * 1024;

	private MySqlLiteHelper sqlLiteHelper = null;

	private static SQLiteDatabase db = null;

	/**
	 * True while an upload is in flight; both callbacks clear it, so a call made during the
	 * request does nothing.
	 */
	private boolean isLoading = false;

	public static HttpErrorUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (HttpErrorUtil.class) {
				if (instance == null) {
					instance = new HttpErrorUtil(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	private HttpErrorUtil(Context context) {
		this.context = context;
		sqlLiteHelper = new MySqlLiteHelper(this.context, DB_NAME, null, DB_VERSION);
	}

	public void uploadErrorLog(int num) {
		// Only the value on, in any letter case, turns uploading on; a missing or other value
		// leaves the logs stored.
		String param = StatisticsUtil.getConfigParams(context, "uploadAPIErrorLog");
		boolean upload = "on".equalsIgnoreCase(param);
		uploadErrorLog(num, upload);
	}

	public void uploadErrorLog(int num, boolean upload) {
		// 如果本地有日志，而且配置文件指定需要上传，则上传
		if (upload && !isLoading && hasErrorLog()) {
			// An empty or null list gives an empty string here, which is treated as nothing to
			// send.
			String logContent = getArrayLog(queryErrorLog(num));
			if (!TextUtils.isEmpty(logContent)) {
				isLoading = true;
				// The JSON text is turned into bytes with the platform default charset before
				// being passed to Base64Util.encode.
				HttpErrorUpload task = new HttpErrorUpload(Base64Util.encode(logContent.getBytes()));
				task.post(context, false, null, false, false, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						// 上传成功之后，删除本地日志
						isLoading = false;
						// deleteErrorLog empties the whole table, not only the rows read for this
						// upload.
						deleteErrorLog();
					}

					@Override
					public void failure(ApiBase api) {
						isLoading = false;
					}
				});
			}
		}
	}

	/**
	 * Returns at once while the trimming and insert run on a new thread. id is the primary key and
	 * replace is used, so a later error with the same id overwrites the earlier row. Example: code
	 * 0 with a null url stores code -1 and an empty url.
	 */
	public synchronized void insertErrorLog(final int id, final int code, final String url, final Header[] reponseHeaders, final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				deleteMoreLog();
				try {
					db = sqlLiteHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put(ID, id);
					values.put(ADD_TIME, System.currentTimeMillis());
					values.put(CODE, code == 0 ? -1 : code);
					values.put(URL, getValue(url));
					// User id, device id, url and content pass through getValue, so null becomes
					// empty and long text is cut; the two IP values do not.
					values.put(USER_ID, getValue(ProfileUtil.getUserId(context)));
					values.put(UDID, getValue(Util.getImei(context)));
					values.put(CONTENT, getValue(content));
					values.put(CLIENT_IP, Util.getLocalIPAddress());
					values.put(SERVER_IP, Util.getHostIPAddress(HOST_URL));
					values.put(REQUEST_HEADER, "");
					// Arrays.toString gives the text null for a null array, and otherwise each
					// header's toString inside brackets.
					values.put(RESPONSE_HEADER, Arrays.toString(reponseHeaders));
					db.replace(TABLE_NAME, null, values);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 持久化API及对应的ID
	 */
	public synchronized void insertApiUrl(final int id, final String url) {
		// Runs on the caller's thread and replaces any URL stored earlier for the same id.
		try {
			db = sqlLiteHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(ID, id);
			values.put(URL, getValue(url));
			db.replace(TABLE_URL_NAME, null, values);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: null gives an empty string, and a 6000-character string keeps its first 5120
	 * characters.
	 */
	private String getValue(String s) {
		if (s == null) {
			s = "";
		} else if (s.length() > MAX_LENGTH) {
			s = s.substring(0, MAX_LENGTH);
		}
		return s;
	}

	/**
	 * Returns up to num rows, newest addtime first; if reading throws part way, the rows read so
	 * far are returned.
	 */
	public synchronized ArrayList<ErrorModel> queryErrorLog(int num) {
		ArrayList<ErrorModel> logList = new ArrayList<ErrorModel>();
		String sql = "select * from " + TABLE_NAME + " order by addtime desc limit " + num;

		Cursor cursor = null;
		try {
			db = sqlLiteHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ErrorModel model = new ErrorModel(cursor);
					logList.add(model);
				}
			}
			cursor.close();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return logList;
	}

	public synchronized boolean hasErrorLog() {
		boolean hasError = false;
		String sql = "select * from " + TABLE_NAME;
		Cursor cursor = null;
		try {
			db = sqlLiteHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				hasError = true;
			}
			cursor.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return hasError;
	}

	public synchronized void deleteErrorLog() {
		try {
			db = sqlLiteHelper.getWritableDatabase();
			String sql = "delete from " + TABLE_NAME;
			db.execSQL(sql);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * 删除多余的日志，只保留规定的条数
	 */
	public synchronized void deleteMoreLog() {
		String sql = "select * from " + TABLE_NAME;
		Cursor cursor = null;
		try {
			db = sqlLiteHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			// At 30 or more rows, the subquery picks the single oldest row by addtime and removes
			// only that one, so a full table of 30 drops to 29 before the next insert brings it
			// back to 30.
			if (cursor != null && cursor.getCount() >= MAX_COUNT) {
				sql = "delete from " + TABLE_NAME + " where " + ID + " in (select " + ID + " from " + TABLE_NAME + " order by addtime asc limit 0,1)";
				db.execSQL(sql);
			}
			cursor.close();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the array that uploadErrorLog sends; addtime goes from milliseconds to seconds and
	 * the row id is left out. A JSON error also gives an empty string.
	 */
	public static String getArrayLog(ArrayList<ErrorModel> list) {
		String content = "";
		if (list != null && !list.isEmpty()) {
			try {
				JSONArray array = new JSONArray();
				for (ErrorModel model : list) {
					JSONObject obj = new JSONObject();
					obj.put(ADD_TIME, model.addtime / 1000);
					obj.put(CODE, model.code);
					obj.put(URL, model.url);
					obj.put(UDID, model.udid);
					obj.put(CONTENT, model.content);
					obj.put(USER_ID, model.user_id);
					obj.put(CLIENT_IP, model.client_ip);
					obj.put(SERVER_IP, model.server_ip);
					obj.put(REQUEST_HEADER, model.request_header);
					obj.put(RESPONSE_HEADER, model.response_header);
					array.put(obj);
				}
				content = array.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	private static final class MySqlLiteHelper extends SQLiteOpenHelper {

		public MySqlLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// id is an autoincrement primary key, but both insert methods supply it, so replace
			// overwrites the row that has the same id.
			db.execSQL("create table if not exists " + TABLE_NAME + "(" + ID + " integer primary key AutoIncrement," + ADD_TIME + " integer, " + CODE + " integer, " + URL
					+ " text," + UDID + " text," + CONTENT + " text," + USER_ID + " text," + CLIENT_IP + " text," + SERVER_IP + " text," + REQUEST_HEADER + " text," + RESPONSE_HEADER
					+ " text);");

			db.execSQL("create table if not exists " + TABLE_URL_NAME + "(" + ID + " integer primary key AutoIncrement," + URL + " text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops both tables with their rows and creates them again.
			db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
			db.execSQL(" DROP TABLE IF EXISTS " + TABLE_URL_NAME);
			onCreate(db);
		}

	}

	/**
	 * One error row, read by column name at the cursor's current position; a null cursor leaves
	 * the empty defaults.
	 */
	static class ErrorModel {
		public long addtime;
		public int id;
		public int code;
		public String url = "";
		public String udid = "";
		public String content = "";
		public String user_id = "";
		public String client_ip = "";
		public String server_ip = "";
		public String request_header = "";
		public String response_header = "";

		public ErrorModel(Cursor cursor) {
			if (cursor != null) {
				addtime = cursor.getLong(cursor.getColumnIndex(ADD_TIME));
				code = cursor.getInt(cursor.getColumnIndex(CODE));
				url = cursor.getString(cursor.getColumnIndex(URL));
				udid = cursor.getString(cursor.getColumnIndex(UDID));
				content = cursor.getString(cursor.getColumnIndex(CONTENT));
				user_id = cursor.getString(cursor.getColumnIndex(USER_ID));
				client_ip = cursor.getString(cursor.getColumnIndex(CLIENT_IP));
				server_ip = cursor.getString(cursor.getColumnIndex(SERVER_IP));
				request_header = cursor.getString(cursor.getColumnIndex(REQUEST_HEADER));
				response_header = cursor.getString(cursor.getColumnIndex(RESPONSE_HEADER));
			}
		}

	}
}
