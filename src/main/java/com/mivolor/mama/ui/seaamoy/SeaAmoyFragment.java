/*
 * Builds the overseas shopping page: a paged list of themes under a header that holds an ad banner
 * and a grid of featured goods. When the loader asks for page 1, requestList sends the ad, goods
 * and first-page theme requests together; later pages fetch themes only. Replies come back by
 * message code: 7 fills the banner, 8 fills the goods grid, and 6 and 43 pass a theme page with
 * its hasMore flag to onResponse, where 43 first stamps each theme with the model's current time.
 * Banner playback follows the fragment's resume and pause, and each resume also requests the
 * current time. Taps on goods or themes open the matching screen and send a tracking event, unless
 * MicroEventBusUtil refuses the event.
 */
package com.mivolor.mama.ui.seaamoy;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.SeaModel;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.ui.BaseLoadMoreFragment;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.ad.AdBanner;
import com.mivolor.mama.widget.seaamoy.ItemSeaSpecialView;
import com.mivolor.mama.widget.special.ItemSpecialView;

import java.util.ArrayList;
import java.util.List;

/**
 * 海淘页面
 */
public class SeaAmoyFragment extends BaseLoadMoreFragment<SeaModel> implements SelectionListener<Entry> {
    /**
     * 广告栏，海淘精选
     */
    private LinearLayout mLlHead;
    private AdBanner mAdBanner;// banner
    private GridView mGvGoods;// 列表
    private EntryAdapter mAdapterGoods;
    /**
     * The banner height is the width divided by this ratio; a width of 1080 gives 1080 / 1.7741935
     * ≈ 608.7, which is cut to 608.
     */
    private static final float BANNER_SCALE = 1.7741935F;

    @Override
    public int getLayoutID() {
        return R.layout.mt_activity_sea_amoy;
    }

    @Override
    public void initView() {
        super.initView();
        setHomeAction(true);//返回键
        setTitle(R.string.title_sea_amoy);

        // The header is added to the list, so the banner and the goods grid scroll together with
        // the themes above the first entry.
        mLlHead = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mt_sea_amoy_list_header, null);
        mLv.addHeaderView(mLlHead);

        mAdBanner = (AdBanner) mLlHead.findViewById(R.id.ab_banner);
        // Tracking events from the banner are sent under this name.
        UIUtils.setLinearLayoutParams(mAdBanner, Constants.WID, (int) (Constants.WID / BANNER_SCALE));//图片显示宽高
        //需对主题与商品统计
        mAdBanner.setTrackString("haitao_carouse");

        mGvGoods = (GridView) findViewById(R.id.gv_goods);

        mAdapterGoods = new EntryAdapter(getActivity());//商品列表
        mGvGoods.setAdapter(mAdapterGoods);

        // The same listener serves both themes and goods; onSelectionChanged separates them by
        // intent action.
        mAdapterList.setSelectionListener(this);//海淘列表
        mAdapterGoods.setSelectionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is touched only after initView has created it.
        if (mAdBanner != null)
            mAdBanner.onResume();

        // The time is requested again on every resume, and message 43 reads it from the model.
        getJsonModel().cmdCurrentTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdBanner != null)
            mAdBanner.onPause();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:
                if (mAdBanner != null) {
                    // The ad list is handed over as a raw ArrayList, as setAdData receives it.
                    mAdBanner.setAdData((ArrayList) getJsonModel().getAdList());
                }
                break;
            case 8:

                // Clearing on every reply lets a refreshed page replace the old goods, and an
                // empty or null list hides the grid entirely.
                mAdapterGoods.clear();
                List<GoodsObj> listDPT = getJsonModel().getDptList();
                if (listDPT != null && !listDPT.isEmpty() && listDPT.size() > 0) {
                    for (GoodsObj obj : listDPT) {
                        obj.setViewName(ItemSpecialView.class.getName());
                        mAdapterGoods.add(obj);
                    }
                    mGvGoods.setVisibility(View.VISIBLE);
                } else {
                    mGvGoods.setVisibility(View.GONE);
                }
                break;

            case 6://海淘主题列表
                // Passing hasMore lets the paging base class decide whether to offer another page.
                List<MainObj> list = getJsonModel().getCmdSeaList().getList();
                super.onResponse(list, ItemSeaSpecialView.class.getName(), getJsonModel().getCmdSeaList()
                        .hasMore());
                break;

            case 43://刷新
                // Each item gets the server time before display. Items with a null list are
                // skipped.
                List<MainObj> seaList = getJsonModel().getCmdSeaList().getList();
                if (seaList != null) {
                    String curtime = getJsonModel().getCurrentTime();
                    for (MainObj obj : seaList) {
                        obj.setCurrentTime(curtime);
                    }
                    super.onResponse(seaList, ItemSeaSpecialView.class.getName(), getJsonModel()
                            .getCmdSeaList().hasMore());
                }
                break;
        }
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefreeshComplete() {
    }

    @Override
    public void handlerStart() {
    }

    @Override
    public void handlerStop() {
    }

    @Override
    protected void requestList(int start, int size) {
        // A start of 1 marks the first page, the only one that also reloads the banner and the
        // featured goods, and the only call that passes true to getSeaList.
        if (start == 1) {
            getJsonModel().getAd();//请求广告
            getJsonModel().gvList();//请求海淘精选商品
            getJsonModel().getSeaList(true, start);//请求海淘列表
        } else {
            getJsonModel().getSeaList(false, start);//请求海淘列表
        }
    }

    @Override
    protected SeaModel initJsonModel() {
        return new SeaModel();
    }

    @Override
    public void onActionBarItem(int action) {
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onSelectionChanged(Entry item, boolean isSelected) {
        // When event handling is not allowed, the tap is dropped without navigating or tracking.
        if (!MicroEventBusUtil.isCanEvent()) {
            return;
        }
        // Items with the goods-detail action are cast to GoodsObj, and items with the theme action
        // to MainObj.
        if (item != null) {
            if (item.getIntent().getAction().equals("com.kituri.app.intent.goods.detail")) {
                GoodsObj goods = (GoodsObj) item;
                ProjectApplication.goToGoodsDetail(getActivity(), goods.getSpecialid(), goods.getProductid());
                //海淘商品 统计事件
                TrackerUtils.TrackOnClickForGoods(getActivity(), "c_haitao_singp_" + (goods.getIndex() + 1), goods.getSpecialid(), goods.getProductid());
            } else if (item.getIntent().getAction().equals("com.kituri.app.intent.goods.special")) {
                //主题统计事件
                MainObj main = (MainObj) item;
                // The theme's end time goes to the theme screen together with its id.
                ProjectApplication.goToSpcial(getActivity(), main.getSpecialid(), true, (main.getEndtime()));
                TrackerUtils.TrackOnClickForGoods(getActivity(), "c_haitao_zhuti" + (main.getIndex() + 1), main.getSpecialid(), "");
            }
        }
    }

}
