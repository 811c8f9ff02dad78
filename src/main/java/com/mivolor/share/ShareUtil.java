/*
 * Opens the share screen for a ShareData item. openShare fills in a default link and the formatted
 * text, then share picks the target platforms and launches ShareActivity with the assembled
 * content.
 */
package com.mivolor.share;

import android.app.Activity;
import android.text.TextUtils;

import com.lorretix.platform.model.ShareContent;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.ui.activity.ShareActivity;
import com.mivolor.data.ShareData;
import com.mivolor.mama.R;

import java.util.ArrayList;
import java.util.Locale;

public class ShareUtil {

    private static final String DEFAULT_TARGET = "http://m.shop.example";


    public static void share(Activity act,String title,String weixinShareContent,String imagePath,String url){
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        // QZone is offered only when the URL has no "sid" in any letter case. A null URL counts as
        // not containing it, so QZone is added.
        if(!ShareUtil.containsWithIgnoreCase(url, "sid")) {
            platforms.add(SharePlatform.QZONE);
        }
        ShareContent shareContent = new ShareContent(act);
        shareContent.setContent(weixinShareContent);
        shareContent.setTitle(title);
        shareContent.setImageUrl(imagePath);
        shareContent.setUrl(url);
        ShareActivity.launch(act, shareContent, "", "",
                platforms);

    }

    public static void openShare(Activity act,ShareData obj) {
        // An empty or null URL falls back to DEFAULT_TARGET.
        String shareUrl = TextUtils.isEmpty(obj.getUrl())? DEFAULT_TARGET :obj.getUrl() ;
        String title = obj.getTitle();
        String tmpContent = act.getResources().getString(R.string.share_content);
        // The item's content is inserted into the share_content string resource by String.format.
        String weixinShareContent = String.format(tmpContent,obj.getContent());
        String imagePath = obj.getImagePath();
        share(act,title,weixinShareContent,imagePath,shareUrl);
    }

    public static boolean containsWithIgnoreCase(String str,String sub){
        boolean b = false;
        // Returns false if either argument is null. Otherwise both are lowercased with the default
        // locale, so "a?SID=1" contains "sid".
        if(str !=null &&  sub != null){
            String clearStr = str.toLowerCase(Locale.getDefault());
            String tmpSub = sub.toLowerCase(Locale.getDefault());
            b= clearStr.contains(tmpSub);
        }
        return b;
    }
}
