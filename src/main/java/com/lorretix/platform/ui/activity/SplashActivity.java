/*
 * Runs a launch screen that shows a background image and an optional channel logo, asks the server
 * for a "welcome" ad, and ends through subclass navigation hooks. onCreate starts the ad request
 * and a 1000 ms timer that calls goNext. A subclass may call showAd instead, which shows the ad
 * for 3000 ms before goSailfish. The ad request, isTimeOk, the image-load callbacks and showAd
 * share mAd and the flag_* fields. isTimeOk is the only method that assigns mAd, and loadImage
 * does nothing until it has. Both timers run on mHandler, so cancelHandler stops whichever is
 * pending.
 */
package com.lorretix.platform.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorretix.R;
import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.ad.GetAd;
import com.lorretix.platform.api.ad.model.Ad;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.AdStatUtil;
import com.lorretix.platform.util.FileUtil;
import com.lorretix.platform.util.ImageUtil;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.NativeUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.Util;
import com.albetor.sdk.proxy.Proxy;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class SplashActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Path of the serialized ad cache inside the app cache directory. It is set in onCreate, so it
     * is null before the first onCreate runs.
     */
    protected static String SPLASH_AD_CACHE;
	/**
	 * Used to parse end_date plus off_date in isTimeOk and to format times for the debug logs.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
    
    protected Handler mHandler = new Handler();
    private static final int AUTO_CANCEL_SPLASH_TIME = 1000;
    protected static final int AUTO_CANCEL_AD_TIME = 3000;
    protected View mVAdClose;
    protected View mVAdNext;
    protected ImageView mIvStartPic;
    protected LinearLayout mLlAdBg;
    protected ImageView mIvSlpash;
    protected Ad mAd;
	/**
	 * Set by initAdShow once the ad is visible. setPv and the image-failure callbacks check it.
	 */
	protected boolean flag_start_show_ad_image = false;
    /**
     * Set by the failure and cancel image callbacks. When it is set, showAd skips the ad and calls
     * goSailfish.
     */
    protected boolean flag_load_ad_image_failure = false;
    protected boolean flag_load_ad_image_success = false;
    protected boolean flag_activity_finish = false;
    protected ImageView mIvChannel;
    protected ImageView mIvSplashSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        //API 21 以下注册卸载监听
        if (Build.VERSION.SDK_INT < 21) {
			NativeUtil.uninstallStartListener(this);
		}
        
        if(BaseApplication.MAA_ACTIVE){
        	Proxy.start(this);
        }
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    StatisticsUtil.updateConfigParams(mContext);
        String firstChannel = Util.getAssetsProperties("first_channel");
        final String currentChannel = Util.getAppChannel(mContext, "UMENG_CHANNEL");
        // An empty property splits to a single empty element, which the isEmpty check skips.
        String[] firstChannels=firstChannel.split(",");
        mIvChannel = (ImageView) findViewById(R.id.channel);
        if(firstChannels.length>0){
        	for(int i=0;i<firstChannels.length;i++){
        		if(!TextUtils.isEmpty(firstChannels[i])&&firstChannels[i].equals(currentChannel)){
        			// The drawable name is built from the matching channel, so channel "ABC" looks
        			// up sf_abc_logo. A result of 0 means no such drawable exists, and the logo
        			// stays hidden.
        			int resId=getResources().getIdentifier("sf_"+ firstChannels[i].toLowerCase() +"_logo", "drawable", getPackageName());
    		    	if(resId!=0){
    		    		mIvChannel.setVisibility(View.VISIBLE);
    		    		mIvChannel.setImageResource(resId);
    		    	}
    		    	break;
        		}
        	}
        }
        SPLASH_AD_CACHE = mContext.getCacheDir().getPath()
				+ File.separator + "splashAdCache";
        mIvSplashSkip = (ImageView) findViewById(R.id.iv_splash_skip);
		mIvSlpash = (ImageView)findViewById(R.id.splash_bg);
		mIvStartPic = (ImageView) findViewById(R.id.start_pic);
		mIvStartPic.setVisibility(View.INVISIBLE);
        mVAdClose = findViewById(R.id.v_ad_close);
        mVAdNext = findViewById(R.id.v_ad_next);
		mLlAdBg = (LinearLayout) findViewById(R.id.ll_ad_bg);
		mVAdNext.setOnClickListener(this);
		mVAdClose.setOnClickListener(this);
		mLlAdBg.setVisibility(View.GONE);
        try {
        	// A value of 0 from the subclass means keep the layout's default background. Any error
        	// while setting the resource is only logged.
        	if(getSplashBg()!=0){
        		mIvSlpash.setImageResource(getSplashBg());
        	}
		} catch (Throwable e) {
			e.printStackTrace();
		}
        onNetStart();
        // After 1000 ms goNext runs unless cancelHandler removes this callback first.
        mHandler.postDelayed(mAutoCancelSplashTime, AUTO_CANCEL_SPLASH_TIME);
    }

    private Runnable mAutoCancelSplashTime = new Runnable() {
        @Override
        public void run() {
            goNext();
        }
    };
    
    public abstract int getSplashBg();
    
    /**
     * Records a page view only when the ad was made visible, its image finished loading, and it
     * has a bannerid. An ad dismissed before its image arrived is not counted.
     */
    protected void setPv() {
		if (flag_start_show_ad_image && flag_load_ad_image_success) {
			if (mAd != null && !TextUtils.isEmpty(mAd.bannerid)) {
				AdStatUtil.setPv(mContext, mAd.bannerid, mAd.zoneid,
                        mAd.server, mAd.monitor);

                LogUtil.d("添加PV统计数据");
			}
		}
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing both timers keeps goNext or goSailfish from firing after the user has already
        // left with back.
        cancelHandler();
		setPv();
    }
    
    protected Runnable mAutoCancelAdTime = new Runnable() {
		@Override
		public void run() {
            setPv();
			// Runs when the 3000 ms ad display ends: it counts the view, then moves on.
			goSailfish();
		}
    };
    
    protected void cancelHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mAutoCancelSplashTime);
            mHandler.removeCallbacks(mAutoCancelAdTime);
        }
    }

    public void onNetStart() {
        //加载开机图片
		getStartPic();
    }

    @Override
    public int getContentView() {
        return R.layout.pregnancy_activitiy_splash;
    }

    @Override
    public Object getTitleString() {
    	return null;
    }

    public void getStartPic() {
        // The local ad here is a new request object. The field mAd is filled in only later, by
        // isTimeOk.
        GetAd ad = new GetAd(ProfileUtil.getLoginString(mContext), "welcome", "", "");
		ad.get(mContext, false, null, true, false, new ApiListener() {
			@Override
            public void success(ApiBase api) {
                GetAd ad = (GetAd) api;
				Ad mAd = ad.ad;
				// Only ads that have an image are cached. showAd falls back to this cache when no
				// live ad has been accepted.
				if (!TextUtils.isEmpty(mAd.img)) {
					FileUtil.writeFileOOS(SPLASH_AD_CACHE, mAd, false);
				}
				// isTimeOk stores the ad in mAd when its schedule allows it, and loadImage needs
				// that to have happened.
				if (isTimeOk(mAd)) {
                    //加载广告
		        	loadImage();
				}
                LogUtil.d("链接广告Api-成功");
            }

            @Override
            public void failure(ApiBase api) {
                LogUtil.d("链接广告Api-失败");
            }
        });
    }

	private void loadImage() {
		// mAd is null until isTimeOk accepts an ad, so loading waits for a valid ad.
		if(mAd == null)return ;
		ImageUtil.displayImage(mAd.img, mIvStartPic, new ImageUtil.ImageLoadingListener(){

			@Override
			public void onProgressUpdate(String imageUri, View view,
					int current, int total) {
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failReason) {
                //加载广告失败，去首页
                if (flag_start_show_ad_image && !flag_activity_finish) {
                    goSailfish();
                }
                flag_load_ad_image_failure = true;
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // setPv needs this flag before it will count a page view.
                flag_load_ad_image_success = true;
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
                //取消下载广告图
                if (flag_start_show_ad_image && !flag_activity_finish) {
                    goSailfish();
                }
                flag_load_ad_image_failure = true;
			}
			});
	}

    public abstract void adRedirect();

    public abstract void goNext();

    public abstract void goSailfish();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    protected void showAd() {
        if (!flag_load_ad_image_failure) {//广告图未加载失败
            // The cached ad is read on every call, but it is used only if no live ad was accepted.
            Ad mAdBean = (Ad) FileUtil.readFileOIS(
                    SPLASH_AD_CACHE);
            // A live ad accepted by isTimeOk has its image already loading, so it only needs to be
            // shown.
            if (mAd != null) {
                initAdShow();
                LogUtil.d(TAG,"显示广告 线上数据");
            } else if (isTimeOk(mAdBean)){
                LogUtil.d(TAG,"显示广告 本地数据");
                initAdShow();
                loadImage();
            }else {
                LogUtil.d(TAG,"没有数据，跳转首页");
                goSailfish();
            }

        } else {//下载图片失败
            LogUtil.d(TAG,"下载图片失败，跳转首页");
            goSailfish();
        }
    }

    private void initAdShow() {
        // Starts the 3000 ms timer that counts the view and calls goSailfish.
        mHandler.postDelayed(mAutoCancelAdTime, AUTO_CANCEL_AD_TIME);
        mIvStartPic.setVisibility(View.VISIBLE);
        // The skip icon appears 500 ms after the ad becomes visible.
        mIvStartPic.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvSplashSkip.setVisibility(View.VISIBLE);
            }
        },500);
        mLlAdBg.setVisibility(View.VISIBLE);
        flag_start_show_ad_image = true;
    }

	

    private boolean isTimeOk(Ad mAdBean) {
        boolean flag = false;
        if (mAdBean != null) {
			if ("time".equals(mAdBean.time_type)) {
				// The "time" schedule compares whole Unix seconds and excludes both ends. With
				// on_time 1000 and off_time 2000, a current time of 1500 passes, but 1000 or 2000
				// do not.
				long cur_time = System.currentTimeMillis() / 1000;
				long on_time = Util.parseLong(mAdBean.on_time);
				long off_time = Util.parseLong(mAdBean.off_time);
								
				try {
					LogUtil.d(TAG, "on_time_millis :" + mDateFormat.format(new Date(on_time * 1000)) + " -- " + on_time * 1000);
					LogUtil.d(TAG, "off_time_millis :" + mDateFormat.format(new Date(off_time * 1000)) + " -- " + off_time * 1000);
					LogUtil.d(TAG, "cur_time :" + mDateFormat.format(new Date(cur_time * 1000)) + " -- " + cur_time * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
					
				if ((cur_time > on_time) && (cur_time < off_time)) {
					flag = true;
					LogUtil.d(TAG, " isTimeOk result " + flag);
					mAd = mAdBean;
				}
			} else if("date".equals(mAdBean.time_type)){//可配置开始时间、结束时间的广告投放
				try {
					final String off_date = mAdBean.off_date;
					String end_date = mAdBean.end_date;
					// Milliseconds are dropped, but seconds are kept. The Calendar.set calls below
					// change only the hour and minute, so both daily bounds inherit the current
					// second.
					long cur_time = (System.currentTimeMillis() / 1000) * 1000;
					long off_time_millis = 0;
					// The absolute end of the campaign is end_date joined with off_date, in the
					// yyyy-MM-dd HH:mm format. A malformed value throws ParseException, and the ad
					// is rejected.
					long off_time = mDateFormat.parse(end_date + " " + off_date).getTime();
					String[] off_times = mAdBean.off_date.split(":");
					String[] on_times = mAdBean.on_date.split(":");
					
					mCalendar.setTimeInMillis(cur_time);
					// Builds today's closing time from off_date's "HH:mm" parts. For off_date
					// "22:00", it gives 22:00 today.
					mCalendar.set(Calendar.HOUR_OF_DAY, Util.parseInt(off_times[0]));
					mCalendar.set(Calendar.MINUTE, Util.parseInt(off_times[1]));
					off_time_millis = mCalendar.getTimeInMillis();
					
					// clear resets the calendar before it is reused for today's opening time from
					// on_date.
					mCalendar.clear();
					mCalendar.setTimeInMillis(cur_time);
					mCalendar.set(Calendar.HOUR_OF_DAY, Util.parseInt(on_times[0]));
					mCalendar.set(Calendar.MINUTE, Util.parseInt(on_times[1]));
					long on_time_millis = mCalendar.getTimeInMillis();
				
                    try {
                        LogUtil.d(TAG,
								"on_time_millis :" + mDateFormat.format(new Date(on_time_millis)));
                        LogUtil.d(TAG,
								"off_time_millis :" + mDateFormat.format(new Date(off_time_millis)));
                        LogUtil.d(TAG,
								"cur_time :" + mDateFormat.format(new Date(cur_time)));
                        LogUtil.d(TAG,
								"off_time :" + mDateFormat.format(new Date(off_time)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
					// Bounds are inclusive here. With on_date "08:00" and off_date "22:00", 21:30
					// today passes, provided it is still before the end moment. 22:30 fails.
					if ((cur_time >= on_time_millis)
							&& (cur_time <= off_time_millis)
							&& (cur_time <= off_time)) {
                        LogUtil.d(TAG, " isTimeOk result true");
						mAd = mAdBean;
						flag = true;
					}
				} catch (ParseException e) {
                    LogUtil.e(TAG, "isTimeOk e [ " + e + " ]");
				}
			} else {
				// Ads with any other time_type, including null, are always accepted.
				flag = true;
				mAd = mAdBean;
			}
		}
		return flag;
    }
   
    protected void splashFinish() {
    	// Passing 0 for both animations makes the screen close with no transition.
    	overridePendingTransition(0, 0);
    	finish();
    }
}
