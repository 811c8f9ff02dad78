/*
 * Keeps statistics text in lorretix_statistics.db. insert builds one staging row by appending, and
 * moveToUpdateDb copies that row into the update table and clears staging, but only when the
 * update table holds nothing. getUpdateContent returns the waiting text and deleteUpateDb removes
 * it, which lets the next move proceed. Callers are expected to run insert, move, read and delete
 * in that order for each round. insert and moveToUpdateDb synchronize on the instance that
 * getInstance caches; getUpdateContent and deleteUpateDb do not.
 */
package com.lorretix.platform.db.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorretix.platform.util.LogUtil;

/**
 * Same two-table staging and update scheme as MivolorDbHelper, in a separate database file.
 */
public class StatisticsDbHelper extends SQLiteOpenHelper
{
    private static String TAG = StatisticsDbHelper.class.getSimpleName();
    /**
     * Built on the first getInstance call and reused afterwards, whichever context later calls
     * pass.
     */
    private static StatisticsDbHelper instance;
    
    /**
     * Given to SQLiteOpenHelper; a higher value triggers onUpgrade, which deletes all stored rows.
     */
    private static final int DATA_VERSON = 1;
    private static final String TABLE_STATISTICS_NAME = "lorretix_statistics";
    private static final String TABLE_STATISTICS_UPDATE_NAME = "lorretix_statistics_update";
    private static final String FIELD_ID = "_id";
    private static final String FIELD_CONTENT = "content";
    
    /**
     * The context from the first call alone decides where the database opens; later arguments have
     * no effect.
     */
    public static StatisticsDbHelper getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new StatisticsDbHelper(context, "lorretix_statistics.db", null, DATA_VERSON);
        }
        return instance;
    }
    
    public StatisticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Shared schema of both tables: an autoincrement id plus one text column. The methods here
        // never let either table exceed one row.
        final String TABLE_STATISTICS_FIELD = FIELD_ID + " integer primary key autoincrement," + FIELD_CONTENT + " text";
        db.execSQL("create table " + TABLE_STATISTICS_NAME + "(" + TABLE_STATISTICS_FIELD + ");");
        db.execSQL("create table " + TABLE_STATISTICS_UPDATE_NAME + "(" + TABLE_STATISTICS_FIELD + ");");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drops both tables, losing staged and pending text, before recreating them empty through
        // onCreate.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_STATISTICS_NAME);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_STATISTICS_UPDATE_NAME);
        onCreate(db);
    }

    /**
     * 插入数据
     */
    public boolean insert(String content)
    {
        // Holding the instance lock stops another insert or a move from changing the staging row
        // between this read and the write that follows.
        synchronized (this)
        {
            boolean result = true;
            
            SQLiteDatabase db = getWritableDatabase();
            if (db != null)
            {
                try
                {
                    // The read and its update or insert form one transaction, so an exception
                    // leaves the staging row untouched.
                    db.beginTransaction();
                    
                    Cursor cursor = db.rawQuery("select content from " + TABLE_STATISTICS_NAME, null);
                    // With an existing row, content is appended directly; with none, a new row is
                    // inserted. Example: row "x" plus content "y" becomes "xy".
                    if (cursor != null && cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        String temp = cursor.getString(cursor.getColumnIndex("content"));
                        // Unlike MivolorDbHelper, no separator is added and no size cap is applied,
                        // so content must carry its own delimiters and the row grows without bound
                        // until moved.
                        temp += content;
                        // No WHERE clause: all rows are set, which is the single staging row.
                        db.execSQL("update " + TABLE_STATISTICS_NAME + " set " + FIELD_CONTENT + "=?", new Object[] { temp });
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

                    // Marks the work to commit; if it is skipped, endTransaction rolls back.
                    db.setTransactionSuccessful();
                }
                catch (Throwable e)
                {
                    // Any failure turns into a false result, and the unmarked transaction is
                    // undone in the finally block.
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
                    
                    // Move only when the update table is empty, so text already handed off stays
                    // unchanged; otherwise the method returns true without changes.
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
                            // This insert and the delete below share the transaction, so the text
                            // is never lost from both tables or duplicated in both if one step
                            // fails.
                            db.insert(TABLE_STATISTICS_UPDATE_NAME, null, value);
                            
                            db.execSQL("delete from " + TABLE_STATISTICS_NAME);
                        }
                    }
                    
                    // Also commits when nothing was moved, giving a true result for the empty
                    // cases.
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
        // Null means either no pending row or a failed query; failures are printed and not passed
        // to the caller.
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
        // Clears pending text so a later moveToUpdateDb can run; this method runs without the
        // instance lock.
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
