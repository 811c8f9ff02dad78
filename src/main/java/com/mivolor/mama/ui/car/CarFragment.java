/*
 * Shows the shopping cart as two ViewPager tabs, normal (flag 0) and the other kind (flag 1), each
 * a CarListViewFragment built by the inner adapter. Child fragments report their cart data through
 * onBottomBasrchange. Only the report whose flag matches the selected tab is kept in
 * mCarListEntry, and it drives the bottom bar: total, discount, commit button and select-all icon.
 * Bar clicks go through onEventMainThread to the current tab's fragment, which answers via
 * checkAllChange, where option "5" opens OrderActivity. On resume or unhide, a remote cart count
 * picks the tab, but a pending mLastSelectType wins once.
 */
package com.mivolor.mama.ui.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.CarListData;
import com.mivolor.mama.data.CartInfoObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.data.ListEntry;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.BaseFragment;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.util.CarUtils;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.viewpagerindicator.NoStyleTabPageIndicator;

/**
 *@Description:    购物车
 */


public class CarFragment extends BaseFragment implements View.OnClickListener, CarGoodsObj.BottomBarChangeListener,ViewPager.OnPageChangeListener, CarListViewFragment.OnSelectProductListener {

    /**
     * Flag values equal tab positions, so a flag can be compared directly with a selected tab
     * index.
     */
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_SEA_AMOY = 1;
    /**
     * Means no pending tab request in mLastSelectType.
     */
    public static final int FLAG_NOTHING = -1;
    private ViewPager mPager;
    private ImageView cb_shop_cart;
    private NoStyleTabPageIndicator indicator;
    private TextView tv_total,tv_discount,tv_commit;
    private LinearLayout ll_bottom;
    private TabPageIndicatorAdapter mAdapter;
    private View v_bottom;
    /**
     * Data of the selected tab's cart; null until the first matching report, emptied when a page
     * change settles.
     */
    private CarListData mCarListEntry;
    /**
     * Set from outside through setLastSelectType, applied by the next autoSelectTag answer and
     * then reset to FLAG_NOTHING.
     */
    private int mLastSelectType = FLAG_NOTHING;

