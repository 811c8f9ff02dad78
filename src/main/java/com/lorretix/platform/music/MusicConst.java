/*
 * Holds the broadcast action names, intent extra keys, preference keys and JavaScript snippets
 * that BaseMusicMcHelper sends or reads, along with a notification id and download-percent bounds.
 */
package com.lorretix.platform.music;

public interface MusicConst {
    /**
     * Same constant name as MusicPlayConst.MUSIC_URL but a different value, so the interface
     * prefix decides which key is meant.
     */
    public static final String MUSIC_URL="music_url";
    /**
     * Fully qualified service class name that getMusicPlay looks for among running services.
     */
    public static final String MUSIC_SERVICE_STR="com.lorretix.apps.pregnancy.activity.knowledge.music.MusicService";

    public static final String ACTION_MUSIC_BTN="action_music_btn";
    public static final String ACTION_MUSIC_ONPAUSE="action_music_onpause";
    public static final String ACTION_MUSIC_ONRESUME="action_music_onresume";
    public static final String ACTION_MUSIC_NOTIFICATION_BTN="action_music_notification_btn";
    public static final String ACTION_MUSIC_LOAD_STATUS="action_music_load_status";

    public static final String ACTION_WEB_MUSIC_JS_INJECT="action_web_music_js_inject";
    public static final String IS_START_ANIM="is_start_anim";
    public static final String ACTION_REFRESH_KNOWLEDGE_UI="action_refresh_knowledge_ui";
    public static final String IS_SHOW_TOAST="is_show_toast";
    public static final String ACTION_REFRESH_KNOWLEDGE_DETAILS="action_refresh_knowledge_details";
    public static final String MUSIC_PLAY_URL="music_play_url";
    public static final String MUSIC_PLAY_DATA="music_play_data";

    public static final String MUSIC_LOAD_STATUS="MUSIC_LOAD_STATUS";

    public static final String MUSIC_SHOW_KNOWLEDGE="music_show_knowledge";

    public static final int NOTIFY_ID=20150331;//通知栏id
    /**
     * Download progress runs from MUSIC_PERCENT_0 up to this bound.
     */
    public static final int MUSIC_PERCENT_100=100;//音乐下载到手机进度
    public static final int MUSIC_PERCENT_0=0;

    /**
     * Defines a page-side function that passes the url and the play flag on to the object exposed
     * to the page as window.android.
     */
    public static final String NATIVE_PLAY_MUSIC_JS="javascript:function nativeSetMusicStatus(url,playStatus){ window.android.nativeSetMusicStatus(url,playStatus); }";//手机内音乐播放是否暂停（url,true/false）
    /**
     * Format string with two placeholders: String.format with "a" and "b" gives
     * javascript:nativeMusicPlay('a','b');.
     */
    public static final String JS_NATIVE_INNT_MUSIC="javascript:nativeMusicPlay('%s','%s');";
}
