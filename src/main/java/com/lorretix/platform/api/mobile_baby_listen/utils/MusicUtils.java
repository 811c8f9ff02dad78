/*
 * Builds the external-storage paths for downloaded songs and lyrics under a "lorretix" folder, and
 * creates those folders once enough free space is confirmed. It also offers small helpers for
 * progress text and percentages, broadcasts, Handler messages and a play-time statistics event.
 * getMusicPath and getLrcPath join a directory from getDownloadMusicPath or getDownloadLrcPath,
 * both rooted at getLorreTixPath, with a file name built from the song's musicName. The two
 * directory creators call isAvaiableSpace before mkdirs, so unmounted storage or too little space
 * makes them return false. Every member is static and no state is shared between calls.
 */
package com.lorretix.platform.api.mobile_baby_listen.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;
import com.lorretix.platform.music.MusicPlayConst;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.StatisticsUtil;

import java.io.File;

public class MusicUtils implements MusicPlayConst {

    private static final String TAG = MusicUtils.class.getSimpleName();

    /**
     * 音乐名称
     *
     * @param musicInfo
     * @return
     */
    public static String getFileName(BMusicInfo musicInfo) {
        // The name is musicInfo.musicName with ".mp3" appended and nothing else changed;
        // String.format renders a null name as "null", giving "null.mp3".
        String pattern = "%s.mp3";
        return String.format(pattern, musicInfo.musicName);
    }

    public static String getLrcName(BMusicInfo musicInfo) {
        String pattern = "%s.lrc";
        return String.format(pattern, musicInfo.musicName);
    }

    public static String getLrcPath(BMusicInfo musicInfo) {
        return getDownloadLrcPath() + File.separator + getLrcName(musicInfo);
    }

    /**
     * 存放的音乐路径 lorretix/music/xxx.mp3
     *
     * @param musicInfo
     * @return
     */
    public static String getMusicPath(BMusicInfo musicInfo) {
        return getDownloadMusicPath() + File.separator + getFileName(musicInfo);
    }

    public static String getDownloadMusicPath() {
        return getLorreTixPath() + File.separator + "music";
    }

    public static String getDownloadLrcPath() {
        return getLorreTixPath() + File.separator + "lrc";
    }

    public static String getLorreTixPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lorretix";
    }

    public static String getProgressStr(int progress) {
        // Values outside 0..100 are shown as 0, and "%%" prints a literal percent sign, so 42
        // gives "42%" and 150 gives "0%".
        return String.format("%s%%", progress < 0 || progress > 100 ? 0 : progress);
    }

    public static void sendBroadcast(Context context, String action, int duration, int position,
            boolean is_first) {
        // The extra keys "ISFIRST", "DURATION" and "POSITION" must match whatever the receiver
        // registered for action reads.
        context.sendBroadcast(new Intent(action).putExtra("ISFIRST", is_first)
                .putExtra("DURATION", duration).putExtra("POSITION", position));
    }

    /**
     * 文件是否存在
     *
     * @param path
     * @return true 存在，false不存在
     */
    public static boolean fileIsExists(String path) {
        LogUtil.d(TAG, "fileIsExists path = " + path);
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            return f.exists();
        }
        return false;
    }

    /**
     * 创建音乐目录，目录已存在或创建成功返回true
     *
     * @return
     */
    public static boolean createMusicFile() {
        boolean flag = false;
        try {
            // Needs more than 50 MB free; otherwise flag stays false and no directory is made.
            if (isAvaiableSpace(50)) {
                File download = new File(getDownloadMusicPath());
                if (!download.exists()) {
                    // mkdirs also creates a missing parent lorretix folder, and its result becomes
                    // the return value.
                    flag = download.mkdirs();
                } else {
                    flag = true;
                }
            }
        } catch (Throwable e) {
            // Any Throwable is only printed, and the method then returns false.
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 创建歌词目录，目录已存在或创建成功返回true
     *
     * @return
     */
    public static boolean createLrcFile() {
        boolean flag = false;
        try {
            // Same 50 MB check and create-or-accept logic as createMusicFile, applied to the
            // lyrics folder.
            if (isAvaiableSpace(50)) {
                File download = new File(getDownloadLrcPath());
                if (!download.exists()) {
                    flag = download.mkdirs();
                } else {
                    flag = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 是否有足够的存储空间
     *
     * @param sizeMb 兆为单位的指定 内存空间
     * @return
     */
    public static boolean isAvaiableSpace(int sizeMb) {
        boolean ishasSpace = false;
        try {
            // Space is measured only while external storage is mounted; in any other state the
            // answer is false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdcard = Environment.getExternalStorageDirectory().getPath();
                StatFs statFs = new StatFs(sdcard);
                long blockSize = statFs.getBlockSize();
                long blocks = statFs.getAvailableBlocks();
                // Free bytes are available blocks times block size, divided down to whole
                // megabytes; for example, 25600 blocks of 4096 bytes is 104857600 bytes, or 100
                // MB.
                long availableSpare = (blocks * blockSize) / (1024 * 1024);
                LogUtil.d(TAG, "availableSpare = " + availableSpare);
                // The comparison is strict, so having exactly sizeMb free counts as not enough.
                ishasSpace = availableSpare > sizeMb;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ishasSpace;
    }

    public static void sendMsg(Handler handler, int what, Object obj, int time) {
        if (null != handler) {
            // obtainMessage takes a pooled Message that already targets this handler.
            Message msg = handler.obtainMessage();
            msg.what = what;
            // A null obj leaves msg.obj as it was when obtained.
            if (null != obj) {
                msg.obj = obj;
            }
            // time is a delay in milliseconds; zero or a negative value sends the message at once.
            if (time > 0) {
                handler.sendMessageDelayed(msg, time);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 百分比
     *
     * @param progress
     * @param max
     * @return
     */
    public static int getNotiPercent(long progress, long max) {
        int rate = 0;
        // Zero or negative inputs give 0, and progress above max is capped at 100.
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                // The cast truncates, so 333 of 1000 is 33.3 and gives 33.
                rate = (int) (((double) progress / (double) max * 100));
            }
        }
        return rate;
    }

    /**
     * 宝宝歌曲播放时长统计
     * 
     * @param context
     * @param time
     */
    public static void onBabySongPlayTime(Context context, int time) {
        LogUtil.d(TAG, "onBabySongPlayTime : " + time);
        // Only positive times are reported, as event "7002" with the time as its string value.
        if (time > 0)
            StatisticsUtil.lorretixEvent(context, "7002",
                    String.valueOf(time));
    }
}
