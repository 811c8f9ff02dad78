/*
 * Runs a share sheet pinned to the bottom of the screen, listing share platforms in a grid. launch
 * packs the content, type, optional statistics key, platform list and orientation into the intent,
 * and onCreate unpacks them. A grid tap records statistics, rewrites the placeholder in the share
 * URL for that platform, and hands off to ShareUtil.postShare with this activity as the listener.
 * Results from the SINA_WEIBO client arrive as intent extras, through onCreate or onNewIntent, and
 * are mapped onto the same listener methods. mPlatform, set just before a share, is the name
 * onSuccess broadcasts.
 */
package com.lorretix.platform.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorretix.R;
import com.lorretix.platform.constants.BroadcastKeys;
import com.lorretix.platform.model.ShareContent;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.ui.adapter.ShareAdapter;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ShareUtil;
import com.lorretix.platform.util.StatisticsUtil;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareUtil.ShareListener {

    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Intent extra keys shared by launch and onCreate; they must stay the same on both sides.
     */
    private static final String EXTRA_SHARE_ISLANDSCAPE = "isLandscape";

    private static final String EXTRA_SHARE_CONTENT = "ShareContent";
    private static final String EXTRA_SHARE_PLATFORMS = "SharePlatforms";

    /** 分享的统计key */
    private static final String EXTRA_SHARE_STATISTICS_KEY = "ShareStatisticsKey";

    private GridView mPlatformsGrid;
    private ShareContent mShareContent;
    private String mStatisticsKey;
    private ArrayList<SharePlatform> mPlatformList;
    /**
     * Broadcast name of the last platform chosen; setPlatformStr writes it and onSuccess reads it.
     */
    private String mPlatform = "";
    private String mType;
    /**
     * The share URL as it was before any per-platform rewrite, so each tap substitutes into the
     * untouched placeholder.
     */
    private String mUlr = null;
    public static void launch(Activity from, ShareContent shareContent, String mType) {
        launch(from, shareContent,mType,null, null);
    }

    public static void launch(Activity from, ShareContent shareContent,String mType , boolean isLandscape) {
        launch(from, shareContent,mType,null, null, isLandscape);
    }

    /**
     * This overload takes the statistics key before the type, which is the reverse of the
     * five-argument form, and reorders them when forwarding.
     */
    public static void launch(Activity from, ShareContent shareContent, String statisticsKey,String mType) {
        launch(from, shareContent,mType, statisticsKey, null);
    }

    public static void launch(Activity from, ShareContent shareContent, String mType, String statisticsKey, ArrayList<SharePlatform> platformList) {
        launch(from, shareContent,mType, statisticsKey, platformList, false);
    }

    /**
     * Null content, key and list are left out of the intent, so onCreate reads them as null. A
     * null type is stored as "topic".
     */
    public static void launch(Activity from, ShareContent shareContent, String mType, String statisticsKey, ArrayList<SharePlatform> platformList,
        boolean isLandscape) {
        Intent intent = new Intent(from, ShareActivity.class);
        if (shareContent != null) {
            intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
        }
        if (statisticsKey != null) {
            intent.putExtra(EXTRA_SHARE_STATISTICS_KEY, statisticsKey);
        }
        if (platformList != null) {
            intent.putExtra(EXTRA_SHARE_PLATFORMS, platformList);
        }
        if (mType != null){
        	intent.putExtra("type", mType);
        }else{
        	intent.putExtra("type", "topic");
        }
        intent.putExtra(EXTRA_SHARE_ISLANDSCAPE, isLandscape);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final Intent intent = getIntent();
            // Orientation is forced only when the caller passed true; otherwise the activity keeps
            // its default.
            if (intent.getBooleanExtra(EXTRA_SHARE_ISLANDSCAPE, false)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mShareContent = intent.getParcelableExtra(EXTRA_SHARE_CONTENT);
            mPlatformList = (ArrayList<SharePlatform>) intent.getSerializableExtra(EXTRA_SHARE_PLATFORMS);
            mStatisticsKey = intent.getStringExtra(EXTRA_SHARE_STATISTICS_KEY);
            mType = intent.getStringExtra("type");
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width, is
            // only as tall as its content, and sits at the bottom.
            getWindow().setLayout(-1, -2);
            getWindow().setGravity(Gravity.BOTTOM);
            findViewById(R.id.share_btn_cancle).setOnClickListener(this);
            findViewById(R.id.share_layout_parent).setOnClickListener(this);
            // Without content the grid is never set up, but a SINA_WEIBO response in the intent is
            // still handled.
            if(mShareContent != null) {
            	if(TextUtils.isEmpty(mShareContent.getUrl())) {
            		// An empty URL gets a default address before being saved in mUlr, so the
            		// placeholder rewrite always has a URL to test.
            		mShareContent.setUrl("http://m.mall.example/");
            	}
            	mUlr = mShareContent.getUrl();
	            initSNSPlatforms();
            }
            handleWeiboResponse(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public Object getTitleString() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.share_activity;
    }

    private void initSNSPlatforms() {
        mPlatformsGrid = (GridView) findViewById(R.id.share_grid_items);
        // A caller-supplied list takes priority; the five default platforms are used only when
        // none was passed.
        if(mPlatformList == null){
        	mPlatformList = getPlatforms();
        }
        mPlatformsGrid.setAdapter(new ShareAdapter(mContext, mPlatformList));
        mPlatformsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePlatform platform = ((ShareAdapter) parent.getAdapter()).getItem(position);
                // SAVE_PHOTO does not share at all. It only sends a local broadcast for a receiver
                // elsewhere to save the image.
                if (platform.equals(SharePlatform.SAVE_PHOTO)) {
                    StatisticsUtil.onEvent(ShareActivity.this, "feeling_v2", "保存到相册" );
                    LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(new Intent("com.lorretix.apps.pregnancy.action.SAVE_PHOTO"));
                } else {
                	// The platform name is recorded before posting so that onSuccess can broadcast
                	// it when the result comes back.
                	setPlatformStr(platform);
                	processBeforeShare(platform);
                    ShareUtil.postShare(ShareActivity.this, platform, mShareContent, mType,ShareActivity.this);
                }
            }
        });
    }

    private void processBeforeShare(SharePlatform platform) {
        String from = null;
        // Each platform logs an event and picks a source code. When the type is "SendInvite",
        // WEIXIN and SMS log under an invite event instead; SMS logs nothing otherwise.
        if (platform.equals(SharePlatform.QQ)) {
            StatisticsUtil.onEvent(mContext, "share_v2", "QQ好友图标点击");
            from = "qq_f";
        } else if (platform.equals(SharePlatform.QZONE)) {
            StatisticsUtil.onEvent(mContext, "share_v2", "QQ空间图标点击");
            from = "qq_z";
        } else if (platform.equals(SharePlatform.SINA_WEIBO)) {
            StatisticsUtil.onEvent(mContext, "share_v2", "新浪微博图标点击");
            from = "sina_w";
        } else if (platform.equals(SharePlatform.WEIXIN)) {
        	if("SendInvite".equals(mType)){
        		StatisticsUtil.onEvent(mContext, "invite_husband_v2", "邀请准爸爸-发送邀请-微信");
        	}else {
        		StatisticsUtil.onEvent(mContext, "share_v2", "微信图标点击");
        	}
            from = "wx_f";
        } else if (platform.equals(SharePlatform.WEIXIN_CIRCLE)) {
            StatisticsUtil.onEvent(mContext, "share_v2", "朋友圈图标点击");
            from = "wx_f_c";
        }else if(platform.equals(SharePlatform.SMS)){
        	if("SendInvite".equals(mType)){
        		StatisticsUtil.onEvent(mContext, "invite_husband_v2", "邀请准爸爸-发送邀请-短信");
        	}
        	from = "mobie_m";
        }
        // Starts from mUlr, not the content's current URL, so a second tap after an earlier
        // rewrite still finds the placeholder.
        String url = mUlr;
        LogUtil.i(TAG, "processBeforeShare from[" + from + "] url[" + url + "]");
        // The URL is changed only when a code was chosen and the placeholder exists. For example,
        // tapping QZONE turns "from=mediaPlaceHolder" into "from=qq_z"; platforms not listed above
        // leave it as it is.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(url) && url.contains("from=mediaPlaceHolder")) {
        	url = url.replace("from=mediaPlaceHolder", "from="+from);
            LogUtil.i(TAG, "processBeforeShare url[" + url + "]");
            mShareContent.setUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_btn_cancle) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWeiboResponse(intent);
    }

    /**
     * Reads "_weibo_resp_errcode", using -1 as the value for an absent extra. 0, 1 and 2 map to
     * onSuccess, onCancel and onFail. Any other value calls none of them, but the sheet still
     * closes.
     */
    private void handleWeiboResponse(Intent intent) {
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                int ret = extras.getInt("_weibo_resp_errcode", -1);
                if (ret != -1) {
                	// mPlatform is set here because a response arriving in a new intent may not
                	// follow a grid tap in this instance.
                	setPlatformStr(SharePlatform.SINA_WEIBO);
                    switch (ret) {
                        case 0:
                            // 分享成功
                            onSuccess();
                            break;
                        case 1:
                            // 取消分享
                            onCancel();
                            break;
                        case 2:
                            // 分享失败
                            onFail();
                            break;
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Default grid order when the caller gives no list; SMS and SAVE_PHOTO appear only if a caller
     * includes them.
     */
    private ArrayList<SharePlatform> getPlatforms() {
        ArrayList<SharePlatform> platformList = new ArrayList<SharePlatform>();
        platformList.add(SharePlatform.WEIXIN_CIRCLE);
        platformList.add(SharePlatform.WEIXIN);
        platformList.add(SharePlatform.QQ);
        platformList.add(SharePlatform.QZONE);
        platformList.add(SharePlatform.SINA_WEIBO);
        return platformList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ShareUtil so the platform SDK it uses can complete its own
        // callbacks.
        ShareUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs only when a statistics key was passed. For example, key "home" and name "qq" log
     * "【home】分享到【qq】".
     */
    private void setShareStaticsInfo(String platformName) {
        if (!TextUtils.isEmpty(mStatisticsKey)) {
            String info = "【%s】分享到【%s】";
            info = String.format(info, mStatisticsKey, platformName);
            LogUtil.d(ShareActivity.class.getSimpleName(), info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the content's bitmap when the activity is destroyed, so that bitmap cannot be
        // drawn after this.
        if (mShareContent != null && mShareContent.getBitmap() != null) {
            Bitmap mBit = mShareContent.getBitmap();
            mBit.recycle();
        }

    }

    @Override
    public void onSuccess() {
    	// Broadcasts only when a platform name is recorded. It stays empty until a tap or response
    	// calls setPlatformStr with a mapped platform.
    	if(!TextUtils.isEmpty(mPlatform)){
    		BroadcastKeys.sendBroadcastShowShareSuccess(ShareActivity.this,mPlatform);
    	}
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail() {
    }
    
    private void setPlatformStr(SharePlatform sp) {
    	// Maps the five social platforms to the names used by the success broadcast. SMS and
    	// SAVE_PHOTO hit the default branch and leave mPlatform unchanged.
    	switch (sp) {
    	case WEIXIN:
    		mPlatform = "wxsession";
    		break;
    	case WEIXIN_CIRCLE:
    		mPlatform = "wxtimeline";
    		break;
    	case SINA_WEIBO:
    		mPlatform = "sina";
    		break;
    	case QQ:
    		mPlatform = "qq";
    		break;
    	case QZONE:
    		mPlatform = "qzone";
    		break;
    	default:
    		break;
    	}
    }

}
