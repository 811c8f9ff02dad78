/*
 * Shows the banner ads for one ad slot, whose type comes from the fragment arguments (default
 * "index_banner"), and hands the banners to its AutoADFragment base through setData. getAdData
 * first fills the slot from a serialized cache file named after the slot type, then requests fresh
 * banners with GetAd using the login string and the stored latitude and longitude. success
 * replaces the data when the reply is non-empty and rewrites the cache, or, when caching is off,
 * shows or hides the fragment. onCreate must run before getAdData, because it fixes mAdType and
 * mPath. Pageviews are reported in stat only while the fragment is really on screen.
 */
package com.lorretix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorretix.R;
import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.ad.GetAd;
import com.lorretix.platform.api.ad.model.Ad;
import com.lorretix.platform.api.ad.model.Banner;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.AdStatUtil;
import com.lorretix.platform.util.FileUtil;
import com.lorretix.platform.util.ImageUtil;
import com.lorretix.platform.util.ProfileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 头部广告和商家banner
 */
public class HeadAdFragment extends AutoADFragment<Banner> implements ApiListener {
    /**
     * Cache directory with a trailing separator; each slot type gets its own file here, e.g.
     * CACHE_PATH + "index_banner".
     */
    public static final String CACHE_PATH = BaseApplication.getContext().getCacheDir().getPath() + File.separator;
    public static final String EXTRA_RES_IMAGE = "res_image";
    public static final String EXTRA_NEED_CACHE = "need_cache";
    private String mPath;
    protected String mAdType = "index_banner";
    /**
     * When false, the cache file is neither read nor written, and visibility follows the network
     * result instead.
     */
    private boolean needCache = true;
    /**
     * Extra gate set from outside through setVisible; stat reports nothing while it is false.
     */
    private boolean isVisible = true;
    /**
     * Also used as the placeholder image when a cached slot has no banners.
     */
    private int mDefRes = R.drawable.banner_empty;// 默认banner

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // A missing or empty "ad_type" falls back to "index_banner" on the next line.
            mAdType = args.getString("ad_type");
            if (TextUtils.isEmpty(mAdType)) {
                mAdType = "index_banner";
            }
            needCache = args.getBoolean(EXTRA_NEED_CACHE, true);
            mDefRes = args.getInt(EXTRA_RES_IMAGE, R.drawable.banner_empty);
        }
        // The cache path is fixed here, so later changes to mAdType do not move the cache file;
        // e.g. "index_middle_banner" gives CACHE_PATH + "index_middle_banner".
        mPath = CACHE_PATH + mAdType;
    }

    @Override
    public void setImage(Banner data, ImageView image) {
        if (null != data) {
            String url;
            // Banners with selectType 6, and every banner when caching is off, take their image
            // from the nested Ad; the others use the banner's own imgUrl.
            if (data.selectType != 6 && needCache) {
                url = data.imgUrl;
            } else {
                if (null == data.ad) {
                    // Without a nested Ad there is no image to load, and the ImageView is left as
                    // it was.
                    return;
                }
                url = data.ad.img;
            }

            ImageUtil.displayImage(url, image, mDefRes);
        }
    }

    @Override
    public void stat(Banner data) {
        // A pageview is counted only if the fragment is not hidden, not switched off through
        // setVisible, visible and resumed, and the ad has a non-empty bannerid; any exception from
        // reporting is swallowed.
        if (!isHidden()) {
            if (isVisible && isVisible() && isResumed()) {
                try {
                    if (null != data && null != data.ad) {
                        if (!TextUtils.isEmpty(data.ad.bannerid)) {
                            AdStatUtil.setPv(mContext, data.ad.bannerid, data.ad.zoneid, data.ad.server, data.ad.monitor);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getAdData() {
        // Cached banners are loaded synchronously before the request, so the slot has content
        // while the network call runs.
        getCacheData();
        String latitude = ProfileUtil.getLatitude(mContext);
        String longitude = ProfileUtil.getLongitude(mContext);
        GetAd get = new GetAd(ProfileUtil.getLoginString(mContext), mAdType, latitude, longitude);
        get.get(mContext, null, true, false, this);
    }

    private void getCacheData() {
        try {
            // Only an empty slot is filled from the cache, so a later refresh never replaces live
            // banners with older cached ones.
            if (mBannerList.isEmpty()) {
                if (needCache) {
                    ArrayList<Banner> list = (ArrayList<Banner>) FileUtil.readFileOIS(mPath);
                    // A missing or unreadable file counts as an empty cache.
                    if (null == list) {
                        list = new ArrayList<Banner>();
                    }
                    // An empty cache gives a single placeholder banner whose image points at
                    // mDefRes, except for "index_middle_banner", which is hidden instead; setData
                    // still receives the list, empty or not.
                    if (list.isEmpty() && !"index_middle_banner".equals(mAdType)) {
                        Banner data = new Banner();
                        data.ad = new Ad();
                        data.ad.img = "drawable://" + mDefRes;
                        list.add(data);
                    } else if (list.isEmpty() && "index_middle_banner".equals(mAdType)) {
                        hide(this);
                    }
                    setData(list);
                } else {
                    // Without caching the slot stays hidden until success shows it.
                    hide(this);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(ApiBase api) {
        GetAd get = (GetAd) api;
        ArrayList<Banner> list = get.bannerList;
        // An empty reply keeps the cached or placeholder banners on screen.
        if (!list.isEmpty()) {
            setData(list);
        }
        if (needCache) {
            // The reply is written even when empty, so the next start takes the empty-cache path
            // (placeholder or hide).
            FileUtil.writeFileOOS(mPath, list, false);
        } else {
            if (list.isEmpty()) {
                hide(this);
            } else {
                show(this);
            }
        }
    }

    /**
     * A failed request changes nothing, so the cached or placeholder banners stay.
     */
    @Override
    public void failure(ApiBase api) {

    }
    public void setVisible(boolean isVisible){
        this.isVisible = isVisible;
    }

    @Override
    public int getIndicatorResocurse() {
        return R.drawable.page_indicator_bg;
    }

    @Override
    public void show(Fragment fragment) {
        try {
            // Checking isHidden first avoids redundant transactions; the commit goes through the
            // parent fragment's getFragmentManager(), allows state loss, and errors such as a
            // missing parent are caught.
            if (isHidden()) {
                getParentFragment().getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide(Fragment fragment) {
        try {
            // Mirrors show: only a visible fragment gets a hide transaction.
            if (!isHidden()) {
                getParentFragment().getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
