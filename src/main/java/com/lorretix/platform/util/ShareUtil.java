/*
 * Authorizes the user with Weibo and QQ, reads their nickname, logs them out, and sends share
 * content to WeChat chat or timeline, Weibo, QQ, QZone, SMS or the clipboard. postShare is the
 * usual entry point: it fills in a default image, records the type string in the static mType and
 * dispatches on the platform. mType later picks the WeChat message kind, the QQ request type and
 * whether Weibo text carries the URL. Most share paths load a thumbnail through getThumbBitmap and
 * send from its callback. The static SDK handles mSsoHandler and mTencent must receive results
 * through onActivityResult, and init must run first so the QQ and WeChat app ids are set.
 */
package com.lorretix.platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorretix.R;
import com.lorretix.platform.model.ShareContent;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.ui.AccessTokenKeeper;
import com.lorretix.platform.wxoauth.WXLogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

  private static final String TAG = ShareUtil.class.getSimpleName();

  /**
   * These stay null until init reads them from the asset properties; getTencent and getWXapi pass
   * them straight to the SDK factories.
   */
  public static String QQ_APPID = null;
  public static String QQ_APPKEY = null;
  public static String WEIXIN_APPID = null;
  public static String WEIXIN_APPKEY = null;
  private static final String SCOPE = "all";
  /**
   * Set by each postShare call and read by later share steps; the values "image" and "SendInvite"
   * are the only ones compared, and anything else means a webpage share.
   */
  private static String mType;
  /**
   * Kept static so onActivityResult can hand the Weibo SSO result back to the handler that
   * sinaAuth started.
   */
  private static SsoHandler mSsoHandler;
  /**
   * Assigned by getTencent, so any share or login that goes through it also becomes the target of
   * onActivityResult.
   */
  private static Tencent mTencent;
  /**
   * Holds the path of the JPEG most recently saved for a QQ image share; each image share
   * overwrites it.
   */
  private static String mLocalImgUrl = "";

  /**
   * Thirteen share targets in display order; unlike the info table below, it leaves out SAVE_PHOTO
   * and COPY_URL.
   */
  private static ArrayList<SharePlatform> mDefaultPlatform = new ArrayList<SharePlatform>(
      Arrays.asList(SharePlatform.WEIXIN,
          SharePlatform.WEIXIN_CIRCLE,
          SharePlatform.SINA_WEIBO,
          SharePlatform.QQ,
          SharePlatform.QZONE,
          SharePlatform.RENREN,
          SharePlatform.DOUBAN,
          SharePlatform.SMS,
          SharePlatform.EMAIL,
          SharePlatform.LAIWANG,
          SharePlatform.LAIWANG_DYNAMIC,
          SharePlatform.YIXIN,
          SharePlatform.YIXIN_CIRCLE));

  /**
   * Static and shared: postQQ rewrites it from mType and postQZone forces it to 1, so each method
   * sets it before building its request.
   */
  private static int shareType = 1; //QQ分享类型，图片 5,其他 1

  /**
   * Caps the WeChat description (longer text becomes its first 140 characters plus "...") and sets
   * the total Weibo text budget in initWeiboContent.
   */
  static final int MAX_SHARE_LENGTH = 140;
  static final int TITLE_MAX_COUNT = 30;
  /**
   * Width and height in pixels of the WeChat thumbnail built from the loaded bitmap.
   */
  private static final int THUMB_SIZE = 200;
  private static final String SHARE_PHOTO_FILE_NAME = "sharePhoto";
  /**
   * Appended to every Weibo text and SMS body; its length is taken from the Weibo budget first, so
   * the suffix always fits.
   */
  static final String SHARE_RESOURCE = "（分享自@示例商城官微）";

  /**
   * Lookup table from platform to label string and icon, searched linearly by getPlatformName and
   * getPlatformImage; several platforms share the same generic icon.
   */
  private static SharePlatformInfo[] mSharePlatformInfoList = new SharePlatformInfo[] {
      new SharePlatformInfo(SharePlatform.WEIXIN, R.string.share_weixin,
          R.drawable.share_ic_wechat),
      new SharePlatformInfo(SharePlatform.WEIXIN_CIRCLE, R.string.share_weixin_circle,
          R.drawable.share_ic_pengyou),
      new SharePlatformInfo(SharePlatform.SINA_WEIBO, R.string.share_sina_weibo,
          R.drawable.share_ic_sina),
      new SharePlatformInfo(SharePlatform.QQ, R.string.share_qq,
          R.drawable.share_ic_qqfriends),
      new SharePlatformInfo(SharePlatform.QZONE, R.string.share_qzone,
          R.drawable.share_ic_qzone),
      new SharePlatformInfo(SharePlatform.RENREN, R.string.share_renren,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.DOUBAN, R.string.share_douban,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.SMS, R.string.share_sms,
          R.drawable.share_ic_sms),
      new SharePlatformInfo(SharePlatform.EMAIL, R.string.share_email,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.LAIWANG, R.string.share_laiwang,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.LAIWANG_DYNAMIC, R.string.share_laiwang_dynamic,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.YIXIN, R.string.share_yixin,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.YIXIN_CIRCLE, R.string.share_yixin_circle,
          R.drawable.share_ic_pressed),
      new SharePlatformInfo(SharePlatform.SAVE_PHOTO, R.string.save_photo_to_local,
          R.drawable.share_ic_save_locale),
      new SharePlatformInfo(SharePlatform.COPY_URL, R.string.share_copy_url,
          R.drawable.share_ic_copy)
  };

  /**
   * Immutable-in-practice triple of platform, string resource id and drawable resource id.
   */
  private static class SharePlatformInfo {
    SharePlatform mPlatform;
    int mName;
    int mImage;

    public SharePlatformInfo(SharePlatform platform, int name, int image) {
      mPlatform = platform;
      mName = name;
      mImage = image;
    }
  }

  /**
   * All members are static; the class is never instantiated.
   */
  private ShareUtil() {
  }

  /**
   * Must run before any QQ or WeChat call, because those read the four ids filled in here.
   */
  public static void init(Context context) {
    QQ_APPID = Util.getAssetsProperties("qq_appid");
    WEIXIN_APPID = Util.getAssetsProperties("weixin_appid");
    QQ_APPKEY = Util.getAssetsProperties("qq_appkey");
    WEIXIN_APPKEY = Util.getAssetsProperties("weixin_appkey");
  }

  /**
   * Only SINA_WEIBO and QZONE are checked, against their stored token's session validity; null or
   * any other platform, including QQ, yields false.
   */
  public static boolean isAuth(Context context, SharePlatform platform) {
    boolean isAuth = false;
    if (platform != null) {
      if (platform == SharePlatform.SINA_WEIBO) {
        Oauth2AccessToken newToken = AccessTokenKeeper.readAccessToken(context);
        isAuth = newToken != null && newToken.isSessionValid();
      } else if (platform == SharePlatform.QZONE) {
        // As in the Sina branch, a missing QQ instance counts as not authorized.
        Tencent mAuth = AccessTokenKeeper.getQQtoken(context);
        isAuth = mAuth != null && mAuth.isSessionValid();
      }
    }
    return isAuth;
  }

  /**
   * Reuses the QQ instance held by AccessTokenKeeper when one exists, otherwise creates a fresh
   * one from QQ_APPID; either way it also becomes the static mTencent.
   */
  public static Tencent getTencent(Activity act) {
    if (AccessTokenKeeper.getQQtoken(act) == null) {
      mTencent = Tencent.createInstance(QQ_APPID, act);
    } else {
      mTencent = AccessTokenKeeper.getQQtoken(act);
    }

    return mTencent;
  }

  /**
   * Requires a stored QQ instance, as after a successful qqAuth; it dereferences the stored value
   * directly.
   */
  public static QQToken getQQtoken(Activity act) {
    return AccessTokenKeeper.getQQtoken(act).getQQToken();
  }

  /**
   * Builds and registers a new WeChat API object on each call, so every share works with its own
   * registered handle.
   */
  public static IWXAPI getWXapi(Activity activity) {
    IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXIN_APPID, false);
    api.registerApp(WEIXIN_APPID);
    return api;
  }

  public static Oauth2AccessToken getSinaToken(Activity activity) {
    return AccessTokenKeeper.readAccessToken(activity);
  }

  /**
   * Dispatches login to Weibo or QQ; other platforms do nothing and the listener is not called.
   * The platform must be non-null, since switching on a null enum throws NullPointerException.
   */
  public static void Auth(final Activity activity, final SharePlatform platform,
      final ShareAuthListener listener) {
    switch (platform) {
      case SINA_WEIBO:
        sinaAuth(activity, listener);
        break;
      case QZONE:
        qqAuth(activity, listener);
        break;
      default:
        break;
    }
  }

  /**
   * The handler is stored statically before authorize starts so the SSO result arriving in
   * onActivityResult reaches it; AuthListener then saves or rejects the token.
   */
  public static void sinaAuth(Activity activity, ShareAuthListener listener) {
    AuthInfo mWeiboAuth =
        new AuthInfo(activity, "YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
            SCOPE);
    mSsoHandler = new SsoHandler(activity, mWeiboAuth);
    mSsoHandler.authorize(new AuthListener(activity, listener));
  }

  /**
   * Starts a QQ login only when the current session is invalid; with a valid session nothing
   * happens and the listener receives no callback.
   */
  public static void qqAuth(final Activity activity, final ShareAuthListener listener) {
    Tencent mTencent = getTencent(activity);
    if (!mTencent.isSessionValid()) {
      final IUiListener listeners = new BaseUiListener() {
        @Override
        public void onError(UiError uiError) {
          if (listener != null) {
            listener.onFail(uiError.errorMessage, SharePlatform.QZONE);
          }
        }

        @Override
        public void doComplete(JSONObject values) {
          // The raw login JSON is stored before the listener hears of success, so getQQtoken and
          // ready see the new session from inside onSuccess.
          AccessTokenKeeper.setQQtoken(activity, values);
          if (listener != null) {
            listener.onSuccess(null, SharePlatform.QZONE);
          }
        }

        @Override
        public void onCancel() {
          if (listener != null) {
            listener.onCancel(SharePlatform.QZONE);
          }
        }
      };
      mTencent.login(activity, SCOPE, listeners);
    }
  }

  /**
   * WeChat login runs entirely inside WXLogin; the listener is handed to it.
   */
  public static void wxAuth(Activity activity, ShareAuthListener listener) {
    new WXLogin(activity, listener).login();
  }

  /**
   * Fetches the display name for an authorized account and reports it through the listener; both
   * branches need a token saved earlier by the matching auth flow.
   */
  public static void getUserInfo(final Activity activity, SharePlatform platform,
      final ThirdUserInfoListener listener) {
    switch (platform) {
      case SINA_WEIBO:
        Oauth2AccessToken newToken = AccessTokenKeeper.readAccessToken(activity);
        final UsersAPI mApi = new UsersAPI(activity.getApplicationContext(),
            "YOUR_SINA_APP_KEY", newToken);
        // The stored uid string is parsed to a long for the users/show request.
        mApi.show(Util.parseLong(newToken.getUid()), new RequestListener() {
          @Override
          public void onComplete(String response) {
            String name = "";
            try {
              // optString yields "" when the field is absent, and a parse failure leaves name as
              // "", so onComplete can receive an empty name.
              name = new JSONObject(response).optString("screen_name");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            if (listener != null) {
              listener.onComplete(name);
            }
          }

          @Override
          public void onWeiboException(WeiboException exception) {
            if (listener != null) {
              listener.onError();
            }
          }
        });

        break;
      case QZONE:
        final UserInfo info = new UserInfo(activity, getQQtoken(activity));
        info.getUserInfo(new BaseUiListener() {
          @Override
          public void onError(UiError uiError) {
            if (listener != null) {
              listener.onError();
            }
          }

          @Override
          public void doComplete(JSONObject values) {
            // QQ reports the nickname under "nickname"; a missing field yields "".
            String mName = values.optString("nickname");
            if (listener != null) {
              listener.onComplete(mName);
            }
          }
        });
        break;
      default:
        break;
    }
  }

  /**
   * Revokes the platform login and clears the locally stored token; unsupported platforms do
   * nothing.
   */
  public static void logoutAuth(final Activity activity, SharePlatform platform,
      final RemoveAuthListener listener) {
    switch (platform) {
      case SINA_WEIBO:
        LogoutAPI logoutAPI = new LogoutAPI(activity.getApplicationContext(), "YOUR_SINA_APP_KEY",
            AccessTokenKeeper.readAccessToken(activity));
        logoutAPI.logout(new RequestListener() {
          @Override
          public void onComplete(String response) {
            // The Sina token is cleared only when the response's "result" is "true"; an empty or
            // unparsable response keeps it, yet onSuccess below still fires for any completed
            // request.
            if (!TextUtils.isEmpty(response)) {
              try {
                String value = new JSONObject(response).getString("result");
                if ("true".equalsIgnoreCase(value)) {
                  AccessTokenKeeper.clearTokenByType(activity, AccessTokenKeeper.Type.SINA);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

            if (listener != null) {
              listener.onSuccess(SharePlatform.SINA_WEIBO);
            }
          }

          @Override
          public void onWeiboException(WeiboException e) {
            if (listener != null) {
              listener.onFail(e.getMessage());
            }
          }
        });

        break;
      case QZONE:
        // A new instance is created just for logout rather than reusing the stored one.
        final Tencent tencent = Tencent.createInstance(QQ_APPID, activity);
        tencent.logout(activity);
        if (listener != null) {
          listener.onSuccess(SharePlatform.QZONE);
        }
        // Runs after onSuccess, so a listener that reads the QQ token synchronously still finds
        // it.
        AccessTokenKeeper.clearTokenByType(activity, AccessTokenKeeper.Type.QQ);

        break;
      default:
        break;
    }
  }

  /**
   * The host activity must forward its results here; each stored SDK handle gets the same request
   * code and decides itself whether the result is its own.
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (mSsoHandler != null) {
      mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
    if (mTencent != null) {
      mTencent.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * True only when a stored QQ instance exists, its session is valid and its token carries a
   * non-null openid.
   */
  public static boolean ready(Context context) {
    Tencent mTencent = AccessTokenKeeper.getQQtoken(context);
    return mTencent != null && (mTencent.isSessionValid() && mTencent
        .getQQToken().getOpenId() != null);
  }

  /**
   * Bridges Weibo SSO callbacks to a ShareAuthListener, tagging every outcome with SINA_WEIBO.
   */
  private static class AuthListener implements WeiboAuthListener {
    private Context mContext;
    private ShareAuthListener mListener;

    public AuthListener(Context context, ShareAuthListener listener) {
      mContext = context;
      mListener = listener;
    }

    @Override
    public void onComplete(Bundle values) {
      Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
      // A token parsed from the bundle is saved only if its session is valid; an invalid one is
      // reported as failure with the localized auth-fail message.
      if (mAccessToken.isSessionValid()) {
        // 保存 Token
        AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
        if (mListener != null) {
          mListener.onSuccess(values, SharePlatform.SINA_WEIBO);
        }
      } else {
        String message = mContext.getString(R.string.share_auth_fail);
        if (mListener != null) {
          mListener.onFail(message, SharePlatform.SINA_WEIBO);
        }
      }
    }

    @Override
    public void onCancel() {
      if (mListener != null) {
        mListener.onCancel(SharePlatform.SINA_WEIBO);
      }
    }

    @Override
    public void onWeiboException(WeiboException e) {
      if (mListener != null) {
        mListener.onFail(e.getMessage(), SharePlatform.SINA_WEIBO);
      }
    }
  }

  /**
   * Adapter with empty callbacks so anonymous subclasses override only what they need; onComplete
   * casts the SDK result to JSONObject before calling doComplete.
   */
  private static class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
      JSONObject response = (JSONObject) o;
      doComplete(response);
    }

    public void doComplete(JSONObject values) {
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
  }

  /**
   * Loads the content's image URL through ImageUtil and passes the bitmap to the callback on
   * success, or null on failure.
   */
  private static void getThumbBitmap(final LoadBitCallBack loadBitCallBack,
      final ShareContent content) {
    LogUtil.d(TAG, content.getImageUrl());
    ImageUtil.loadImage(content.getImageUrl(), new ImageUtil.ImageLoadingListener() {
      // A failed load reaches the callback with a null bitmap. Cancel is silently dropped.
      @Override
      public void onLoadingStarted(String imageUri, View view) {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view,
          ImageUtil.LoadingFailType failType) {
        if (loadBitCallBack != null) {
          loadBitCallBack.loadBitCallBack(null);
        }
      }

      @Override
      public void onLoadingComplete(String imageUri, View view,
          Bitmap loadedImage) {
        if (loadBitCallBack != null) {
          LogUtil.d(TAG, "load url success");
          loadBitCallBack.loadBitCallBack(loadedImage);
        }
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {
      }

      @Override
      public void onProgressUpdate(String imageUri, View view,
          int current,
          int total) {
      }
    });

  }

  /**
   * Builds a WeChat message for the given scene and sends it, usually after an asynchronous
   * thumbnail load. It needs network, an installed WeChat app, and non-null content with non-null
   * text; the text is truncated in place on the caller's ShareContent, so 200 characters become
   * the first 140 plus "...", 143 in all.
   */
  private static void shareWeixin(final Activity activity, final ShareContent content,
      final int where,
      final ShareListener listener) {
    // Without network the method returns after the toast, before finish is called.
    if (!Util.hasNetwork(activity)) {
      Toast.makeText(activity, "网络不给力,稍后再试试吧！", Toast.LENGTH_SHORT).show();
      return;
    }
    final IWXAPI wxApi = getWXapi(activity);
    final WXMediaMessage msg = new WXMediaMessage();
    if (wxApi.isWXAppInstalled() && content != null && content.getContent() != null) {
      if (content.getContent().length() > MAX_SHARE_LENGTH) {
        content.setContent(content.getContent().substring(0, MAX_SHARE_LENGTH) + "...");
      }
      msg.description =
          !TextUtils.isEmpty(content.getContent()) ? content.getContent() : "";
      // An empty title falls back to the app name, so WeChat never gets an empty title.
      msg.title = !TextUtils.isEmpty(content.getTitle()) ? content.getTitle() :
          activity.getString(R.string.app_name);
      final WXImageObject imgObj = new WXImageObject();
      String mode;

      // mType chooses the media object: "image" sends the picture itself, "SendInvite" plain text,
      // anything else a webpage link; mode feeds the transaction id.
      if ("image".equals(mType)) {
        if (Util.startsWithIgnoreCase(content.getImageUrl(), "http")) {
          imgObj.imageUrl = content.getImageUrl();
        } else {
          imgObj.setImagePath(content.getImageUrl());
        }
        msg.mediaObject = imgObj;
        mode = "img";
      } else if ("SendInvite".equals(mType)) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = msg.description;
        msg.mediaObject = textObj;
        mode = "text";
      } else {
        WXWebpageObject webpage = new WXWebpageObject();
        if (!TextUtils.isEmpty(content.getUrl())) {
          webpage.webpageUrl = content.getUrl();
        }
        msg.mediaObject = webpage;
        mode = "webpage";
      }

      // 取缩略图封面：非图片分享到朋友圈或没有图片时用默认图
      if ((where == 1 || TextUtils.isEmpty(content.getImageUrl())) && !"image"
          .equals(mType)) {
        content.setImageUrl(
            "http://firicon.fir.im/fa5c028d42bf861d80b661a0a5715ab5a178059a");
      } else if (!Util.startsWithIgnoreCase(content.getImageUrl(), "http")) {
        content.setImageUrl("file://" + content.getImageUrl());
      }

      final SendMessageToWX.Req req = new SendMessageToWX.Req();
      // The transaction is the mode followed by the current time in milliseconds, for example
      // "webpage" plus the millis value.
      req.transaction = buildTransaction(mode);
      req.scene = where;

      // The request is sent from the thumbnail callback, after the image has loaded. If the load
      // fails, the bundled share icon is used as the thumbnail.
      if (!"SendInvite".equals(mType)) {
        getThumbBitmap(new LoadBitCallBack() {
          @Override
          public void loadBitCallBack(final Bitmap bitmap) {
            // For remote images the file the loader just cached on disk is looked up and set as
            // the image path; a lookup error is printed and the path is left unchanged.
            if (Util.startsWithIgnoreCase(content.getImageUrl(), "http")) {
              File ShareFile = null;
              try {
                ShareFile =
                    ImageLoader.getInstance().getDiscCache().get(content.getImageUrl());
              } catch (Throwable e) {
                e.printStackTrace();
              }
              if (ShareFile != null) {
                imgObj.setImagePath(ShareFile.getPath());
              }
            }

            Bitmap thumb = bitmap != null ? bitmap
                : ImageUtil.readFromDrawable(activity, R.drawable.icon_share);
            // The bitmap, or the bundled icon when loading failed, is scaled to a 200 by 200
            // thumbnail.
            msg.thumbData = ImageUtil.bitmapToThumb(thumb, THUMB_SIZE, THUMB_SIZE, false);
            sendWX(wxApi, req, msg, listener);
          }
        }, content);
      } else {
        sendWX(wxApi, req, msg, listener);
      }
      // Called right after starting the load, so the thumbnail callback and the send run after
      // finish has been requested; the callback holds its own references to the API, request and
      // message.
      activity.finish();
    } else {
      // Also reached when content or its text is null, not only when WeChat is missing.
      Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Receives the loaded bitmap, or null when loading failed.
   */
  interface LoadBitCallBack {
    void loadBitCallBack(Bitmap bitmap);
  }

  /**
   * Success means sendReq handed the request to WeChat; it says nothing about whether the user
   * completed the share.
   */
  static void sendWX(IWXAPI wxApi, SendMessageToWX.Req req, WXMediaMessage msg,
      ShareListener listener) {
    req.message = msg;
    if (wxApi.sendReq(req)) {
      if (listener != null) {
        listener.onSuccess();
      }
    } else {
      if (listener != null) {
        listener.onFail();
      }
    }
  }

  /**
   * Sends to a single WeChat chat.
   */
  public static void postWeixin(Activity activity, ShareContent content, ShareListener listener) {
    shareWeixin(activity, content, SendMessageToWX.Req.WXSceneSession, listener);
  }

  /**
   * Sends to the WeChat timeline; the scene value also decides the default-thumbnail rule in
   * shareWeixin.
   */
  public static void postWeixinCircle(Activity activity, ShareContent content,
      ShareListener listener) {
    shareWeixin(activity, content, SendMessageToWX.Req.WXSceneTimeline, listener);
  }

  /**
   * Builds form parameters for a status post; coordinates are added only when non-empty, so the
   * empty strings from directSinaWeibo omit them.
   */
  private static WeiboParameters buildUpdateParams(String content,
      String lat, String lon) {
    WeiboParameters params = new WeiboParameters("YOUR_SINA_APP_KEY");
    params.put("status", content);
    if (!TextUtils.isEmpty(lon)) {
      params.put("long", lon);
    }
    if (!TextUtils.isEmpty(lat)) {
      params.put("lat", lat);
    }
    return params;
  }

  public static void postSinaWeibo(final Activity activity,
      final ShareContent content,
      ShareListener listener) {
    sendWeiboRequest(activity, content);
  }

  /**
   * Shares through the Weibo client: once the thumbnail is loaded, a multi-message with text and
   * image is sent with the stored token, or an empty one if none is saved. A token returned by the
   * client's auth callback is saved, and setup errors are printed.
   */
  private static void sendWeiboRequest(final Activity activity, final ShareContent content) {
    try {
      // 创建微博分享接口实例
      final IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity,
          "YOUR_SINA_APP_KEY");
      // 注册第三方应用到微博客户端中
      weiboShareAPI.registerApp();
      getThumbBitmap(new LoadBitCallBack() {
        @Override
        public void loadBitCallBack(Bitmap bitmap) {
          if (bitmap == null) {
            // A failed load falls back to the bundled share icon, so the message always carries an
            // image.
            bitmap = ImageUtil.readFromDrawable(activity, R.drawable.icon_share);
          }
          WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
          TextObject textObject = getTextObj(activity, content);
          if (textObject != null) {
            weiboMessage.textObject = textObject;
          }
          ImageObject imageObject = getImageObj(bitmap);
          if (imageObject != null) {
            weiboMessage.imageObject = imageObject;
          }
          SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
          request.transaction = String.valueOf(System.currentTimeMillis());
          request.multiMessage = weiboMessage;
          // 发送微博消息
          AuthInfo authInfo = new AuthInfo(activity, "YOUR_SINA_APP_KEY",
              "http://sns.whalecloud.com/sina2/callback", SCOPE);
          Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(
              activity);
          String token = "";
          if (accessToken != null) {
            token = accessToken.getToken();
          }
          weiboShareAPI.sendRequest(activity, request, authInfo, token,
              new WeiboAuthListener() {
                @Override
                public void onWeiboException(WeiboException arg0) {
                }

                @Override
                public void onComplete(Bundle bundle) {
                  Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                  AccessTokenKeeper.writeAccessToken(activity, newToken);
                }

                @Override
                public void onCancel() {
                }
              });
        }
      }, content);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills an empty Weibo title with the app name on the caller's content, then builds the
   * bracketed-title text; an empty result gives no text object.
   */
  private static TextObject getTextObj(Context context, ShareContent content) {
    if (TextUtils.isEmpty(content.getWeiboTitle())) {
      content.setWeiboTitle(context.getString(R.string.app_name));
    }
    String str = initWeiboContent(content, true);
    TextObject textObject = null;
    if (!TextUtils.isEmpty(str)) {
      textObject = new TextObject();
      textObject.text = str;
    }
    return textObject;
  }

  /**
   * Returns null for a null bitmap; the callers here replace null with the bundled icon first.
   */
  private static ImageObject getImageObj(Bitmap bitmap) {
    ImageObject imageObject = null;
    if (bitmap != null) {
      imageObject = new ImageObject();
      imageObject.setImageObject(bitmap);
    }
    return imageObject;
  }

  /**
   * Posts a status with picture straight to the Weibo upload endpoint, without the client app. It
   * needs a saved Sina token, since its token is read directly, and sends the content untruncated
   * with no suffix; any completed response counts as success.
   */
  public static void directSinaWeibo(final Activity activity, final ShareContent content,
      final ShareListener listener) {
    final WeiboParameters params = buildUpdateParams(content.getContent(), "", "");
    getThumbBitmap(new LoadBitCallBack() {
      @Override
      public void loadBitCallBack(Bitmap bitmap) {
        if (bitmap == null) {
          bitmap = ImageUtil.readFromDrawable(activity, R.drawable.icon_share);
        }
        params.put("pic", bitmap);
        params.put("access_token", AccessTokenKeeper.readAccessToken(activity).getToken());
        new AsyncWeiboRunner(activity.getApplicationContext()).requestAsync(
            "https://api.weibo.com/2/statuses/upload.json", params, "POST", new RequestListener() {
              @Override
              public void onComplete(String s) {
                if (listener != null) {
                  listener.onSuccess();
                }
              }

              @Override
              public void onWeiboException(WeiboException e) {
                if (listener != null) {
                  listener.onFail();
                }
              }
            });
      }
    }, content);
  }

  /**
   * Builds QQ share parameters, with request type 5 in image mode and 1 otherwise. Image mode
   * sends only the app name, type and flag plus a local image path added after loading; other
   * modes send title, link, summary and image URL.
   */
  public static void postQQ(final Activity activity, final ShareContent content, final ShareListener listener) {
    final Bundle params = new Bundle();

    if ("image".equals(mType)) {
      shareType = 5;
    } else {
      shareType = 1;
    }

    if (shareType != 5) {
      if (!TextUtils.isEmpty(content.getTitle())) {
        params.putString("title", content.getTitle());
      } else {
        params.putString("title", activity.getString(R.string.app_name));
      }

      params.putString("targetUrl", content.getUrl());

      // The summary falls back to the title when the content is empty; with both empty no summary
      // is sent.
      if (!TextUtils.isEmpty(content.getContent())) {
        params.putString("summary", content.getContent());
      } else if (!TextUtils.isEmpty(content.getTitle())) {
        params.putString("summary", content.getTitle());
      }

      params.putString("imageUrl", content.getImageUrl());
    }

    params.putString("appName", "示例应用");
    params.putInt("req_type", shareType);
    params.putInt("cflag", 0x2);

    final Tencent tencent = getTencent(activity);

    // When QQ cannot handle SSO only a toast is shown; postShare still finishes the activity
    // afterwards.
    if (!tencent.isSupportSSOLogin(activity)) {
      Toast.makeText(activity, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
    } else if (shareType == 5) {
      // For image shares the bitmap is saved to a local JPEG, and its path goes into
      // "imageLocalUrl" only when the load callback runs; the share is sent from there.
      getThumbBitmap(new LoadBitCallBack() {
        @Override
        public void loadBitCallBack(Bitmap bitmap) {
          if (bitmap == null) {
            bitmap = ImageUtil.readFromDrawable(activity, R.drawable.icon_share);
          }
          // The bitmap, or the bundled icon, is written to a local JPEG because image shares take
          // a file path rather than a URL.
          mLocalImgUrl =
              ImageUtil.saveImageFile(activity, bitmap, Bitmap.CompressFormat.JPEG);
          params.putString("imageLocalUrl", mLocalImgUrl);
          postShareQQ(activity, params, tencent, listener);
        }
      }, content);
    } else {
      postShareQQ(activity, params, tencent, listener);
    }
  }

  /**
   * Calls shareToQQ on a new background thread; success and error go to the listener while cancel
   * is not forwarded.
   */
  public static void postShareQQ(final Activity activity, final Bundle params, final Tencent tencent, final ShareListener listener){
    new Thread(new Runnable() {
      @Override
      public void run() {
        tencent.shareToQQ(activity, params, new IUiListener() {
          @Override
          public void onComplete(Object o) {
            if (listener != null) {
              listener.onSuccess();
            }
          }

          @Override
          public void onError(UiError uiError) {
            if (listener != null) {
              listener.onFail();
            }
          }

          @Override
          public void onCancel() {
          }
        });
      }
    }).start();
  }

  /**
   * Builds a QZone link share: title falls back to the app name, summary to a fixed app string,
   * and the single image URL, often the default set by postShare, goes in as a one-element list.
   */
  public static void postQZone(final Activity activity, final ShareContent content, final ShareListener listener) {
    shareType = 1;
    final Bundle params = new Bundle();
    params.putInt("req_type", shareType);

    if (!TextUtils.isEmpty(content.getTitle())) {
      params.putString("title", content.getTitle());
    } else {
      params.putString("title", activity.getString(R.string.app_name));
    }

    if (!TextUtils.isEmpty(content.getContent())) {
      params.putString("summary", content.getContent());
    } else {
      params.putString("summary", activity.getString(R.string.share_app_lorretix));
    }

    params.putString("targetUrl", content.getUrl());
    ArrayList<String> imageUrls = new ArrayList<String>();
    imageUrls.add(content.getImageUrl());
    params.putStringArrayList("imageUrl", imageUrls);

    final Tencent tencent = getTencent(activity);
    // As with QQ, a missing client only shows a toast; postShare then finishes the activity.
    if (!tencent.isSupportSSOLogin(activity)) {
      Toast.makeText(activity, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
    } else {
      postShareQQZone(activity, params, tencent, listener);
    }
  }

  /**
   * Calls shareToQzone on a new background thread, forwarding only success and error.
   */
  public static void postShareQQZone(final Activity activity, final Bundle params, final Tencent tencent, final ShareListener listener) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        tencent.shareToQzone(activity, params, new IUiListener() {
          @Override
          public void onComplete(Object o) {
            if (listener != null) {
              listener.onSuccess();
            }
          }

          @Override
          public void onError(UiError uiError) {
            if (listener != null) {
              listener.onFail();
            }
          }

          @Override
          public void onCancel() {

          }
        });
      }
    }).start();
  }

  /**
   * Builds Weibo text as title plus content, cut to fit 140 characters with the suffix and URL.
   * The budget is 140 minus the 12-character suffix, 128, minus half the URL length; a
   * 40-character URL leaves 108, so longer text becomes its first 105 characters plus "...".
   */
  public static String initWeiboContent(ShareContent content, boolean isTitle) {
    StringBuilder share_content = new StringBuilder();
    StringBuilder title = new StringBuilder();
    try {
      if (!TextUtils.isEmpty(content.getWeiboTitle())) {
        // With isTitle the title is wrapped in 【 】 brackets; otherwise it is used bare.
        if (isTitle) {
          title.append("【").append(content.getWeiboTitle()).append("】");
        } else {
          title.append(content.getWeiboTitle());
        }
      }
      String temp = title + content.getContent();
      if (!TextUtils.isEmpty(temp)) {
        int contentSize = MAX_SHARE_LENGTH - SHARE_RESOURCE.length();
        // 链接按其长度的一半计入字数
        if (!TextUtils.isEmpty(content.getUrl())) {
          contentSize -= content.getUrl().length() / 2;
        }
        if (temp.length() > contentSize) {
          // When the URL is long enough to use up the budget, 258 characters or more, the text is
          // dropped entirely and only URL and suffix remain.
          if (contentSize - 3 > 0) {
            share_content.append(temp.substring(0, contentSize - 3)).append("...");
          }
        } else {
          share_content.append(temp);
        }
      }
      // The URL is appended after a space except in image mode, though its half-length was still
      // subtracted from the budget above.
      if (!TextUtils.isEmpty(content.getUrl()) && !"image".equals(mType)) {
        share_content.append(" " + content.getUrl());
      }
      share_content.append(SHARE_RESOURCE);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return share_content.toString();
  }

  private static void shareSms(Activity activity, ShareContent content) {

  }

  /**
   * Opens the SMS composer with the content, or the URL when content is empty, followed by the
   * suffix. The composer starts only if an app resolves the intent, and the activity finishes
   * either way.
   */
  public static void postSms(Activity activity, ShareContent content, ShareListener listener) {
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
    sendIntent.setData(Uri.parse("smsto:"));
    if (!TextUtils.isEmpty(content.getContent())) {
      sendIntent.putExtra("sms_body", content.getContent() + SHARE_RESOURCE);
    } else {
      sendIntent.putExtra("sms_body", content.getUrl() + SHARE_RESOURCE);
    }
    if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(sendIntent);
    }
    activity.finish();
  }

  /**
   * Entry point for sharing. It fills an empty image URL with a default, stores type in mType for
   * the later steps, and routes by platform. QQ and QZone finish the activity right after their
   * asynchronous sends start; WeChat, SMS and copy finish inside their own methods, and unlisted
   * platforms do nothing.
   */
  public static void postShare(final Activity activity, SharePlatform platform,
      ShareContent content, String type, ShareListener listener) {
    if (TextUtils.isEmpty(content.getImageUrl())) {
      content.setImageUrl(
          "http://firicon.fir.im/fa5c028d42bf861d80b661a0a5715ab5a178059a");
    }
    mType = type;
    switch (platform) {

      case SINA_WEIBO:
        if (!Util.startsWithIgnoreCase(content.getImageUrl(), "http")) {
          content.setImageUrl("file://" + content.getImageUrl());
        }
        postSinaWeibo(activity, content, listener);
        break;
      case QZONE:
        postQZone(activity, content, listener);
        activity.finish();
        break;
      case WEIXIN:
        postWeixin(activity, content, listener);
        break;
      case WEIXIN_CIRCLE:
        postWeixinCircle(activity, content, listener);
        break;
      case QQ:
        postQQ(activity, content, listener);
        activity.finish();
        break;
      case SMS:
        postSms(activity, content, listener);
        break;
      case COPY_URL:
        postCopyUrl(activity, content, listener);
        break;
      default:
        break;
    }
  }

  /**
   * Copies the URL to the clipboard and confirms with a toast; an empty URL just finishes the
   * activity. If anything throws, a failure toast is shown, the error logged, and the activity
   * left open.
   */
  private static void postCopyUrl(Activity activity, ShareContent content, ShareListener listener) {
    try {
      if (content != null && !TextUtils.isEmpty(content.getUrl())) {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(content.getUrl());
        ToastUtil.show(activity, "复制链接成功");
      }
      activity.finish();
    } catch (Throwable t) {
      ToastUtil.show(activity, "复制链接失败");
      LogUtil.e(TAG, "setCopyStr error " + t);
    }
  }

  /**
   * Only SINA_WEIBO has a direct, client-free path; other platforms do nothing.
   */
  public static void directShare(Activity activity, SharePlatform platform,
      ShareContent content, ShareListener listener) {
    switch (platform) {
      case SINA_WEIBO:
        directSinaWeibo(activity, content, listener);
        break;
      default:
        break;
    }
  }

  /**
   * Linear search over the info table; a platform missing from it, or null, falls back to the
   * WeChat label, and RENREN for example returns share_renren.
   */
  public static int getPlatformName(SharePlatform platform) {
    int result = R.string.share_weixin;
    for (SharePlatformInfo info : mSharePlatformInfoList) {
      if (platform == info.mPlatform) {
        result = info.mName;
        break;
      }
    }
    return result;
  }

  /**
   * Same search as getPlatformName, falling back to the WeChat icon for a platform missing from
   * the table.
   */
  public static int getPlatformImage(SharePlatform platform) {
    int result = R.drawable.share_ic_wechat;
    for (SharePlatformInfo info : mSharePlatformInfoList) {
      if (platform == info.mPlatform) {
        result = info.mImage;
        break;
      }
    }
    return result;
  }

  /**
   * Share outcome callbacks; for WeChat onSuccess means the request reached the app, and for QQ
   * and QZone it comes from the SDK's completion.
   */
  public interface ShareListener {
    void onSuccess();

    void onFail();

    void onCancel();
  }

  /**
   * Login callbacks tagged with the platform; Weibo success passes the auth bundle while QQ passes
   * null.
   */
  public interface ShareAuthListener {
    void onStart(SharePlatform type);

    void onSuccess(Bundle next, SharePlatform type);

    void onFail(String fail, SharePlatform type);

    void onCancel(SharePlatform type);
  }

  /**
   * Logout callbacks; onFail is used only by the Weibo path.
   */
  public interface RemoveAuthListener {
    void onSuccess(SharePlatform type);

    void onFail(String fail);
  }

  /**
   * Receives the fetched display name, possibly empty, or an error signal.
   */
  public interface ThirdUserInfoListener {
    void onComplete(String next);

    void onError();
  }

  /**
   * A null type gives just the millisecond timestamp; otherwise the type is prefixed, as in "img"
   * followed by the millis value.
   */
  private static String buildTransaction(final String type) {
    return type == null ?
        String.valueOf(System.currentTimeMillis()) :
        type + System.currentTimeMillis();
  }
}
