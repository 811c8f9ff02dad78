/*
 * Shows intro pages in a ViewPager: each drawable id becomes a full-size page, and a PageIndicator
 * follows the selected page but stays hidden until showIndicator(true). A tap on the last page
 * calls the LastPageClickListner. The drawable ids and indicator background are saved in the
 * instance state, so a fragment recreated through the no-argument constructor rebuilds the same
 * pages and takes its listener from the host activity.
 */
package com.lorretix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorretix.R;
import com.lorretix.platform.ui.widget.PageIndicator;
import com.lorretix.platform.util.LogUtil;

import java.util.ArrayList;

public class WelcomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = WelcomeFragment.class.getSimpleName();
    /**
     * Default indicator background when the constructor does not supply one.
     */
    private int indicatorBg = R.drawable.page_indicator_bg;
    private PageIndicator mPageIndicator;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Built in onViewCreated and read by the adapter, which reports zero pages before that.
     */
    private ArrayList<View> list;
    private int[] drawables;
    private LastPageClickListner listner;

    /** Used when the system recreates the fragment: the pages come from the saved state, the listener is the host activity. */
    public WelcomeFragment() {
    }

    public WelcomeFragment(int[] drawables, int pageIndicatorBgId, LastPageClickListner listner) {
        this.drawables = drawables;
        this.indicatorBg = pageIndicatorBgId;
        this.listner = listner;
    }

    public WelcomeFragment(int[] drawables, LastPageClickListner listner) {
        this.drawables = drawables;
        this.listner = listner;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the resource ids are saved; the listener is not, so it is recovered from the
        // activity on recreation.
        outState.putIntArray("drawables", drawables);
        outState.putInt("indicatorBg", indicatorBg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The saved state is used only when no constructor supplied the ids, so ids passed in
        // directly take precedence.
        if (savedInstanceState != null && drawables == null) {
            drawables = savedInstanceState.getIntArray("drawables");
            indicatorBg = savedInstanceState.getInt("indicatorBg");
        }
        // A listener given to the constructor takes priority over the activity.
        if (listner == null && getActivity() instanceof LastPageClickListner) {
            listner = (LastPageClickListner) getActivity();
        }
        list = new ArrayList<View>();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout image;
        // One page per id; e.g. three ids give three pages and an indicator initialised with 3.
        for (int i = 0; i < drawables.length; i++) {
            image = new RelativeLayout(getActivity());
            image.setLayoutParams(layoutParams);
            image.setBackgroundResource(drawables[i]);
            list.add(image);
        }
        mPageIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);
        mPageIndicator.init(drawables.length, indicatorBg);
        mPageIndicator.setVisibility(View.GONE);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setClickable(true);
        // The pager itself and every page (instantiateItem sets the listener) route taps to
        // onClick.
        mViewPager.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the indicator in step with swipes.
        mPageIndicator.setCurrentIndicator(arg0);
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so identity comparison is enough.
            return arg0 == (arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added on instantiate and removed on destroy, so a page is
            // never in the container twice.
            View view = list.get(position);
            view.setOnClickListener(WelcomeFragment.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = list.get(position);
            container.removeView(view);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(TAG, "onClick");
        // Only the last index counts; with three pages, only a tap on index 2 calls
        // onLastPageClick.
        if (mViewPager.getCurrentItem() == list.size() - 1) {
            listner.onLastPageClick();
        }
    }

    public interface LastPageClickListner {
        void onLastPageClick();
    }

    /**
     * Needs onViewCreated to have run, since mPageIndicator is assigned there.
     */
    public void showIndicator(boolean show) {
        mPageIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
