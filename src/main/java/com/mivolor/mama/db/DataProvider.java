/*
 * Exposes one SQLite table of page rows through a content provider. onCreate builds the URI
 * matcher so that the table URI addresses the whole table and the table URI plus a number
 * addresses one row by id. Each CRUD method switches on that match: it passes whole-table calls
 * straight to SQLiteDatabase and turns item calls into an id=? selection. DataHelper creates the
 * database file and table, and DB_Page holds the table and column names, the content URI and a
 * builder for ContentValues.
 */
package com.mivolor.mama.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.util.PreferencesUtil;

public class DataProvider extends ContentProvider {

    /**
     * Authority.
     */
    public static final String AUTHORITY = "com.mivolor.mama.provider";

    /**
     * Match codes from mMatcher: 1 for the table URI and 2 for the table URI followed by a numeric
     * id.
     */
    private final int DB_ADDRESS_DIR = 1;
    private final int DB_ADDRESS_ITEM = 2;

    private DataHelper helper;
    private UriMatcher mMatcher;

    @Override
    public boolean onCreate() {

        helper = new DataHelper(getContext());

        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        mMatcher.addURI(AUTHORITY, DB_Page.TABLE, DB_ADDRESS_DIR);
        // The # wildcard matches only numeric path segments, so parseId in the item branches
        // always gets a number.
        mMatcher.addURI(AUTHORITY, DB_Page.TABLE + "/#", DB_ADDRESS_ITEM);

        return helper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = null;

        Cursor cursor = null;

        switch (mMatcher.match(uri)) {

        case DB_ADDRESS_DIR:
            db = helper.getReadableDatabase();
            cursor = db.query(DB_Page.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
            break;

        case DB_ADDRESS_ITEM:
            db = helper.getReadableDatabase();
            // The id comes from the last path segment; the caller's selection and selectionArgs
            // are ignored in this branch.
            long id = ContentUris.parseId(uri);
            cursor = db.query(DB_Page.TABLE, projection, DB_Page.id + "=?", new String[] { String.valueOf(id) }, null, null,
                    sortOrder);
            break;
        default:
            // Unmatched URIs throw only in query; insert, update, delete and getType return null
            // or 0 for them instead.
            throw new IllegalArgumentException("Unkonw uri" + uri);
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri u = null;
        switch (mMatcher.match(uri)) {

        case DB_ADDRESS_DIR:
            SQLiteDatabase db = helper.getWritableDatabase();
            // Only the table URI inserts; the result is CONTENT_URI with the new row id appended,
            // such as page/5.
            long id = db.insert(DB_Page.TABLE, null, values);
            u = ContentUris.withAppendedId(DB_Page.CONTENT_URI, id);
            break;
        }
        return u;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        switch (mMatcher.match(uri)) {

        case DB_ADDRESS_DIR:
            SQLiteDatabase db = helper.getWritableDatabase();
            // Whole-table updates and deletes use the caller's selection as given, and the count
            // of affected rows is returned.
            int count = db.update(DB_Page.TABLE, values, selection, selectionArgs);
            return count;

        case DB_ADDRESS_ITEM:
            SQLiteDatabase db2 = helper.getWritableDatabase();
            long id = ContentUris.parseId(uri);
            int count2 = db2.update(DB_Page.TABLE, values, DB_Page.id + "=?", new String[] { String.valueOf(id) });
            return count2;

        }

        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (mMatcher.match(uri)) {

        case DB_ADDRESS_DIR:
            SQLiteDatabase db = helper.getWritableDatabase();
            int count = db.delete(DB_Page.TABLE, selection, selectionArgs);
            return count;

        case DB_ADDRESS_ITEM:
            SQLiteDatabase db2 = helper.getWritableDatabase();
            long id = ContentUris.parseId(uri);
            int count2 = db2.delete(DB_Page.TABLE, DB_Page.id + "=?", new String[] { String.valueOf(id) });
            return count2;

        }

    
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        String type = null;

        switch (mMatcher.match(uri)) {

        case DB_ADDRESS_DIR:
            // The MIME subtype is the table name: dir for the whole table, item for a single row.
            type = "vnd.android.cursor.dir/" + DB_Page.TABLE;
            break;

        case DB_ADDRESS_ITEM:

            type = "vnd.android.cursor.item/" + DB_Page.TABLE;
            break;

        }

        return type;
    }

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "data.db";

    private static class DataHelper extends SQLiteOpenHelper {

        /**
         * Reads the stored page version, which defaults to 1. Any other value sets the page data
         * update flag and writes the same version back. The database itself is not opened here.
         */
        public DataHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);

            int ver = PreferencesUtil.getIntPreferences(context, DataCenter.PREFERENCE_PAGE_VERSION, 1);

            if (ver != 1) {
                PreferencesUtil.setPreferences(context, DataCenter.PREFERENCE_PAGE_DATA_UPDATE, true);
                PreferencesUtil.setPreferences(context, DataCenter.PREFERENCE_PAGE_VERSION, ver);
            }

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            StringBuilder sbSQL = new StringBuilder();
            sbSQL.append("create table ").append(DB_Page.TABLE);
            sbSQL.append("(");
            // Columns are an auto-increment integer id, non-null text pagecode, code and name, and
            // a nullable integer key.
            sbSQL.append(DB_Page.id).append(" integer PRIMARY KEY AUTOINCREMENT,");
            sbSQL.append(DB_Page.pagecode).append(" text not null,");
            sbSQL.append(DB_Page.code).append(" text not null,");
            sbSQL.append(DB_Page.name).append(" text not null,");
            sbSQL.append(DB_Page.key).append(" integer");
            sbSQL.append(");");

            db.execSQL(sbSQL.toString());

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder sbSQL = new StringBuilder();
            // Any upgrade discards all stored rows, and onCreate then recreates the table empty.
            sbSQL.append("drop table if exists ").append(DB_Page.TABLE).append(';');
            db.execSQL(sbSQL.toString());

            onCreate(db);
        }

    }

    /**
     * The code constant names a column called address, so that column is reached through
     * DB_Page.code.
     */
    public static class DB_Page {

        /**
         * Table
         */
        private static final String TABLE = "page";

        /**
         * Id.
         */
        public static final String id = "id";

        /**
         * pagecode.
         */
        public static final String pagecode = "pagecode";

        /**
         * Code.
         */
        public static final String code = "address";

        /**
         * Name.
         */
        public static final String name = "name";

        /**
         * Key.
         */
        public static final String key = "key";

        /**
         * Content Uri.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + '/' + TABLE);

        /**
         * Puts only non-empty arguments, so an update built from it leaves the other columns
         * unchanged. An insert missing name, pagecode or code breaks their not null constraints.
         */
        public static ContentValues getData(String _name, String _pagecode, String _code, String _key) {

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(_pagecode))
                values.put(pagecode, _pagecode);
            if (!TextUtils.isEmpty(_code))
                values.put(code, _code);
            if (!TextUtils.isEmpty(_name))
                values.put(name, _name);
            if (!TextUtils.isEmpty(_key))
                values.put(key, _key);

            return values;
        }

    }

}
