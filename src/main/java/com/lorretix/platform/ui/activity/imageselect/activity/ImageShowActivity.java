/*
 * Full-screen pager preview of an ImageInfo list passed through the intent, with a checkbox that
 * toggles each item's select flag up to the "sum" limit. The pager and the checkbox logic share
 * one list instance, and flags are changed on it in place. Every exit (the back button, the back
 * key or finish) sends that whole list back, using BACK_CODE to keep browsing or FINISH_CODE to
 * end the selection. onPageSelected keeps the checkbox image matched to the current page.
 */
package com.lorretix.platform.ui.activity.imageselect.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorretix.R;
import com.lorretix.platform.ui.activity.BaseActivity;
import com.lorretix.platform.ui.activity.duotu.modle.ImageInfo;
import com.lorretix.platform.ui.widget.LorretixViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public LorretixViewPager mPager;
    public ImageView mCheckBox , mBack;
    public TextView mFinish , mTextNum;

    /**
     * Mutated in place and returned as-is, so the caller sees every flag change.
     */
    private ArrayList<ImageInfo> mList = null;
    private ImageAdapter mAdapter ;
    private int mInitPos = 0 ;

    /**
     * mPicNum is the cap from EXTRA_SUM; mSelectNum counts flagged items and stays at or below the
     * cap when raised by this screen.
     */
    private int mPicNum	= 0;
    private int mSelectNum = 0;

    /**
     * Custom result codes used instead of RESULT_OK, so the caller can tell back from finish by
     * resultCode alone.
     */
    public static final int BACK_CODE = 8000;
    public static final int FINISH_CODE = 8001;
    public static final String EXTRA_SUM 		= "sum";
    public static final String EXTRA_LIST 		= "list";
    public static final String EXTRA_POSITION ="position";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mActionBar.setVisibility(View.GONE);

         setSwipeBackEnable(false);

        mList			= this.getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        mInitPos		= this.getIntent().getIntExtra(EXTRA_POSITION, 0);
        mPicNum			= this.getIntent().getIntExtra(EXTRA_SUM, 0);

        mPager 			= (LorretixViewPager) findViewById(R.id.pager);
        mCheckBox       = (ImageView)findViewById(R.id.select_checkbox);
        mBack           = (ImageView)findViewById(R.id.back_button);
        mFinish         = (TextView)findViewById(R.id.text_finish);
        mTextNum        = (TextView)findViewById(R.id.text_num);

        // The adapter holds the same list reference, not a copy.
        mAdapter = new ImageAdapter(mContext , mList);

        mPager.setOnPageChangeListener(this);
        mCheckBox.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mFinish.setOnClickListener(this);

        // Counts items already flagged by the grid, so the counter starts correct; with three
        // preselected and a cap of 9, it shows "3/9".
        int sum = 0 ;
        if(mList!= null){
            for(ImageInfo info : mList){
                if(info.isSelect()) sum++;
            }
        }
        mSelectNum = sum ;
        mPager.setAdapter(mAdapter);
        // Opening at mInitPos does not necessarily fire onPageSelected, so the checkbox for the
        // first page is set just below.
        mPager.setCurrentItem(mInitPos);

        // Only the selected image is set here; an unselected first page keeps the layout's default
        // checkbox image.
        if(mList!= null && mList.size()>mInitPos ){
            if(mList.get(mInitPos).isSelect()) mCheckBox.setImageResource(R.drawable.image_select_box);
        }
        mTextNum.setText(mSelectNum + "/" +mPicNum );
    }


    @Override
    public int getContentView() {
        return R.layout.activity_image_show;
    }

    @Override
    public Object getTitleString() {
        return "";
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if(mList != null && mList.size()>i ){
            if(mList != null && mList.size()>i ){
                if(mList.get(i).isSelect()) {
                    mCheckBox.setImageResource(R.drawable.image_select_box);
                }else{
                    mCheckBox.setImageResource(R.drawable.image_no_select_box);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Same extras as getIntent, but startActivity means BACK_CODE and FINISH_CODE never reach the
     * caller.
     */
    public static void launch(int sum , int Position ,ArrayList<ImageInfo> list , Context context){
        Intent in = new Intent(context,ImageShowActivity.class);
        in.putParcelableArrayListExtra(EXTRA_LIST, list);
        in.putExtra(EXTRA_SUM , sum);
        in.putExtra(EXTRA_POSITION, Position);
        context.startActivity(in);
    }

    /**
     * For use with startActivityForResult, so the caller receives the edited list.
     */
    public static Intent getIntent(int sum , int Position ,ArrayList<ImageInfo> list , Context context){
        Intent in = new Intent(context,ImageShowActivity.class);
        in.putParcelableArrayListExtra(EXTRA_LIST, list);
        in.putExtra(EXTRA_POSITION, Position);
        in.putExtra(EXTRA_SUM , sum);
        return in ;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_finish) {
            Intent in = new Intent();
            in.putParcelableArrayListExtra(EXTRA_LIST, mList);
            setResult(FINISH_CODE, in);
            finish();

        } else if (i == R.id.back_button) {
            Intent in = new Intent();
            in.putParcelableArrayListExtra(EXTRA_LIST, mList);
            setResult(BACK_CODE, in);
            finish();

        } else {
            // Toggles the flag of the current page. Unselecting always works, but selecting only
            // works below the cap: with mPicNum 3 and mSelectNum 3, a tap leaves everything
            // unchanged.
            if (i == R.id.select_checkbox) {
                if (mPager != null) {
                    int posi = mPager.getCurrentItem();
                    if (mList != null && mList.size() > posi) {
                        if (mList.get(posi).isSelect()) {
                            mList.get(posi).setSelect(false);
                            mCheckBox.setImageResource(R.drawable.image_no_select_box);
                            mSelectNum--;
                        } else {
                            if (mSelectNum < mPicNum) {
                                mList.get(posi).setSelect(true);
                                mCheckBox.setImageResource(R.drawable.image_select_box);
                                mSelectNum++;
                            }
                        }
                    }
                    mTextNum.setText(mSelectNum + "/" + mPicNum);
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent in = new Intent();
                in.putParcelableArrayListExtra(EXTRA_LIST, mList);
                setResult(BACK_CODE, in);
                finish();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private static class ImageAdapter extends PagerAdapter {
        public ArrayList<ImageInfo> mLists = null;
        private LayoutInflater inflater;
        private DisplayImageOptions options;
        ImageAdapter(Context context , ArrayList<ImageInfo> lists) {
            inflater = LayoutInflater.from(context);
            mLists = lists;
            // RGB_565 uses two bytes per pixel; EXACTLY scales to the view size, and EXIF data is
            // applied so orientation is respected.
            options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .cacheInMemory(true)
                    .build();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed when the pager drops them, so only nearby pages stay inflated.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A missing list gives zero pages instead of a null dereference.
            return mLists != null? mLists.size():0 ;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.image_preview, view, false);
            assert imageLayout != null;
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progressbar);
            ImageLoader.getInstance().displayImage("file://" + mLists.get(position).getPath(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });
            view.addView(imageLayout, 0);
            // The inflated layout is itself the page key, which is why isViewFromObject compares
            // the view with it directly.
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


}
