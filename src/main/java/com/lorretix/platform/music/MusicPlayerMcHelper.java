/*
 * Overlay badge for the music player, built like the one in BaseMusicMcHelper but with its own
 * shared instance and static flags. startShowMusicMc only arms the badge, and it appears on the
 * next onResume. onPause or finishShowMusicMc removes it whenever it is attached. isShow() reports
 * whether the badge is both armed and attached. Tapping it removes it, disarms it and broadcasts
 * ACTION_MUSIC_PLAYER_MC_BTN.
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

public class MusicPlayerMcHelper {
    private final static String TAG = MusicPlayerMcHelper.class.getSimpleName();
    private Context mContext;
    private WindowManager mWindowManager;
    private LayoutInflater mInflater;
    private WindowManager.LayoutParams mLayoutParams;
    private FrameLayout mFlShowMusic;
    private ImageView mIvMcAnim;
    private static MusicPlayerMcHelper mHelper = null;
    /**
     * Lazy and synchronized; only the first caller's context is kept, and later ones are ignored.
     */
    public synchronized static MusicPlayerMcHelper getInstance(Context context) {
        if(mHelper == null) {
            mHelper = new MusicPlayerMcHelper(context);
        }
        return mHelper;
    }
    public MusicPlayerMcHelper(Context context){
        // Application context, so the shared instance does not hold an activity.
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        createWindowManager();
    }
    public static void sendMusicMcClose(Context context){
        context.sendBroadcast(new Intent(MusicPlayConst.ACTION_MUSIC_PLAYER_MC_BTN));
    }
    public static void sendMusicPause(Context context){
        context.sendBroadcast(new Intent(MusicPlayConst.ACTION_MUSIC_PLAYER_ONPAUSE));
    }
    public static void sendMusicResume(Context context){
        context.sendBroadcast(new Intent(MusicPlayConst.ACTION_MUSIC_PLAYER_ONRESUME));
    }

    public void onResume(){
        if(startShowMusicMc){
            showMusic();
        }
    }
    /**
     * True only while armed and attached; the static isShow field has the opposite sense, true
     * meaning detached.
     */
    public boolean isShow(){
        return startShowMusicMc&&!isShow;
    }
    public void onPause(){
        closeMusic();
    }
    /**
     * Static, so shared by every instance of this class and separate from BaseMusicMcHelper's
     * flags.
     */
    private static boolean startShowMusicMc = false;
    private static boolean isShow = true;
    public void startShowMusicMc() {
        // Shows nothing yet; the badge is added on the next onResume.
        startShowMusicMc = true;
    }
    public void finishShowMusicMc() {
        // Order is free here: closeMusic checks only attachment, so clearing the flag first still
        // removes the badge.
        startShowMusicMc =false;
        closeMusic();
    }
    private void showMusic() {
        LogUtil.d(TAG,"showMusic");
        try {
            // Checks both flags, though onResume already checked the arm flag; a second call while
            // attached adds nothing.
            if(startShowMusicMc&&isShow) {
                // Posted before addView; the view runs it once attached, starting the frame
                // animation half a second later.
                mFlShowMusic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimationDrawable anim = (AnimationDrawable)mIvMcAnim.getDrawable();
                        anim.start();
                    }
                },500);

                isShow = false;
                mWindowManager.addView(mFlShowMusic, mLayoutParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void closeMusic() {
        LogUtil.d(TAG,"closeMusic "+startShowMusicMc+" "+isShow);
        // Unlike BaseMusicMcHelper, removal ignores the arm flag, so onPause removes an attached
        // badge even after disarming.
        if(!isShow){
            LogUtil.d(TAG,"closeMusic ");
            close();
        }
    }
    private void close() {
        try {
            // Reset first, so a failed stop or removeView still lets the next show add the view
            // again.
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
        // Not focusable: key input goes to the window below, while the badge still takes taps.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Under this gravity, x and y are measured in from the left and bottom edges.
        mLayoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
        // 悬浮球 所需的宽高
        mLayoutParams.width = ScreenUtil.dip2px(mContext,50);
        mLayoutParams.height = ScreenUtil.dip2px(mContext,50);
        mLayoutParams.x = ScreenUtil.dip2px(mContext,12);
        mLayoutParams.y = ScreenUtil.dip2px(mContext,62);
        // Inflated once with no parent and reused for every add and remove.
        mFlShowMusic = (FrameLayout) mInflater.inflate(R.layout.music_mc_layout,null);
        mIvMcAnim = (ImageView) mFlShowMusic.findViewById(R.id.iv_mc_anim);
        mFlShowMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the badge, disarms it so onResume will not add it again, then notifies
                // the player through ACTION_MUSIC_PLAYER_MC_BTN if a context is held.
                close();
                startShowMusicMc = false;
                if(mContext!=null){
                    sendMusicMcClose(mContext);
                }
            }
        });
    }
}
