/*
 * Shows a home screen built from a paged list of sale items under an inflated header that holds an
 * ad banner, a configurable custom view and a two-tab bar, copied by a floating bar that appears
 * once the header scrolls under the action bar. The main view state is changeType: the tab clicks
 * set it, it picks which MainModel request runs, and it decides whether a list message in
 * handleMessage is drawn or dropped. Data requests go to the MainModel and are answered through
 * numbered messages handled in handleMessage. Dialog, search and list selections all come back
 * through onSelectionChanged and are told apart by entry type and intent action. Real-name binding
 * runs as a request/result round trip keyed by REQ_REALNAME_BIND.
 */
package com.mivolor.mama.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.util.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.BannerAdapter;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.data.PageFloor;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.data.VersionObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.model.MainModel;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.BaseLoadMoreFragment;
import com.mivolor.mama.ui.custom.DotView;
import com.mivolor.mama.ui.custom.LoopViewPager;
import com.mivolor.mama.ui.custom.MainCustomView;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.dialog.DialogNormal;
import com.mivolor.mama.widget.dialog.DialogSearchBar;
import com.mivolor.mama.widget.main.DialogVersionUpdate;
import com.mivolor.mama.widget.main.ItemMainView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inherits paging, the list view mLv, the list adapter mAdapterList and the JSON model from the
 * base class, and acts as the listener for clicks, list scrolling, pull-to-refresh and entry
 * selection.
 */
