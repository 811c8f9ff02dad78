package com.lorretix.platform.api.topiclist.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帖子浏览记录库 "topiclist.db"：表 topic_list 记录看过的小组和帖子及时间
 */
public class TopicListDbHelper extends SQLiteOpenHelper implements TopicConst {

	private static TopicListDbHelper instance = null;

	public static TopicListDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TopicListDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	private TopicListDbHelper(Context context) {
		super(context, TOPIC_LIST_DATABASE, null, DATA_VERSON);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 列名与 TopicListDbManager 读写的一致
		db.execSQL("CREATE TABLE " + TOPIC_LIST_TABLE + "("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ GROUP_ID + " INTEGER,"
				+ TOPIC_ID + " INTEGER,"
				+ CREATE_TS + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
