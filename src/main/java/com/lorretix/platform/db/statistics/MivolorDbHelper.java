/*
 * Stores statistics text in SQLite through a two-stage queue. insert gathers every call's content
 * into one row of a staging table. moveToUpdateDb hands that row to a second table, but only while
 * that table is empty. getUpdateContent reads the handed-off text and deleteUpateDb clears it. The
 * cycle is: insert many times, move, read, then delete once the text is handled; until the delete,
 * later moves leave staging alone and it keeps growing. getInstance caches one instance, and
 * insert and move lock on it so their read-then-write steps cannot interleave, while the read and
 * delete methods take no lock.
 */
package com.lorretix.platform.db.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorretix.platform.util.LogUtil;

public class MivolorDbHelper extends SQLiteOpenHelper
{
    private static String TAG = MivolorDbHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call; later calls return this same object whatever context
     * they pass.
     */
    private static MivolorDbHelper instance;
    
    /**
     * Handed to SQLiteOpenHelper; raising it makes onUpgrade run, which throws away both tables
     * and their rows.
     */
    private static final int DATA_VERSON = 1;
    private static final String TABLE_STATISTICS_NAME = "mivolor_statistics";
    private static final String TABLE_STATISTICS_UPDATE_NAME = "mivolor_statistics_update";
    private static final String FIELD_ID = "_id";
    private static final String FIELD_CONTENT = "content";
    
