/*
 * Shows and hides a small floating music badge as a system-alert overlay above other windows, and
 * wraps the broadcasts and stored values the music feature uses. One shared instance, from
 * getInstance, inflates the badge once and keeps it. startShowMusicMc arms the badge and shows it
 * at once, onResume shows it again while armed, and onPause or finishShowMusicMc removes it. Two
 * static flags hold the state: startShowMusicMc says the badge is wanted, and isShow is true while
 * the badge is not attached. Tapping the badge removes it, disarms it and broadcasts
 * ACTION_MUSIC_BTN.
 */
package com.lorretix.platform.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorretix.R;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ScreenUtil;
import com.lorretix.platform.util.SharedPreferencesUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.Util;

public class BaseMusicMcHelper {
    private final static String TAG = BaseMusicMcHelper.class.getSimpleName();
    private Context mContext;
    private WindowManager mWindowManager;
    private LayoutInflater mInflater;
    private WindowManager.LayoutParams mLayoutParams;
    private FrameLayout mFlShowMusic;
    private ImageView mIvMcAnim;
    private static BaseMusicMcHelper mHelper = null;
    /**
     * Synchronized, so two threads cannot both see null and build two badges; only the first
     * caller's context is used, and contexts passed on later calls are ignored.
     */
    public synchronized static BaseMusicMcHelper getInstance(Context context) {
        if(mHelper == null) {
            mHelper = new BaseMusicMcHelper(context);
        }
        return mHelper;
    }
    public BaseMusicMcHelper(Context context){
        // Keeps the application context so the long-lived shared instance does not hold an
        // activity; the same context inflates the badge and looks up WindowManager.
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // Builds the layout params and the badge view here, so showMusic and close never see them
        // null.
        createWindowManager();
    }
    public static void sendMusicClone(Context context){
        // A null context sends nothing, while the other send methods here dereference the context
        // without a check.
        if (null != context) {
            context.sendBroadcast(new Intent(MusicConst.ACTION_MUSIC_BTN));
        }
    }
    public static void sendMusicPause(Context context){
        context.sendBroadcast(new Intent(MusicConst.ACTION_MUSIC_ONPAUSE));
    }
    public static void sendMusicResume(Context context){
        context.sendBroadcast(new Intent(MusicConst.ACTION_MUSIC_ONRESUME));
    }
    /**
     * Reads the MUSIC_PLAY_URL key, not MUSIC_URL, through SharedPreferencesUtil.
     */
    public static String getMusicUrl(Context context){
        return  SharedPreferencesUtil.getStringValue(context,MusicConst.MUSIC_PLAY_URL);
    }

    public static void sendMusicJs(Context context,boolean isStartAnim){
        context.sendBroadcast(new Intent(MusicConst.ACTION_WEB_MUSIC_JS_INJECT).putExtra(MusicConst.IS_START_ANIM,isStartAnim));
    }
    public static void sendMusicUi(Context context,boolean isShowToast){
        // Two broadcasts go out in turn: the UI refresh carrying the toast flag, then the details
        // refresh with no extras.
        context.sendBroadcast(new Intent(MusicConst.ACTION_REFRESH_KNOWLEDGE_UI).putExtra(MusicConst.IS_SHOW_TOAST,isShowToast));
        context.sendBroadcast(new Intent(MusicConst.ACTION_REFRESH_KNOWLEDGE_DETAILS));
    }
    public static boolean getMusicPlay(Context context){
        // Playback is judged by whether the service named in MUSIC_SERVICE_STR is running, not by
        // asking the player.
        return Util.isServiceRunning(context,MusicConst.MUSIC_SERVICE_STR);
    }

    public void onResume(){
        // Shows again only while armed; after finishShowMusicMc or a tap on the badge, returning
        // to a screen shows nothing.
        if(startShowMusicMc){
            showMusic();
        }
    }
    public void onPause(){
        closeMusic();
    }
    /**
     * Static, so both flags are shared by every instance of this class, not only the one from
     * getInstance.
     */
    private static boolean startShowMusicMc = false;
    /**
     * Inverted sense: true means the badge is not attached and may be added; false means it is on
     * screen.
     */
    private static boolean isShow = true;
    public void startShowMusicMc() {
        startShowMusicMc = true;
        // Unlike MusicPlayerMcHelper, arming also shows the badge right away through onResume.
        onResume();
    }
    public void finishShowMusicMc() {
        // Closes before clearing the flag, because closeMusic only removes the badge while
        // startShowMusicMc is still true.
        closeMusic();
        startShowMusicMc = false;
    }
    public void showMusic() {
        LogUtil.d(TAG,"showMusic");
        try {
            // Keeps the same view from being added twice: a second showMusic while attached does
            // nothing.
            if(isShow) {
                // Posted before addView; View.postDelayed holds the runnable until the view is
                // attached, and it starts the frame animation half a second later.
                mFlShowMusic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The image in music_mc_layout must hold an AnimationDrawable for this
                        // cast to succeed.
                        AnimationDrawable anim = (AnimationDrawable)mIvMcAnim.getDrawable();
                        anim.start();
                    }
                },500);

                isShow = false;
                mWindowManager.addView(mFlShowMusic, mLayoutParams);
            }
        } catch (Throwable e) {
            // Any failure here, for example addView refusing the system-alert window, is printed
            // and swallowed, so callers never see it.
            e.printStackTrace();
        }
    }
    public void closeMusic() {
        LogUtil.d(TAG,"closeMusic "+startShowMusicMc+" "+isShow);
        // Removes only when armed and attached; once disarmed, onPause leaves the badge state
        // alone.
        if(startShowMusicMc&&!isShow){
            LogUtil.d(TAG,"closeMusic ");
            close();
        }
    }
    public void close() {
        try {
            // Reset first, so even if stop or removeView throws, the next showMusic may add the
            // view again.
            isShow = true;
            AnimationDrawable anim = (AnimationDrawable)mIvMcAnim.getDrawable();
            anim.stop();
            mWindowManager.removeView(mFlShowMusic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private void createWindowManager() {
        mLayoutParams = new WindowManager.LayoutParams();
        // 类型
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable, so key input stays with the window underneath while the badge still
        // receives taps.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // With BOTTOM|LEFT gravity, the x and y below are offsets in from the left and bottom
        // edges.
        mLayoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
        // 悬浮球 所需的宽高
        mLayoutParams.width = ScreenUtil.dip2px(mContext,50);
        mLayoutParams.height = ScreenUtil.dip2px(mContext,50);
        // Offsets go through the same dip2px conversion as the 50 dp size, placing the badge 12 dp
        // from the left and 62 dp above the bottom.
        mLayoutParams.x = ScreenUtil.dip2px(mContext,12);
        mLayoutParams.y = ScreenUtil.dip2px(mContext,62);
        // Inflated with a null parent, once, and reused for every show and close.
        mFlShowMusic = (FrameLayout) mInflater.inflate(R.layout.music_mc_layout,null);
        mIvMcAnim = (ImageView) mFlShowMusic.findViewById(R.id.iv_mc_anim);
        mFlShowMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(mContext, "home_pregnant_v2", "\u97f3\u4e50\u60ac\u6d6e\u56fe\u6807");
                // Removes the badge, disarms it so onResume will not bring it back, then
                // broadcasts ACTION_MUSIC_BTN through sendMusicClone.
                close();
                startShowMusicMc = false;
                sendMusicClone(mContext);
            }
        });
    }
}
