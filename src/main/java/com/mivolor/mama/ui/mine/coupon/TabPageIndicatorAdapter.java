/*
 * Backs a three-tab pager of CouponFragment pages for one coupon type, with available, used and
 * expired tabs built from CouponNavData entries indexed 0 to 2. getItem gives each new fragment
 * its entry as an argument, and getPageTitle reads the tab names from the same entries. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds its pages on every
 * notifyDataSetChanged. reset asks each fragment the manager holds to request its data again.
 */
package com.mivolor.mama.ui.mine.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mivolor.mama.R;
import com.mivolor.mama.data.CouponNavData;
import com.mivolor.mama.kituri.app.data.ListEntry;

class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFm;
    private ListEntry mListEntry;
    /**
     * Values expected for couponType; they are stored unchanged in each tab entry.
     */
    public static final String COUPON_TYPE_COUPON = "0";
    public static final String COUPON_TYPE_RED_ENVELOPE = "1";

    public TabPageIndicatorAdapter(Context context, FragmentManager fm, String couponType) {
        super(fm);
        mFm = fm;
        mListEntry = initListEntry(context, couponType);
    }

    public void reset() {
        // Walks every fragment the FragmentManager holds, casts each to CouponFragment, and skips
        // null slots.
        if (mFm.getFragments() != null && mFm.getFragments().size() > 0) {
            for (int i = 0; i < mFm.getFragments().size(); i++) {
                CouponFragment fragment = getCarListViewFragment(i);
                if (fragment != null) {
                     fragment.getCouponRequest();
                }
            }
        }
    }

    public CouponFragment getCarListViewFragment(int position) {
        return (CouponFragment) mFm.getFragments().get(position);
    }


    private ListEntry initListEntry(Context context, String couponType) {
        ListEntry listEntry = new ListEntry();
        // The order added here fixes the tab order and the index stored in each entry.
        listEntry.add(new CouponNavData(context.getString(R.string.coupon_type_available), 0, couponType));
        listEntry.add(new CouponNavData(context.getString(R.string.coupon_type_used), 1, couponType));
        listEntry.add(new CouponNavData(context.getString(R.string.coupon_type_expired), 2, couponType));
        return listEntry;
    }

    @Override
    public Fragment getItem(int i) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        CouponNavData entry = (CouponNavData) mListEntry.getEntries().get(i);
        // The fragment reads its tab entry back from its arguments under this key.
        args.putSerializable("com.kituri.app.intent.extra.coupon.tag.nav", entry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mListEntry == null) return "";
        // The modulo keeps the index inside the three entries for any position.
        CouponNavData entry = (CouponNavData) mListEntry.getEntries().get(position % mListEntry.getEntries().size());
        return entry.getNavName();
    }

    @Override
    public int getCount() {
        return mListEntry == null ? 0 : mListEntry.getEntries().size();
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
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // recreates all of them.
        return POSITION_NONE;
    }


}