    /**
     * Only the first caller's context is used to open the database file; afterwards the argument
     * is ignored.
     */
    public static MivolorDbHelper getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new MivolorDbHelper(context, "mivolor_statistics.db", null, DATA_VERSON);
        }
        return instance;
    }
    
    public MivolorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Both tables share this schema: an autoincrement key and one text column. Through the
        // methods below, each table holds at most one row.
        final String TABLE_STATISTICS_FIELD = FIELD_ID + " integer primary key autoincrement," + FIELD_CONTENT + " text";
        db.execSQL("create table " + TABLE_STATISTICS_NAME + "(" + TABLE_STATISTICS_FIELD + ");");
        db.execSQL("create table " + TABLE_STATISTICS_UPDATE_NAME + "(" + TABLE_STATISTICS_FIELD + ");");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Pending and staged content are discarded rather than carried over, then both tables are
        // built again empty.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_STATISTICS_NAME);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_STATISTICS_UPDATE_NAME);
        onCreate(db);
    }
    
    /**
     * 插入数据
     */
    public boolean insert(String content)
    {
        // The lock keeps the read of the current row and the write based on it from racing with
        // another insert or a move on this instance.
        synchronized (this)
        {
            boolean result = true;
            
            SQLiteDatabase db = getWritableDatabase();
            if (db != null)
            {
                try
                {
                    // The read and the following update or insert share one transaction, so a
                    // failure leaves the staging row as it was.
                    db.beginTransaction();
                    
                    Cursor cursor = db.rawQuery("select content from " + TABLE_STATISTICS_NAME, null);
                    // If a staging row exists, the new content is joined to it with a comma;
                    // otherwise it becomes the first row. Example: row "a", then insert "b", gives
                    // "a,b".
                    if (cursor != null && cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        String temp = cursor.getString(cursor.getColumnIndex("content"));
                        temp += "," + content;
                        // The cap is 2 * 1024 * 1024 = 2,097,152 characters of joined text. At or
                        // above it the row is left unchanged, the new content is not stored, and
                        // the method still returns true.
                        if (temp.length() < 2 * 1024 * 1024)
                        {
                            // There is no WHERE clause, so every row is set, which here is the
                            // single staging row.
                            db.execSQL("update " + TABLE_STATISTICS_NAME + " set " + FIELD_CONTENT + "=?", new Object[] { temp });
                        }
                    }
                    else
                    {
                        ContentValues value = new ContentValues();
                        value.put(FIELD_CONTENT, content);
                        db.insert(TABLE_STATISTICS_NAME, null, value);
                    }
                    
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    
                    // Without this mark, endTransaction in the finally block rolls the changes
                    // back.
                    db.setTransactionSuccessful();
                }
                catch (Throwable e)
                {
                    // Any error becomes a false return; because the transaction was not marked
                    // successful, endTransaction undoes partial work.
                    LogUtil.e(TAG, "insert e[" + e + "]");
                    result = false;
                }
                finally
                {
                    db.endTransaction();
                }
            }
            
            LogUtil.i(TAG, "insert result[" + result + "]");
            return result;
        }
    }
    
    /**
     * 将当前的缓存数据从数据迁移到更新队列的数据库
     */
    public boolean moveToUpdateDb()
    {
        synchronized (this)
        {
            boolean result = true;
            
            SQLiteDatabase db = getWritableDatabase();
            if (db != null)
            {
                try
                {
                    db.beginTransaction();
                    
                    // Moving happens only when the update table is empty, so text handed off
                    // earlier is never overwritten. Otherwise nothing changes and the result is
                    // still true.
                    Cursor cursor = db.rawQuery("select content from " + TABLE_STATISTICS_UPDATE_NAME, null);
                    if (cursor != null && cursor.getCount() == 0)
                    {
                        LogUtil.i(TAG, "moveToUpdateDb no data");
                        
                        cursor.close();
                        
                        cursor = db.rawQuery("select content from " + TABLE_STATISTICS_NAME, null);
                        if (cursor != null && cursor.getCount() > 0)
                        {
                            LogUtil.i(TAG, "moveToUpdateDb move data");
                            cursor.moveToFirst();
                            String content = cursor.getString(cursor.getColumnIndex(FIELD_CONTENT));
                            if (cursor != null)
                            {
                                cursor.close();
                            }
                            
                            ContentValues value = new ContentValues();
                            value.put(FIELD_CONTENT, content);
                            // The insert here and the delete below run in one transaction, so the
                            // text ends up in exactly one of the two tables even if a step fails.
                            db.insert(TABLE_STATISTICS_UPDATE_NAME, null, value);
                            
                            db.execSQL("delete from " + TABLE_STATISTICS_NAME);
                        }
                    }
                    
                    // Also reached when nothing was moved, so those paths commit an empty
                    // transaction and return true.
                    db.setTransactionSuccessful();
                }
                catch (Throwable t)
                {
                    LogUtil.e(TAG, "moveToUpdateDb e[" + t + "]");
                    result = false;
                }
                finally
                {
                    db.endTransaction();
                }
            }
            
            LogUtil.i(TAG, "moveToUpdateDb result[" + result + "]");
            return result;
        }
    }
    
    /**
     * 获取需要更新的数据
     */
    public String getUpdateContent()
    {
        // Returns null when the update table is empty or the query throws. Errors are printed, not
        // rethrown.
        String result = null;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null)
        {
            try
            {
                Cursor cursor = db.rawQuery("select content from " + TABLE_STATISTICS_UPDATE_NAME, null);
                if (cursor != null && cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    result = cursor.getString(cursor.getColumnIndex(FIELD_CONTENT));
                }
                
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    /**
     * 删除更新队列的所有数据
     */
    public boolean deleteUpateDb()
    {
        // Empties the update table so the next moveToUpdateDb can hand over staging content; this
        // method does not take the instance lock.
        boolean result = true;
        
        SQLiteDatabase db = getWritableDatabase();
        if (db != null)
        {
            try
            {
                db.beginTransaction();
                
                db.execSQL("delete from " + TABLE_STATISTICS_UPDATE_NAME);
                
                db.setTransactionSuccessful();
            }
            catch (Throwable e)
            {
                LogUtil.e(TAG, "deleteUpateDb e[" + e + "]");
                result = false;
            }
            finally
            {
                db.endTransaction();
            }
        }
        
        LogUtil.i(TAG, "deleteUpateDb result[" + result + "]");
        return result;
    }
}