    @Override
    public int getLayoutID() {
        return R.layout.mt_fr_car;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    protected JsonModel initJsonModel() {
        return null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        setTitle("购物车");
        setHomeAction(true);
        // Pages are nested in the child fragment manager. The listener is set before the pager
        // gets the adapter, because getItem passes it to each page it creates.
        mAdapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        mAdapter.setBottomBarChangeListener(this);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        indicator = (NoStyleTabPageIndicator) findViewById(R.id.indicator);
        indicator.setTabViewTvColor(R.color.mt_car_selector);
        indicator.setTabViewTvSize(R.dimen.tv_size_small_sml);
        indicator.setTabViewBkResId(R.drawable.mt_coupon_tag_selector);
        indicator.setViewPager(mPager);
        indicator.setOnPageChangeListener(this);

        // FLAG_SEA_AMOY (1) is used here as a page count: one page is kept on each side, so with
        // two tabs both fragments stay in the child fragment manager that getCarListViewFragment
        // searches.
        mPager.setOffscreenPageLimit(FLAG_SEA_AMOY);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        v_bottom = findViewById(R.id.v_bottom);
        cb_shop_cart = (ImageView) findViewById(R.id.cb_shop_cart);
        // The label and the icon both toggle select-all.
        findViewById(R.id.tv_cb_shop_cart).setOnClickListener(this);
        cb_shop_cart.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Counts goods whose status and selected are both "1". For example, three goods with two of
     * them matching give selectCount 2, and the button shows the format string filled with 2. Does
     * nothing while mCarListEntry is null.
     */
    private void computeTotal() {
        int selectCount = 0;
        if (mCarListEntry != null) {
            for (Entry entry : mCarListEntry.getEntries()) {
                if (entry instanceof CarGoodsObj) {
                    CarGoodsObj productObj = (CarGoodsObj) entry;
                    if (productObj.getStatus().equals("1") && productObj.getSelected().equals("1")) {
                        selectCount++;
                    }
                }
            }
            if (selectCount == 0) {
                tv_commit.setBackgroundResource(R.color.mt_com_line_color);
                tv_commit.setText(R.string.cap_to_clear);
                tv_total.setText("");
                tv_discount.setVisibility(View.INVISIBLE);
                tv_commit.setOnClickListener(null);
            } else {
                CarUtils.formatCarPrice(tv_total, mCarListEntry.getAllPrice());
                tv_discount.setVisibility(View.VISIBLE);
                if (mCarListEntry.getFlag() == FLAG_NORMAL)
                    tv_discount.setText(getString(R.string.car_price_discount));
                else
                    tv_discount.setText(getString(R.string.car_price_discount_sea_amoy));
                // The discount line ends up showing the formatted getDiscount value.
                tv_discount.setText(String.format(getString(R.string.car_info_discount), mCarListEntry.getDiscount()));
                if (selectCount > 0) {
                    tv_commit.setText(String.format(getString(R.string.cap_to_clear_format), selectCount));
                } else {
                    tv_commit.setText(R.string.cap_to_clear);
                }
                tv_commit.setBackgroundResource(R.drawable.mt_btn_flat_secondary_selector);
                tv_commit.setOnClickListener(this);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-picks the tab each time the fragment is shown again, as onResume does.
        if (!hidden) {
            autoSelectTag();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        autoSelectTag();
    }

    // getShopCartCount holds its callback weakly; the field keeps it until the answer comes.
    private CommonRemoteFunction.CallBaceWithObject<CartInfoObj> mCartCountCallBack;

    /**
     * Fetches cart counts asynchronously, and the tab is chosen only when the answer arrives. A
     * pending mLastSelectType takes precedence and is consumed. Otherwise the tab that alone holds
     * goods is selected, so counts 3 and 0 give tab 0 and counts 0 and 2 give tab 1. When both
     * counts are positive, or both are zero, the current tab is kept. Exceptions in the callback
     * are swallowed.
     */
    private void autoSelectTag() {
        CommonRemoteFunction.getShopCartCount(getActivity(), mCartCountCallBack = new CommonRemoteFunction.CallBaceWithObject<CartInfoObj>() {
            @Override
            public void successBackWithObject(CartInfoObj cartInfoObj) {
                if (cartInfoObj != null) {
                    try {
                        if (mLastSelectType != FLAG_NOTHING) {
                            switch (mLastSelectType) {
                                case FLAG_NORMAL:
                                     indicator.setCurrentItem(0);
                                    break;
                                case FLAG_SEA_AMOY:
                                    indicator.setCurrentItem(1);
                                    break;
                                default:
                                    break;
                            }
                            mLastSelectType = FLAG_NOTHING;
                        } else {
                            if (cartInfoObj.getMeituncount() > 0 && cartInfoObj.getHaituncount() == 0) {
                                indicator.setCurrentItem(0);
                            } else if (cartInfoObj.getHaituncount() > 0 && cartInfoObj.getMeituncount() == 0) {
                                indicator.setCurrentItem(1);
                            } else if (cartInfoObj.getTotalCount() > 0) {
                            }
                        }
                    } catch(Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched only when MicroEventBusUtil.isCanEvent allows it.
        if (MicroEventBusUtil.isCanEvent()) {
            onEventMainThread(v.getId());
        }

    }

    /**
     * Routes a view id to its action and records a tracking click for commit and select-all.
     */
    public void onEventMainThread(Integer id) {
        if (id == R.id.tv_shopping) {
            Intent i = new Intent(getActivity(), HomeActivity.class);
            IntentUtil.startIntent(getActivity(), i);
        } else if (id == R.id.tv_commit) {
            checkCar();
            TrackerUtils.TrackOnClick(getActivity(), "c_cart_acc");
        } else if (id == R.id.tv_cb_shop_cart||id == R.id.cb_shop_cart) {
            checkAllClick();
            TrackerUtils.TrackOnClick(getActivity(), "c_cart_all");
        }
    }

    /**
     * Passes the current cart's flag so the order screen knows which cart kind to order. The
     * result for request code 123 comes back through onActivityResult.
     */
    private void commit(){
        if (mCarListEntry != null) {
            Intent intent = new Intent(getActivity(), OrderActivity.class);
            intent.putExtra("flag", mCarListEntry.getFlag());
            startActivityForResult(intent, 123);
        }
    }

    /**
     * Expects mCarListEntry to be set. count is the number of goods with status "1", and selected
     * is how many of those are also selected. The result is true only when they are equal and
     * count is non-zero: 2 of 2 gives true, 1 of 2 gives false, and 0 of 0 gives false, so an
     * empty cart never shows as checked. It also updates the select-all icon.
     */
    private Boolean checkAll() {
        Boolean isCheckAll = true;
        int selected = 0;
        int count = 0;
        for (int i = 0; i < mCarListEntry.getEntries().size(); i++) {
            Entry entry = mCarListEntry.getEntries().get(i);
            if (entry instanceof CarGoodsObj) {
                CarGoodsObj productObj = (CarGoodsObj) entry;
                if (productObj.getStatus().equals("1") && productObj.getSelected().equals("1"))
                    selected++;
                if (productObj.getStatus().equals("1")) 
                    count++;
            }

        }
        if (selected == count && count != 0)
            isCheckAll = true;
        else
            isCheckAll = false;
        cb_shop_cart.setSelected(isCheckAll);
        return isCheckAll;
    }

    /**
     * Delegates to the current tab's fragment and registers this fragment, so its answer returns
     * through checkAllChange.
     */
    private void checkCar(){
        CarListViewFragment ctrl = mAdapter.getCarListViewFragment(indicator.getSelectedTabIndex());
        ctrl.setOnSelectProductListener(this);
        ctrl.checkCar();
    }

    private void checkAllClick(){
        CarListViewFragment ctrl = mAdapter.getCarListViewFragment(indicator.getSelectedTabIndex());
        ctrl.setOnSelectProductListener(this);
        // Asks for the inverse of the current state: a fully selected cart is deselected,
        // otherwise everything is selected.
        ctrl.selectProduct(!checkAll());
    }

    @Override
    public void onBottomBasrchange(CarListData entry) {
        if (entry == null)
            return;
        // Both tabs report here. Reports from the tab not shown are ignored, which relies on flags
        // equalling tab positions.
        if (indicator.getSelectedTabIndex() == entry.getFlag()) {
            mCarListEntry = entry;
            if (!CarUtils.isEmptyCar(mCarListEntry)) {
                showCommitBar(true);
            } else {
                showCommitBar(false);
            }
            computeTotal();
            checkAll();
        }
    }

    /**
     * The bar and its separator view are always shown or hidden together.
     */
    private void showCommitBar(Boolean isShow){
        if (!isShow) {
            v_bottom.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            v_bottom.setVisibility(View.VISIBLE);
        }
    }

    public int getLastSelectType() {
        return mLastSelectType;
    }

    /**
     * Lets a caller ask for a given tab (a FLAG_ value) on the next autoSelectTag.
     */
    public void setLastSelectType(int mLastSelectType) {
        this.mLastSelectType = mLastSelectType;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 2 is ViewPager.SCROLL_STATE_SETTLING. The bar is hidden and the old tab's data is
        // emptied until the new tab's fragment reports.
        if (arg0 == 2 && mCarListEntry != null) {
            showCommitBar(false);
            mCarListEntry.clear();
            computeTotal();
            checkAll();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Records which tab was selected, position 0 or any other.
        if (arg0 == 0) {
            TrackerUtils.TrackOnClick(getActivity(),"c_cart_mt");
            
        } else {
            TrackerUtils.TrackOnClick(getActivity(), "c_cart_ht");
        }
     }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results, including the order screen's, to the fragment of the selected tab.
        CarListViewFragment frag = mAdapter.getCarListViewFragment(indicator.getSelectedTabIndex());
        if (frag != null) {
            frag.onFragmentActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefreeshComplete() {
        
    }

    @Override
    public void checkAllChange(String opt, CarListData entry) {
        // Acts only for the tab currently shown. Options "0" and "1" refresh the select-all icon,
        // "5" starts the order, and other values are ignored.
        if (entry != null && entry.getFlag() == mPager.getCurrentItem()) {
            if (opt.equals("0") || opt.equals("1")) {
                checkAll();
            } else if (opt.equals("5")){
                commit();
            }
        }

    }

    /**
     * Builds one CarListViewFragment per navigation entry and finds live ones by flag.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the two navigation entries whose order defines the tab positions.
         */
        private ListEntry mListEntry;
        private CarGoodsObj.BottomBarChangeListener mListener;
        private FragmentManager mFm;

        public void setBottomBarChangeListener(CarGoodsObj.BottomBarChangeListener listener) {
            mListener = listener;
        }

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
            mFm = fm;
            mListEntry = initListEntry();
        }

        /**
         * Casts every fragment in the child manager and returns the one whose navigation data has
         * the given flag. If none matches, it falls back to the fragment at that index in the
         * manager's list.
         */
        public CarListViewFragment getCarListViewFragment(int index) {
            for (Fragment fragment : mFm.getFragments()) {
                CarListViewFragment frag = (CarListViewFragment) fragment;
                CarListData c = frag.getNavCar();
                if (c.getFlag() == index) {
                    return (CarListViewFragment) fragment;
                }
            }
            return (CarListViewFragment) mFm.getFragments().get(index);
        }

        /**
         * Adding normal first and the other kind second puts each entry at the position equal to
         * its flag.
         */
        private ListEntry initListEntry() {
            ListEntry listEntry = new ListEntry();
            CarListData entry01 = new CarListData();
            entry01.setNavName(getString(R.string.car_tag_normal));
            entry01.setFlag(CarFragment.FLAG_NORMAL);
            CarListData entry02 = new CarListData();
            entry02.setNavName(getString(R.string.car_tag_sea_amoy));
            entry02.setFlag(CarFragment.FLAG_SEA_AMOY);
            listEntry.add(entry01);
            listEntry.add(entry02);
            return listEntry;
        }

        @Override
        public Fragment getItem(int i) {
            CarListViewFragment fragment = new CarListViewFragment();
            Bundle args = new Bundle();
            CarListData entry = (CarListData) mListEntry.getEntries().get(i);
            // Each page gets its navigation entry as a serializable argument under this key.
            args.putSerializable("com.kituri.app.intent.extra.car.tag.nav", entry);
            fragment.setArguments(args);
            fragment.setOnBottomBarChangeListener(mListener);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the entry list for any position.
            return mListEntry == null?"":((CarListData)mListEntry.getEntries().get(position % mListEntry.getEntries().size())).getNavName();
        }

        @Override
        public int getCount() {
            return mListEntry == null ? 0:mListEntry.getEntries().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return super.isViewFromObject(arg0, arg1);
        }

        @Override
        public int getItemPosition(Object arg0) {
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called, so pages are recreated.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
