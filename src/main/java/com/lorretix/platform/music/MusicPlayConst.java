/*
 * Gathers the music player's constants: play-mode names, intent and storage keys, JSON field names
 * for channels and songs, database and table names, result codes, broadcast actions and player
 * commands. Several values repeat within this interface or reuse names from MusicConst with other
 * values. Code must therefore pick a constant by its name and interface, never by its string.
 */
package com.lorretix.platform.music;

public interface MusicPlayConst {

    public static final String MUSIC_SINGLE = "MUSIC_SINGLE";
    public static final String MUSIC_SEQUENCE = "MUSIC_SEQUENCE";
    public static final String MUSIC_RANDOM = "MUSIC_RANDOM";
    public static final String HOME_INTO_MUSIC_PLAY = "HOME_INTO_MUSIC_PLAY"; //宝宝乐听从首页进音乐播放
    public static final String CHANNEL_LIST_MUSIC_PLAY = "CHANNEL_LIST_MUSIC_PLAY";//音乐列表从进音乐播放
    /**
     * Play modes in SEQUENCE, RANDOM, SINGLE order, so an index picks a mode; for example, index 1
     * gives MUSIC_RANDOM.
     */
    public static final String[] MUSIC_PLAY_SORT = {MUSIC_SEQUENCE, MUSIC_RANDOM, MUSIC_SINGLE};


    public static final String POSITION = "POSITION";
    public static final String DURATION = "DURATION";
    public static final String ISFIRST = "ISFIRST";
    public static final String MUSIC_INFOS = "MUSIC_INFOS";
    public static final int DATA_VERSON = 1;
    /**
     * Same string as MUSIC_CHANNEL below, so the two cannot be told apart by value.
     */
    public static final String SDCARD_CHANNEL_OBJ_NAME = "musicChannel";
    public static final String DEFAULT_CHANNEL_JSON_NAME = "others/musicChannel";
    /**
     * Field keys for a channel (name, image, id), then, from MUSIC_CHANNEL on, for a single song
     * record.
     */
    public static final String CHANNEL_NAME = "channelName";
    public static final String CHANNEL_IMAGE = "channelImage";
    public static final String CHANNEL_ID = "channelId";
    public static final String MUSIC_CHANNEL = "musicChannel";
    public static final String MUSIC_CREATE_TIME = "musicCreateTime";
    public static final String MUSIC_DOWN_STATUS = "musicDownStatus";
    public static final String MUSIC_DURATION = "musicDuration";
    public static final String MUSIC_ID = "musicId";
    public static final String MUSIC_LRC = "musicLrc";
    public static final String MUSIC_NAME = "musicName";
    /**
     * Same name as MusicConst.MUSIC_URL but a camel-case value, so the two keys never match.
     */
    public static final String MUSIC_URL = "musicUrl";


    /**
     * Download results use 0 for failure, while DB_FAILURE below uses -1; a check must compare
     * against the matching pair.
     */
    public static final int MUSIC_DOWN_SUCCESS = 1;
    public static final int MUSIC_DOWN_FAILURE = 0;

    /**
     * Database file that holds the download and recently-played tables below, with the id column
     * named by _ID.
     */
    public static final String MUSIC_PLAY_DATABASE = "musicplay.db";
    public static final String _ID = "id";
    public static final String MUSIC_PLAY_DOWN_TABLE = "musicplay_down";
    public static final String MUSIC_PLAY_RECENTLY_TABLE = "musicplay_recently";


    public static final int DB_SUCCESS = 1;
    public static final int DB_FAILURE = -1;

    /**
     * Relative path with no leading slash, so it needs a base directory to resolve against.
     */
    public static final String DOWNLOAD_MUSIC_PATH = "lorretix/music";
    public static final String MUSIC_ACTION = "LORRETIX_MUSIC_PLAYER";

    public static final String MUSIC_PLAYER_STATUS = "MUSIC_PLAYER_STATUS";

    public static final String ACTION_MUSIC_PLAYER_ONPAUSE = "ACTION_MUSIC_PLAYER_ONPAUSE";
    public static final String ACTION_MUSIC_PLAYER_ONRESUME = "ACTION_MUSIC_PLAYER_ONRESUME";
    public static final int LOAD_MUSIC_UPDATE = 1050;

    /**
     * Differs from MusicConst.NOTIFY_ID; on Android, notifications posted with the two ids do not
     * replace each other.
     */
    public static final int NOTIFY_ID = 20150722;//通知栏id
    public static final String ACTION_MUSIC_PLAYER_MC_BTN = "ACTION_MUSIC_PLAYER_MC_BTN";
    public static final String ACTION_HOME_MUSIC_PLAYER_UI = "ACTION_HOME_MUSIC_PLAYER_UI";
    public static final String ACTION_BABYSONG_NOTIFICATION_BTN = "ACTION_BABYSONG_NOTIFICATION_BTN";

    /**
     * Command action strings share the LORRETIX_MUSIC_ prefix and must stay distinct from each
     * other.
     */
    public static final String MUSIC_PLAY = "LORRETIX_MUSIC_PLAY";//音乐播放
    public static final String MUSIC_PRE = "LORRETIX_MUSIC_PRE";//音乐上一首
    public static final String MUSIC_PAUSE = "LORRETIX_MUSIC_PAUSE";//音乐暂停
    public static final String MUSIC_NEXT = "LORRETIX_MUSIC_NEXT";//音乐下一首
    public static final String MUSIC_STOP = "LORRETIX_MUSIC_STOP";//音乐停止


    /**
     * Player events use ACTION_-prefixed names, apart from the command strings above.
     */
    public static final String ACTION_MUSIC_PLAY_OVER = "ACTION_MUSIC_PLAY_OVER";//song play over
    public static final String ACTION_BABY_LINSTEN_HOME_UI = "ACTION_BABY_LINSTEN_HOME_UI";//update home babymusic
    public static final String ACTION_MUSIC_UI_PROGRESS_UPDATE = "ACTION_MUSIC_UI_PROGRESS_UPDATE";//主界面进度条更新


}
