/*
 * Stores and reads music records in two SQLite tables through the shared MusicDbHelper: one table
 * for downloaded tracks and one for recently played tracks. The existence checks query by musicId
 * and count the rows. The download checks also check the file through MusicUtils, and
 * isMusicFileOk removes the record when the file is gone. Writes stamp musicCreateTime on the
 * passed object before inserting or updating, and both list readers order by that column, newest
 * first. Failures are logged and returned as false, -1 or an empty list instead of being thrown.
 */
package com.lorretix.platform.api.mobile_baby_listen.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;
import com.lorretix.platform.api.mobile_baby_listen.db.MusicDbHelper;
import com.lorretix.platform.api.mobile_baby_listen.utils.MusicUtils;
import com.lorretix.platform.music.MusicPlayConst;
import com.lorretix.platform.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class MusicDbManager implements MusicPlayConst {
    private final static String TAG = MusicDbManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards; addMusicRecord calls through
     * this field.
     */
    private static MusicDbManager mMusicDbManager = null;
    private MusicDbHelper mDbHelper = null;
    private Context mContext;

    private MusicDbManager(Context context) {
        // The long-lived singleton keeps the application context, not the given one, so it does
        // not hold on to an activity; later context arguments to getInstance are ignored.
        mContext = context.getApplicationContext();
        mDbHelper = MusicDbHelper.getInstance(mContext);
    }

    public static MusicDbManager getInstance(Context context) {
        if (mMusicDbManager == null) {
            mMusicDbManager = new MusicDbManager(context);
        }
        return mMusicDbManager;
    }

    /**
     * Returns true when at least one row in the download table has this musicId. A query failure
     * is logged and reported as false, and the cursor is closed on every path.
     */
    public boolean isMusicDownSuccess(int music_id) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + getMusicDownTalbeName() + " WHERE musicId=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(music_id)});
            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "isMusicDownSuccess [" + e + "]");
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "isMusicDownSuccess flag " + flag);
        return flag;
    }

    public boolean isMusicSaveSD(BMusicInfo info) {
        boolean saved = false;
        // Needs both a download row and a file at MusicUtils.getMusicPath; unlike isMusicFileOk,
        // it changes nothing when the file is missing.
        if (isMusicDownSuccess(info.musicId) && MusicUtils.fileIsExists(MusicUtils.getMusicPath(info))) {
            saved = true;
        }
        LogUtil.d(TAG, "isMusicSaveSD" + saved);
        return saved;

    }

    /**
     * Same test as isMusicSaveSD, with a side effect: a row whose file is missing is deleted
     * through delMusicDownRecord, so the table stops listing that track as downloaded.
     */
    public boolean isMusicFileOk(BMusicInfo info) {
        boolean flag = false;
        if (isMusicDownSuccess(info.musicId)) {
            if (MusicUtils.fileIsExists(MusicUtils.getMusicPath(info))) {
                flag = true;
                LogUtil.d(TAG, "isMusicFileOktrue");
            } else {
                delMusicDownRecord(info);
            }
        }
        return flag;
    }

    /**
     * Returns -1 for null info or on an exception and 1 otherwise, including when no row existed
     * and nothing was deleted.
     */
    public int delMusicDownRecord(BMusicInfo info) {
        int result = -1;
        if (info != null) {
            try {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                if (isMusicDownSuccess(info.musicId)) {
                    db.delete(getMusicDownTalbeName(), "musicId=?", new String[]{String.valueOf(info.musicId)});
                    // When the file at getMusicPath exists, the audio file under the download
                    // directory and the lyric file from getLrcPath are removed, each only if
                    // present; the row is deleted first either way.
                    if (MusicUtils.fileIsExists(MusicUtils.getMusicPath(info))) {
                        File fileMp3 = new File(MusicUtils.getDownloadMusicPath(), MusicUtils.getFileName(info));
                        if (fileMp3.exists()) {
                            fileMp3.delete();
                        }
                        File fileLrc = new File(MusicUtils.getLrcPath(info));
                        if (fileLrc.exists()) {
                            fileLrc.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "delMusicDownRecord = [" + e + "]");
                return result;
            }
            LogUtil.d(TAG, "delMusicDownRecord " + info.toString());
            result = 1;
        }
        return result;
    }

    public int addMusicDownRecord(BMusicInfo info) {
        int result = -1;
        if (info != null) {
            try {
                // Stamps the caller's object, so after the call info.musicCreateTime holds the
                // insert time; this column drives the newest-first order in getMusicDownRecord.
                info.musicCreateTime = System.currentTimeMillis();
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                // getMusicValues reads info.channelInfo, so a null channel throws inside the try
                // and the method returns -1; the row id returned by insert is not read, so 1 only
                // means no exception reached here.
                db.insert(getMusicDownTalbeName(), null, getMusicValues(info));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "addMusicDownRecord = [" + e + "]");
                return result;
            }
            LogUtil.d(TAG, "addMusicDownRecord DB_SUCCESS ");
            result = 1;
        }
        return result;
    }

    /**
     * Inserts a new recently-played row without checking for one; addMusicRecord checks for an
     * existing musicId before choosing this or updateMusicRecordByUrl.
     */
    public int addMusicPlayRecord(BMusicInfo info) {
        int result = -1;
        if (info != null) {
            try {
                info.musicCreateTime = System.currentTimeMillis();
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                db.insert(getMusicPlayTableName(), null, getMusicValues(info));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "addMusicPlayRecord = [" + e + "]");
                return result;
            }
            LogUtil.d(TAG, "addMusicPlayRecord DB_SUCCESS ");
            result = 1;
        }
        return result;
    }

    /**
     * Matches play-table rows on musicId equal to id and rewrites only musicCreateTime with the
     * current time, which moves the track to the front of getMusicPlayRecord; the other columns
     * keep their stored values.
     */
    public int updateMusicRecordByUrl(int id, BMusicInfo info) {
        int result = -1;
        if (info != null) {
            try {
                info.musicCreateTime = System.currentTimeMillis();
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                db.update(getMusicPlayTableName(), getMusicTimeValues(info), "musicId=?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "updateMusicRecordByUrl = [" + e + "]");
                return result;
            }
            LogUtil.d(TAG, "updateMusicRecordByUrl DB_SUCCESS ");
            result = 1;
        }
        return result;
    }

    /**
     * Same row-count check as isMusicDownSuccess, run against the recently played table.
     */
    public boolean isMusicPlayRecord(int music_id) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + getMusicPlayTableName() + " WHERE musicId=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(music_id)});
            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "isMusicPlayRecord [" + e + "]");
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "isMusicPlayRecord flag " + flag);
        return flag;
    }

    /**
     * Upsert for the play history: a known musicId gets a fresh timestamp and a new one gets a
     * full row, so replaying a track refreshes its row instead of adding another. Null info does
     * nothing, and the results are discarded.
     */
    public void addMusicRecord(BMusicInfo info) {
        LogUtil.d(TAG, "addMusicPlayRecord");
        if (info != null) {
            if (mMusicDbManager.isMusicPlayRecord(info.musicId)) {
                mMusicDbManager.updateMusicRecordByUrl(info.musicId, info);
            } else {
                mMusicDbManager.addMusicPlayRecord(info);
            }
        }
    }


    public ArrayList<BMusicInfo> getMusicDownRecord() {
        Cursor cursor = null;
        ArrayList<BMusicInfo> arrayList = new ArrayList<BMusicInfo>();
        BMusicInfo info;
        try {
            int index = 0;
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            // Newest first; each returned item's id is overwritten with its position (0, 1, 2 for
            // three rows), and that is the field DownLoadData.DownLoadComparator sorts on.
            String sql = "SELECT * FROM " + getMusicDownTalbeName() + " ORDER BY musicCreateTime DESC";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    info = new BMusicInfo(cursor);
                    info.id = index++;
                    arrayList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getMusicDownRecord [" + e + "]");
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


    public ArrayList<BMusicInfo> getMusicPlayRecord() {
        Cursor cursor = null;
        ArrayList<BMusicInfo> arrayList = new ArrayList<BMusicInfo>();
        BMusicInfo info;
        try {
            int index = 0;
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + getMusicPlayTableName() + " ORDER BY musicCreateTime DESC" + "  LIMIT ? OFFSET ?";
            // LIMIT 10 OFFSET 0 caps the result at the ten newest rows; older rows stay in the
            // table but are never returned here.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(10), String.valueOf(0)});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    info = new BMusicInfo(cursor);
                    info.id = index++;
                    arrayList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getMusicPlayRecord [" + e + "]");
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Builds a full row: musicDownStatus is stored as 1 or 0, and info.channelInfo must be
     * non-null because its id, name and image are read.
     */
    public ContentValues getMusicValues(BMusicInfo info) {
        ContentValues values = new ContentValues();
        values.put("musicId", info.musicId);
        values.put("musicName", info.musicName);
        values.put("musicChannel", info.musicChannel);
        values.put("musicUrl", info.musicUrl);
        values.put("musicDuration", info.musicDuration);
        values.put("musicDownStatus", info.musicDownStatus ? 1 : 0);
        values.put("musicCreateTime", info.musicCreateTime);
        values.put("channelId", info.channelInfo.id);
        values.put("channelName", info.channelInfo.name);
        values.put("channelImage", info.channelInfo.image);
        return values;

    }

    /**
     * Holds only musicCreateTime, so an update with these values leaves every other column as
     * stored.
     */
    public ContentValues getMusicTimeValues(BMusicInfo info) {
        ContentValues values = new ContentValues();
        values.put("musicCreateTime", info.musicCreateTime);
        return values;
    }

    /**
     * Table names are fixed strings concatenated into the SQL text, while musicId values are
     * passed as bound arguments.
     */
    public String getMusicDownTalbeName() {
        return "musicplay_down";
    }

    public String getMusicPlayTableName() {
        return "musicplay_recently";
    }

}
