/*
 * Opens the app's SQLite database musicplay.db at version 1 and, when it is first created, makes
 * the musicplay_down and musicplay_recently tables with identical columns. getInstance hands out
 * one shared helper, created on its first call.
 */
package com.lorretix.platform.api.mobile_baby_listen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorretix.platform.music.MusicPlayConst;

public class MusicDbHelper extends SQLiteOpenHelper implements MusicPlayConst{

	private static MusicDbHelper instance = null;
	public static MusicDbHelper getInstance(Context context) {
		// The first Context passed creates the helper; later calls return that same helper and
		// ignore their argument.
		if (instance == null) {
			instance = new MusicDbHelper(context, "musicplay.db", null, 1);
		}
		return instance;
	}

	public MusicDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is filled in by SQLite; the column names here are the ones BMusicInfo's Cursor
		// constructor looks up, and musicDownStatus reads back as true only when it holds 1.
		String create_music_down_database = "CREATE TABLE musicplay_down("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT," //id
				+ "musicId INTEGER,"
				+ "musicCreateTime INTEGER,"
				+ "channelId INTEGER,"
				+ "musicDuration INTEGER,"
				+ "musicDownStatus INTEGER," // status
				+ "musicName TEXT,"
				+ "musicChannel TEXT,"
				+ "musicLrc TEXT,"
				+ "channelName TEXT,"
				+ "channelImage TEXT,"
				+ "musicUrl"
				+ " TEXT);";
		db.execSQL(create_music_down_database);

		String create_music_recently_database = "CREATE TABLE musicplay_recently("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT," //id
				+ "musicId INTEGER,"
				+ "musicCreateTime INTEGER,"
				+ "channelId INTEGER,"
				+ "musicDuration INTEGER,"
				+ "musicDownStatus INTEGER," // status
				+ "musicName TEXT,"
				+ "musicChannel TEXT,"
				+ "musicLrc TEXT,"
				+ "channelName TEXT,"
				+ "channelImage TEXT,"
				+ "musicUrl"
				+ " TEXT);";
		db.execSQL(create_music_recently_database);
	}

	/**
	 * Does nothing, so raising the version number leaves existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