public class MainFragment extends BaseLoadMoreFragment<MainModel> implements View.OnClickListener,
        AbsListView.OnScrollListener, SelectionListener<Entry>, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Custom action bar item id; addSearch registers it and onActionBarItem matches it to open the
     * search dialog.
     */
    private static final int ACTION_GOTO_SEARCH = 6373;

    /**
     * Width-to-height ratio of the banner; a screen width of 1100 px gives a banner about 480 px
     * tall.
     */
    private static final float BANNER_SCALE = 2.2916667F;
    /**
     * Request code 0xff (255), shared by the kai-tuan tip call, the forgot-password screen and
     * onActivityResult so the result can be matched.
     */
    public static final int REQ_REALNAME_BIND = 0xff;
    @InjectData
    private int title_height = 0;
    @InjectData
    private String changeType = "1";
    protected ProgressBar pb;
    private View head, ll_bar_flow;
    private TextView tv_new, tv_tomorrow, tv_new_flow, tv_tomorrow_flow;

    @InjectData
    private boolean isFirst = true;

    private LoopViewPager viewPager;

    private DotView dotLayout;

    private RelativeLayout mRlBanner;
    private BannerAdapter adapter;

    /**
     * The header's tab views and their floating copies, kept as arrays so setSelected can mark one
     * and clear the rest in each bar.
     */
    private TextView[] tvs;
    private TextView[] tvs_flow;
    private MainCustomView mt_main_custom;

    private DialogSearchBar mDialogSearchBar;
    private CustomDialog mDialog;
    private CustomDialog mBindDialog;
    private CustomDialog mUpdateDialog;

    public int getLayoutID() {
        return R.layout.mt_fr_main;
    }

    /**
     * Calls super.initView first because the list and adapter used below come from the base class.
     * Both tab bars get tags "1" and "2" so they mirror changeType. The method starts with the
     * first tab selected, then asks the model for its switch settings and may start a version
     * check.
     */
    @SuppressLint("InflateParams")
    public void initView() {
        super.initView();

        setHomeAction(true);

        setMyView(R.layout.mt_lorretix);

        title_height = getResources().getDimensionPixelSize(R.dimen.actionbar_height);

        ll_bar_flow = findViewById(R.id.ll_bar);

        // Inflated with no parent because it is attached later through mLv.addHeaderView.
        head = LayoutInflater.from(getActivity()).inflate(R.layout.mt_main_head, null);

        mt_main_custom = (MainCustomView) head.findViewById(R.id.mt_main_custom);

        tv_new = (TextView) head.findViewById(R.id.tv_new);
        tv_new.setTag("1");
        tv_tomorrow = (TextView) head.findViewById(R.id.tv_tomorrow);
        tv_tomorrow.setTag("2");

        tv_new_flow = (TextView) ll_bar_flow.findViewById(R.id.tv_new);
        tv_new_flow.setTag("1");
        tv_tomorrow_flow = (TextView) ll_bar_flow.findViewById(R.id.tv_tomorrow);
        tv_tomorrow_flow.setTag("2");

        mAdapterList.setSelectionListener(this);
        mLv.addHeaderView(head);
        setOnScrollListener(this);

        mRlBanner = (RelativeLayout) head.findViewById(R.id.rl_banner);

        viewPager = (LoopViewPager) head.findViewById(R.id.vp_goods);
        // 按比例调整banner高度
        UIUtils.setRelativeLayoutParams(viewPager, Constants.WID, (int) (Constants.WID / BANNER_SCALE));
        dotLayout = (DotView) head.findViewById(R.id.ll_dots);
        // Banner clicks carry their MainTopObj as the view tag, which gotoAD uses to navigate.
        adapter = new BannerAdapter(getActivity(), viewPager, dotLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainTopObj adObj = (MainTopObj) v.getTag();
                gotoAD(adObj);
            }
        });
        viewPager.setAdapter(adapter);

        findViewById(R.id.mt_main_spec_kill_root).setOnClickListener(this);
        findViewById(R.id.mt_main_diapers_root).setOnClickListener(this);
        findViewById(R.id.mt_main_milk_root).setOnClickListener(this);
        findViewById(R.id.mt_main_tao_root).setOnClickListener(this);

        ll_bar_flow.findViewById(R.id.tv_new_root).setOnClickListener(this);
        ll_bar_flow.findViewById(R.id.tv_tomorrow_root).setOnClickListener(this);
        findViewById(R.id.tv_new_root).setOnClickListener(this);
        findViewById(R.id.tv_tomorrow_root).setOnClickListener(this);

        tvs = new TextView[] {tv_new, tv_tomorrow};
        tvs_flow = new TextView[] {tv_new_flow, tv_tomorrow_flow};

        setSelected(tvs, tv_new);
        setSelected(tvs_flow, tv_new_flow);

        getJsonModel().getSwitchControl();
        checkVersion();

    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
    }

    /**
     * With empty JSON, clears the custom view. Otherwise reads info.floors into a list of
     * PageFloor and hands it over. removeAllViews runs before parsing, so malformed JSON or a
     * missing "info" object is only printed and leaves the view empty.
     */
    private void updateMainCustomView(String json) {
        if (TextUtils.isEmpty(json)) {
            mt_main_custom.removeAllViews();
        }
        else {
            try {
                mt_main_custom.removeAllViews();
                JSONObject jb = new JSONObject(json);
                JSONArray array = jb.optJSONObject("info").optJSONArray("floors");
                Gson g = new Gson();
                ArrayList<PageFloor> temp = g.fromJson(array.toString(),
                        new TypeToken<ArrayList<PageFloor>>() {
                        }.getType());
                mt_main_custom.updateView(temp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Page 1 counts as a head request. It also reloads the banner ads and sets isFirst, so the
     * list answering this request is not repositioned. The request for the active tab is chosen
     * from changeType.
     */
    protected void requestList(int pageIndex, int pageSize) {
        boolean ishead = pageIndex == 1 ? true : false;
        if ("1".equals(changeType)) {
            getJsonModel().getTodayHave(ishead, pageIndex);
        }
        else {
            getJsonModel().getTmNotice(ishead, pageIndex);
        }
        if (pageIndex == 1) {
            getJsonModel().getAd();
            isFirst = true;
        }
    }

    /**
     * Resumes the banner and list adapters and resets the search bar's content. When items are
     * already listed, it asks the model for the current server time so their time-based state can
     * be refreshed.
     */
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
        if (mAdapterList != null) {
            mAdapterList.onResume();
        }
        if (mDialogSearchBar != null) {
            mDialogSearchBar.populate(null);
        }
        
        if (mAdapterList != null) {
            if(mAdapterList.getCount() > 0)
                getJsonModel().cmdCurrentTime();
        }
        
    }

    private void updateUserDataToken(String token, boolean showToast) {
        MivolorManager.UpdateUserDataToken(getActivity(), token, null);
    }

    /**
     * Mirrors onResume by pausing the banner and list adapters.
     */
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        if (mAdapterList != null) {
            mAdapterList.onPause();
        }
    }

    /**
     * Returns the tag ("1" or "2") of the selected header tab, or "" when neither is selected.
     */
    public Object getUrl() {
        for (TextView tv : tvs) {
            if (tv.isSelected()) {
                return tv.getTag();
            }
        }
        return "";
    }

    /**
     * Creates the search bar and its sliding dialog only once and reuses them on later calls. It
     * then sets this fragment as the selection listener and adds the search icon to the action
     * bar.
     */
    private void addSearch() {
        if (mDialogSearchBar == null) {
            mDialogSearchBar = new DialogSearchBar(getActivity());
        }
        if (mDialog == null) {
            mDialog = new CustomDialog(getActivity(), mDialogSearchBar, R.anim.push_right_in, R.anim.push_right_out, Gravity.NO_GRAVITY, -1, 255);
        }
        mDialog.setSelectionListener(this);
        addAction(ACTION_GOTO_SEARCH, R.drawable.mt_icon_search);
    }

    /**
     * Dispatches model results by message code. Code 1 fills the banner, codes 2 and 58 apply the
     * switch settings, 3 and 4 show the two tab lists, and 43 applies the current time to the
     * active list.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                ArrayList<MainTopObj> temp = (ArrayList<MainTopObj>) getJsonModel().getAdList();
                // The banner is made visible only when at least one ad arrives; an empty or null
                // list leaves its visibility unchanged.
                if (temp != null && !temp.isEmpty() && temp.size() > 0) {
                    adapter.setData(temp, true);
                    adapter.notifyDataSetChanged();
                    mRlBanner.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
            // Switch settings: a search value of 1 adds the search action, a miaosha value of 0
            // hides that section and any other value shows it, and a dynamichome value of 1
            // rebuilds the custom view from the returned content.
            case 58:
                if (getJsonModel().getSearch() == 1) {
                    addSearch();
                }

                View mt_miaosha_root = findViewById(R.id.mt_miaosha_root);
                if (mt_miaosha_root != null) {
                    if (getJsonModel().getMiaosha() == 0) {
                        mt_miaosha_root.setVisibility(View.GONE);
                    }
                    else {
                        mt_miaosha_root.setVisibility(View.VISIBLE);
                    }
                }

                if (getJsonModel().getDynamichome() == 1) {
                    // 更新custom view.
                    updateMainCustomView(getJsonModel().getContent());
                }

                // Stores the front category and the buried-point flag globally, so code outside
                // this fragment can read them.
                DataCenter.setFrontCategory(getActivity(), getJsonModel().getFrontcategory());
                Constants.IS_USE_BURIED_POINT = getJsonModel().getBuriedpoint();

                break;
            case 3:
                // Drawn only if the first tab is still active, so a late response for a tab the
                // user has left is ignored. Each item is stamped with the tab type before it
                // reaches the adapter.
                if ("1".equals(changeType)) {
                    List<MainObj> list = getJsonModel().getTodayHaveList();
                    for (MainObj main : list) {
                        main.setChangeType(changeType);
                    }
                    onResponseTab(list, ItemMainView.class.getName(), getJsonModel().hasTodayMore());
                    setListHeadCountSelection();
                }
                break;
            case 4:
                // Same as case 3 for the second tab, drawn only while changeType is "2".
                if ("2".equals(changeType)) {
                    List<MainObj> list = getJsonModel().getTmNotice();
                    for (MainObj main : list) {
                        main.setChangeType(changeType);
                    }
                    onResponseTab(list, ItemMainView.class.getName(), getJsonModel().hasNoticeMore());
                    setListHeadCountSelection();
                }
                break;
            // Stamps the server's current time on every item of the active tab's list, then
            // redraws it with onResponse instead of onResponseTab. The list's more flag is taken
            // from the active tab.
            case 43:
                List<MainObj> list;
                if ("1".equals(changeType)) {
                    list = getJsonModel().getTodayHaveList();
                }
                else {
                    list = getJsonModel().getTmNotice();
                }

                if (list != null) {
                    String curTime = getJsonModel().getCurrentTime();
                    for (MainObj main : list) {
                        main.setCurrentTime(curTime);
                    }
                    if ("1".equals(changeType)) {
                        onResponse(list, ItemMainView.class.getName(), getJsonModel().hasTodayMore());
                    }
                    else {
                        onResponse(list, ItemMainView.class.getName(), getJsonModel().hasNoticeMore());
                    }
                }
                break;
            default:
                break;
        }
    };

    /**
     * Skips the first response after a page-1 request. Later responses, such as from a tab switch,
     * scroll so the first data row sits at the top just below the header rows, but only while on
     * the first page. Any exception from the list is ignored.
     */
    private void setListHeadCountSelection() {

        if (isFirst) {
            isFirst = false;
        }
        else {
            try {
                if (isFirstPage()) {
                    mLv.setSelection(mLv.getHeaderViewsCount());
                }
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Without stored user data it goes straight to the kai-tuan screen; otherwise it asks the
     * server first through kaiTuanAlert.
     */
    public void setTip(String specialId) {
        if (null == DataCenter.getUserData(getActivity())) {
            ProjectApplication.goToKaiTuan(getActivity(), specialId);
        }
        else {
            kaiTuanAlert(specialId);
        }

    }

    /**
     * If the server reports a phone bind is needed, the callback shows the bind dialog, whose
     * right-hand action leads back here through REQ_REALNAME_BIND.
     */
    public void kaiTuanAlert(final String specialId) {
        CommonRemoteFunction.setKaituanTip(getActivity(), specialId, 1, REQ_REALNAME_BIND,
                new CommonRemoteFunction.CallBackKaiTuan() {
                    @Override
                    public void onPhoneBind(DialogObj<String> obj) {
                        showBindDialog(obj);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful bind, a non-empty String "data" extra is taken as the special id and
        // the tip request is sent again with no callback. Other result codes, missing extras and
        // non-String data do nothing.
        if (REQ_REALNAME_BIND == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        Serializable mData = (Serializable) data.getSerializableExtra("data");
                        if (mData != null) {
                            if (mData instanceof String) {
                                String specialId = (String) mData;
                                if (!TextUtils.isEmpty(specialId)) {
                                    CommonRemoteFunction.setKaituanTip(getActivity(), specialId, 1,
                                            REQ_REALNAME_BIND, null);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The dialog is built once and reused. If it is already showing, a new call is ignored and its
     * content is not replaced.
     */
    private void showBindDialog(DialogObj obj) {
        if (mBindDialog == null) {
            mBindDialog = new CustomDialog(getActivity(), new DialogNormal(getActivity()));
            mBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            mBindDialog.setSelectionListener(this);
        }
        if (!mBindDialog.isShowing()) {
            mBindDialog.populate(obj);
            mBindDialog.show();
        }
    }

    /**
     * Every scroll event re-evaluates whether the floating tab bar should show.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        setY();
    }

    /**
     * Marks only tv as selected among tvs; a tv not in the array leaves all of them deselected.
     */
    private void setSelected(TextView[] tvs, TextView tv) {
        tv.getBackground();
        for (TextView view : tvs) {
            if (tv == view) {
                view.setSelected(true);
            }
            else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Paged request that takes the tab from parameter ("1" for the first tab, anything else for
     * the second) instead of from changeType, after the base class handles the page.
     */
    @Override
    protected void requestList(int pageIndex, int pageSize, String parameter) {
        super.requestList(pageIndex, pageSize, parameter);
        boolean ishead = pageIndex == 1 ? true : false;
        if ("1".equals(parameter)) {
            getJsonModel().getTodayHave(ishead, pageIndex);
        }
        else {
            getJsonModel().getTmNotice(ishead, pageIndex);
        }
    }

    /**
     * Acts only when isCanEvent allows. A tab click updates both tab bars and changeType. If that
     * tab's cached list is empty it reloads through onRefresh; otherwise it posts message 3 or 4
     * so handleMessage redraws the cached list. Other ids log a tracking event and open their
     * section.
     */
    public void onClick(View v) {
        if (MicroEventBusUtil.isCanEvent()) {

            int id = v.getId();
            if (id == R.id.tv_new_root) {
                TrackerUtils.TrackOnClick(getActivity(), "homepage_saletoday");
                setSelected(tvs, tv_new);
                setSelected(tvs_flow, tv_new_flow);
                changeType = "1";
                List<MainObj> list = getJsonModel().getTodayHaveList();
                if (list.isEmpty()) {
                    onRefresh();
                }
                else {
                    sendEmptyMessage(3);
                }
            }
            else if (id == R.id.tv_tomorrow_root) {
                TrackerUtils.TrackOnClick(getActivity(), "homepage_toonline");
                setSelected(tvs, tv_tomorrow);
                setSelected(tvs_flow, tv_tomorrow_flow);
                changeType = "2";
                List<MainObj> list = getJsonModel().getTmNotice();
                if (list.isEmpty()) {
                    onRefresh();
                }
                else {
                    sendEmptyMessage(4);
                }
            }
            else if (id == R.id.mt_main_tao_root) {
                TrackerUtils.TrackOnClick(getActivity(), "homepage_haitao");
                ProjectApplication.goToSeaAmoy(getActivity());
            }
            else if (id == R.id.mt_main_milk_root) {
                TrackerUtils.TrackOnClick(getActivity(),
                        "homepage_milk_region");
                ProjectApplication.goToSpcial(getActivity(), "1744");
            }
            else if (id == R.id.mt_main_diapers_root) {
                TrackerUtils.TrackOnClick(getActivity(),
                        "homepage_paperdiaper_region");
                ProjectApplication.goToSpcial(getActivity(), "1525");
            }
            else if (id == R.id.mt_main_spec_kill_root) {
                TrackerUtils.TrackOnClick(getActivity(), "homepage_seckill_region");
                ProjectApplication.goToSeckill(getActivity());
            }
        }
    }

    /**
     * Re-checks the floating bar when scrolling starts or stops; the individual scroll states
     * trigger nothing else.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        setY();
        switch (scrollState) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            default:
                break;
        }
    }

    /**
     * With an action bar of 96 px, a header bottom at 300 hides the floating bar and one at 50
     * shows it. When the list has moved past its second row the bar is shown whatever top reads,
     * and if both rules fire the show wins because it runs last. At exactly equal heights near the
     * top, the visibility is left as it was.
     */
    private void setY() {
        int top = head.getBottom();
        if (top - title_height > 0) {
            if (ll_bar_flow.getVisibility() != View.INVISIBLE) {
                ll_bar_flow.setVisibility(View.INVISIBLE);
            }
        }
        if (top - title_height < 0 || mLv.getFirstVisiblePosition() > 1) {
            if (ll_bar_flow.getVisibility() != View.VISIBLE) {
                ll_bar_flow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Detaches this fragment from the search dialog, drops the search bar and clears the list
     * adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.setSelectionListener(null);
        }
        if (mDialogSearchBar != null) {
            mDialogSearchBar = null;
        }

        if (mAdapterList != null) {
            mAdapterList.clear();
        }
    }

    /**
     * Logs the carousel slot as 1-based, so item 0 becomes homepage_carousel1, then opens the
     * banner link. If the ad type is not empty and not numeric, parseInt throws, and both tracking
     * and navigation are skipped silently.
     */
    private void gotoAD(MainTopObj adObj) {
        try {
            if (!TextUtils.isEmpty(adObj.getType())) {
                Integer.parseInt(adObj.getType());
            }

            TrackerUtils.TrackOnClick(getActivity(), "homepage_carousel"
                    + (viewPager.getCurrentItem() + 1));
            ProjectApplication.gotoBannerLink(getActivity(), adObj, false);
        }
        catch (Exception e) {
        }
    }

    /**
     * Central handler for selections from list items and dialogs, gated by isCanEvent. It branches
     * on the entry's class and then on its intent action.
     */
    @Override
    public void onSelectionChanged(Entry item, boolean selected) {
        if (MicroEventBusUtil.isCanEvent()) {
            if (item != null) {

                // Any DialogObj selection closes the bind dialog. The right-hand action also opens
                // the forgot-password screen with REQ_REALNAME_BIND, so its result returns to
                // onActivityResult.
                if (item instanceof DialogObj) {
                    if (mBindDialog != null) {
                        mBindDialog.dismiss();
                    }
                    DialogObj<String> obj = (DialogObj<String>) item;
                    if (obj != null) {
                        if ("com.kituri.app.intent.action.dialog.right".equals(item.getIntent().getAction())) {

                            ProjectApplication.gotoForgetPwdActivity(getActivity(),
                                    1,
                                    REQ_REALNAME_BIND,
                                    obj.getData());

                        }
                    }
                }

                // A special action opens the item's special page for the current tab and logs its
                // 1-based index, so index 0 logs activity1. A tip action starts the setTip flow.
                if (item instanceof MainObj) {
                    if (item.getIntent().getAction()
                            .equals("com.kituri.app.intent.goods.special")) {
                        MainObj obj = (MainObj) item;
                        ProjectApplication.goToSpcial(getActivity(), obj.getSpecialid(), false,
                                obj.getEndtime(), obj.getName(), changeType);
                        if (changeType.equals("1")) {
                            TrackerUtils.TrackOnClickForGoods(getActivity(),
                                    "homepage_saletoday_activity" + (obj.getIndex() + 1),
                                    obj.getSpecialid(), "");
                        }
                        else if (changeType.equals("2")) {
                            TrackerUtils.TrackOnClickForGoods(getActivity(),
                                    "homepage_toonline_activity" + (obj.getIndex() + 1),
                                    obj.getSpecialid(), "");
                        }
                    }
                    else if (item.getIntent().getAction()
                            .equals("com.kituri.app.intent.main.tip")) {
                        MainObj obj = (MainObj) item;
                        setTip(obj.getSpecialid());
                    }
                }
                else if (item instanceof SearchData) {
                    SearchData searchData = (SearchData) item;
                    if (searchData.getIntent().getAction().equals("com.kituri.app.intent.dialog.close")) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                    else if (searchData.getIntent().getAction()
                            .equals("com.kituri.app.intent.extra.search")) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        ProjectApplication.goToSearchActivity(getActivity(), searchData);
                    }
                }
                // Both version actions close the update dialog; only the update action then starts
                // the upgrade.
                if (item instanceof VersionObj) {
                    VersionObj obj = (VersionObj) item;
                    String action = obj.getIntent().getAction();
                    if (action.equals("com.kituri.app.intent.version.update")) {
                        if (mUpdateDialog != null) {
                            mUpdateDialog.dismiss();
                        }
                        CommonRemoteFunction.updateToNewVersion(getActivity(), obj);
                    }
                    else if (action.equals("com.kituri.app.intent.version.close")) {
                        if (mUpdateDialog != null) {
                            mUpdateDialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * The search item does nothing until addSearch has created the dialog. The home button
     * finishes the activity with a fade. When a stored index other than -1 exists and the
     * interface is set, it passes that index to backPregnancy.
     */
    @Override
    public void onActionBarItem(int itemid) {
        switch (itemid) {
            case ACTION_GOTO_SEARCH:
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
        }

        if (R.id.actionbar_home_btn == itemid) {
            TrackerUtils.TrackOnClick(getActivity(), "c_back");
            getActivity().finish();
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            int time = DataCenter.getLorretixIndex(getActivity());
            if (time != -1 && ProjectApplication.getLorretixForMtInterface() != null) {
                ProjectApplication.getLorretixForMtInterface().backPregnancy(getActivity(), time);
            }
        }
    }

    @Override
    public void onRefreeshComplete() {

    }

    /**
     * Checks for a new version at most once every 8 hours (8 × 60 × 60 × 1000 = 28,800,000 ms), or
     * whenever the stored time is negative. The time is saved before the request is sent, so a
     * failed request still waits out the full interval.
     */
    private void checkVersion() {
        Long lastCheckTime = DataCenter.getLastCheckVersionTime(getActivity());
        if (lastCheckTime < 0 || System.currentTimeMillis() - lastCheckTime > (8 * 60 * 60 * 1000)) {
            DataCenter.setLastCheckVersionTime(getActivity(), System.currentTimeMillis());
            CommonRemoteFunction.checkVersion(getActivity(), new CommonRemoteFunction.CallBaceWithObject<VersionObj>() {
                @Override
                public void successBackWithObject(VersionObj obj) {
                    showUpdateDialog(obj);
                }
            });
        }
    }

    /**
     * Built once and reused like the bind dialog. It is populated and shown only when not already
     * showing, and its buttons report back through onSelectionChanged.
     */
    private void showUpdateDialog(VersionObj obj) {
        if (mUpdateDialog == null) {
            mUpdateDialog = new CustomDialog(getActivity(), new DialogVersionUpdate(getActivity()));
            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();

                }
            });
            mUpdateDialog.setSelectionListener(this);
        }
        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.populate(obj);
            mUpdateDialog.show();
        }
    }

    /**
     * Supplies the MainModel that getJsonModel returns throughout this fragment.
     */
    @Override
    protected MainModel initJsonModel() {
        return new MainModel();
    }
}
