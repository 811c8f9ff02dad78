/*
 * Shows a full-screen, swipeable preview of image paths passed through the launch intent, with
 * optional share, save and delete buttons. The static launch methods pack the paths and flags into
 * intent extras, and onViewCreated reads them back. It then sets up the page counter, builds a
 * fragment pager adapter over that same path list and shows only the enabled buttons. Each page
 * fragment either displays a local file directly or requests a remote image through ImageUtil,
 * getting the bitmap back as a message on its own Handler. A static map shared by the activity and
 * the fragments records which paths have finished loading, and saving is attempted only for those.
 */
package com.lorretix.platform.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorretix.R;
import com.lorretix.platform.model.ShareContent;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.ui.widget.LorretixViewPager;
import com.lorretix.platform.ui.widget.CustomLinearLayout;
import com.lorretix.platform.util.ImageUtil;
import com.lorretix.platform.util.ToastUtil;
import com.lorretix.platform.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CommonImagePreviewActivity extends BaseActivity {

    /**
     * Directory names that saveBitmapToFile joins, with BaseApplication.APPID, into the target
     * folder under external storage.
     */
    public static final String DEFAULT_ROOR_IMAGE_DIR_NAME = "lorretix";
    public static final String DEFAULT_IMAGE_FOLDER_NAME = "image";

    /**
     * Message codes sent by loadBitmap's listener and handled by each fragment's Handler.
     */
    public static final int MSG_LOAD_IMAGE_SUCCESS = 0;
    public static final int MSG_LOAD_IMAGE_FAILED = -1;

	/**
	 * Suffix added to saved file names that lack a known image extension, and the JPEG quality (0
	 * to 100) used when re-encoding an image before saving.
	 */
	public static final String DEFAULT_IMAGE_NAME_SUFFIX = ".jpg";
	public static final int DEFAULT_QUALITY_VALUE = 70;

    /**
     * Intent extra keys. EXTRA_PATH_LIST is also the key of the result built in finish, and
     * EXTRA_POSITION is also the fragment argument holding the page index that onDeleteClick
     * matches.
     */
    public static final String EXTRA_PATH_LIST = "path_list";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SHARE_CONTENT = "share_content";
    public static final String EXTRA_IS_LOCAL_IMAGE = "is_local_image";
    public static final String EXTRA_SUPPORT_DEL = "support_delete";
    public static final String EXTRA_SUPPORT_SAVE = "support_save";
    public static final String EXTRA_ZOOMOUT_EXIT = "zoom_out_exit";

    public static final int CODE_GET_IMAGES_REQ = 100;
    
    private int mInitPos = 0;
    private LorretixViewPager mPager;
    private ImagePreviewPagerAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so deleteItem shrinks it in place. The
     * activity sees that change in finish, in the counter and in the offscreen limit.
     */
    private List<String> mPathList;
    private View mTopView;
    private ImageView mBackView;
    private TextView mSequence;
    /**
     * A non-empty share text from the intent is what turns the share button on.
     */
    private String mShareContent = null;

    private boolean mIsLocalImage = false;
    private boolean mIsSupportDel = false;
    private boolean mIsSupportShare = false;
    private boolean mIsSupportSave = false;
    /**
     * Static and keyed by path: false until the fragment for that path has shown it or finished
     * trying to load it. Every entry is reset when the pager is set up, and duplicate paths in the
     * list share one entry.
     */
    private static HashMap<String, Boolean> mLoadPhotoMap = new HashMap<>();
    /**
     * Index of the page last reported by onPageSelected; onSaveClick uses it to look up the load
     * state.
     */
    private int mCurrentViewpagerPostion = 0;
    private ImageView mShareView;
    private ImageView mDeleteView;
    private ImageView mSaveView;

	@Override
	public Object getTitleString() {
		return null;
	}

	@Override
	public int getContentView() {
		return R.layout.common_images_preview;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the image can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Defaults to 0 when the extra is absent, which is the case when launch was given a
        // negative position.
        mInitPos = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mPathList = getIntent().getStringArrayListExtra(EXTRA_PATH_LIST);
        mIsLocalImage = getIntent().getBooleanExtra(EXTRA_IS_LOCAL_IMAGE, false);
        mIsSupportDel = getIntent().getBooleanExtra(EXTRA_SUPPORT_DEL, false);
        mIsSupportSave = getIntent().getBooleanExtra(EXTRA_SUPPORT_SAVE, false);
        mShareContent = getIntent().getStringExtra(EXTRA_SHARE_CONTENT);
        if (!TextUtils.isEmpty(mShareContent)) {
            mIsSupportShare = true;
        }
        // The order matters. initSequenceView and initPagerView read the extras loaded above, and
        // the pager listener set in initPagerView writes to mSequence, which initSequenceView
        // looks up first.
        initSequenceView();
        initPagerView();
        initBtnAreaView();
    }

	@Override
	protected void onDestroy() {
        // Fragment bitmaps are recycled here only when delete is enabled; otherwise they are left
        // as they are.
        if (mIsSupportDel) {
            recycleFragmentBitmap();
        }
		super.onDestroy();
	}
	
	@Override
    public void finish() {
	    // Only a local preview returns a result: the path list, possibly shortened by deletes,
	    // goes back with RESULT_OK. mAdapter is null when the pager view was not found, and then
	    // nothing is returned.
	    if (mIsLocalImage && mAdapter != null) {
	        Intent intent = new Intent();
	        intent.putStringArrayListExtra(EXTRA_PATH_LIST, (ArrayList<String>)mPathList);
            setResult(RESULT_OK, intent);
	    }
        super.finish();
    }

    /**
     * Goes through finish, so a local preview still returns its path list.
     */
    public void onBackClick(View v) {
		finish();
	}

    public void onSaveClick(View v) {
        // flag becomes true only when the path of the last selected page is marked loaded. An
        // empty or null list saves nothing.
        boolean flag = false;
        if (mPathList != null
                && mPathList.size() > 0) {
             if (Boolean.TRUE.equals(mLoadPhotoMap.get(mPathList.get(mCurrentViewpagerPostion)))) {
            	 flag = true;
             }
        }
        if (mPager != null
                && getSupportFragmentManager().getFragments() != null
                && flag) {
            // A local path reaches the image loader as a file:// URI, as the page shows it.
            saveBitmapToFile(this, (mIsLocalImage ? ImageUtil.URI_PREFIX_FILE : "") + mPathList.get(mPager.getCurrentItem()));
        }
    }

	/**
	 * Recycles the current page's bitmap, removes its path and rebuilds the pages, finishing when
	 * none are left. Example: with 3 paths and the second page showing (index 1), the list drops
	 * to 2 paths. The pager stays at index 1, the counter reads "2/2" and the offscreen limit
	 * becomes 1.
	 */
	public void onDeleteClick(View v) {
	    if (mAdapter != null && mPager != null) {
	        if (getSupportFragmentManager().getFragments() != null) {
	            // The fragment is looked up by the position stored in its arguments, which matches
	            // the pager position. deleteItem rebuilds all fragments after every delete
	            // to keep those positions current.
	            ImagePreviewFragment fragment = null;
	            for (Fragment f : getSupportFragmentManager().getFragments()) {
	                if (f instanceof ImagePreviewFragment && f.getArguments() != null
	                        && f.getArguments().getInt(EXTRA_POSITION, -1) == mPager.getCurrentItem()) {
	                    fragment = (ImagePreviewFragment) f;
	                    break;
	                }
	            }
	            // The bitmap is freed before the delete; deleteItem then removes this fragment
	            // together with all the others.
	            if (fragment != null && fragment.getDisplayBitmap() != null && !fragment.getDisplayBitmap().isRecycled()) {
                    fragment.getDisplayBitmap().recycle();
                }
	        }
	        mAdapter.deleteItem(mPager.getCurrentItem());
	        mAdapter.notifyDataSetChanged();
	        if (mAdapter.getCount() == 0) {
	            finish();
	        } else {
	            // Keeps every remaining page alive: the limit is the size minus one, with a floor
	            // of 1. For example, 4 paths give a limit of 3.
	            mPager.setOffscreenPageLimit(mPathList.size() == 1 ? 1 : mPathList.size() - 1);
	            mSequence
                .setText(String.format("%d/%d", mPager.getCurrentItem() + 1, mAdapter.getCount()));
	        }
	    }
	}

	/**
	 * Shares the path of the page the pager currently shows, not the index stored by the listener.
	 */
	public void onShareClick(View v) {
	    if (mPager != null && mPathList != null && mPathList.size() > 0) {
	        sharePhoto(mPathList.get(mPager.getCurrentItem()));
	    }
	}
	/**
	 * 分享图片
	 */
	private void sharePhoto(String path) {
        // A null entry in the path list shows a failure toast instead of opening the share screen.
        if (path == null) {
            ToastUtil.show(this, R.string.preview_share_failed);
        } else {
            // Four fixed platforms are offered on the share screen, in this order.
            ArrayList<SharePlatform> platformList = new ArrayList<SharePlatform>();
            platformList.add(SharePlatform.WEIXIN_CIRCLE);
            platformList.add(SharePlatform.WEIXIN);
            platformList.add(SharePlatform.QQ);
            platformList.add(SharePlatform.SINA_WEIBO);
            
            ShareContent shareInfo = new ShareContent(getApplicationContext());
            shareInfo.setImageUrl(path);
            // The share text falls back to an empty string when none was passed.
            shareInfo.setContent(mShareContent == null ? "" : mShareContent);

            ShareActivity.launch(this, shareInfo, "image", null, platformList);
        }
    }

	/**
	 * Recycles each fragment bitmap that is not already recycled, then clears the list returned by
	 * getFragments. onDestroy calls it before the superclass teardown.
	 */
	private void recycleFragmentBitmap() {
	    if (getSupportFragmentManager() != null
                && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                ImagePreviewFragment itemFrament = (ImagePreviewFragment) f;
                if (itemFrament != null && itemFrament.getDisplayBitmap() != null && !itemFrament.getDisplayBitmap().isRecycled()) {
                    itemFrament.getDisplayBitmap().recycle();
                }
            }
            getSupportFragmentManager().getFragments().clear();
        }
    }

    /**
     * Each button is looked up by id and shown only when its feature is on; a view missing from
     * the layout is simply skipped.
     */
    private void initBtnAreaView() {
	    mShareView = (ImageView) findViewById(R.id.share);
        if (null != mShareView) {
            mShareView.setVisibility(mIsSupportShare ? View.VISIBLE : View.GONE);
        }
        mDeleteView= (ImageView) findViewById(R.id.delete);
        if (null != mDeleteView) {
            mDeleteView.setVisibility(mIsSupportDel ? View.VISIBLE : View.GONE);
        }
        mSaveView= (ImageView) findViewById(R.id.save);
        if (null != mSaveView) {
            mSaveView.setVisibility((mIsSupportSave) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With more than one image, the counter starts at position plus one over the total (for
     * example, mInitPos 2 with 5 paths reads "3/5") and the back button is shown. With one image,
     * or a null list, the counter, top bar and back button are hidden.
     */
    private void initSequenceView() {
	    mTopView = (View) findViewById(R.id.top_area);
	    mBackView = (ImageView) findViewById(R.id.back);
        mSequence = (TextView) findViewById(R.id.sequence);
        if (mPathList != null && mPathList.size() > 1) {
            mSequence.setText(String.format("%d/%d", mInitPos + 1, mPathList.size()));
            if (null != mBackView) {
                mBackView.setVisibility(View.VISIBLE);
            }
        } else {
            mSequence.setVisibility(View.GONE);
            if (mTopView != null) {
                mTopView.setVisibility(View.GONE);
            }
            if (null != mBackView) {
                mBackView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The path list extra must be present here, since its size is read for the offscreen limit
     * without a null check. That limit keeps every page loaded: 1 for a single image, otherwise
     * the size minus one.
     */
    private void initPagerView() {
        mPager = (LorretixViewPager) findViewById(R.id.pager);
        if (mPager != null) {
            // The load map is reset before any page fragment exists, so no fragment can mark a
            // path loaded and then have it cleared.
            initLoadPhotoMap();
            mAdapter = new ImagePreviewPagerAdapter(getSupportFragmentManager(), mPathList, mIsLocalImage);
            mPager.setAdapter(mAdapter);
            mPager.setOffscreenPageLimit(mPathList.size() == 1 ? 1 : mPathList.size() - 1);
            // ViewPager clamps an out-of-range index into the valid page range.
            mPager.setCurrentItem(mInitPos);
            // 监听器在此之后才设置，需手动同步初始位置
            mCurrentViewpagerPostion = mPager.getCurrentItem();
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // do nothing
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // do nothing
                }

                @Override
                public void onPageSelected(int pageIndex) {
                    mSequence
                    .setText(String.format("%d/%d", pageIndex + 1, mAdapter.getCount()));
                    mCurrentViewpagerPostion = pageIndex;
                }
            });
        }
    }

	/**
	 * Marks every path as not loaded and resets the tracked index to 0. A null or empty list
	 * leaves both the map and the index untouched.
	 */
	private void initLoadPhotoMap() {
        if (mPathList != null && mPathList.size() != 0) {
            mCurrentViewpagerPostion = 0;
            mLoadPhotoMap.clear();
            for (String path : mPathList) {
                mLoadPhotoMap.put(path, false);
            }
        }
    }

    /**
     * Creates one ImagePreviewFragment per path in the shared list and drops all of them whenever
     * a path is deleted.
     */
    public static class ImagePreviewPagerAdapter extends FragmentPagerAdapter {
    	private List<String> mList;
    	private boolean mIsLocal = false;
    	private FragmentManager mFragmentManager;
        public ImagePreviewPagerAdapter(FragmentManager fm, List<String> list, boolean isLocal) {
            super(fm);
            mFragmentManager = fm;
            mList = list;
            mIsLocal = isLocal;
        }

		@Override
		public Fragment getItem(int position) {
			// Returns null for a position past the end of the list. The last argument tells the
			// fragment whether it is the only image.
			return ((mList != null) && (position < mList.size())) ? ImagePreviewFragment
					.newInstance(position, mList.get(position), mIsLocal, mList.size() == 1) : null;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		/**
		 * 每次调用notify都会重新创建页面，避免删除后显示旧图
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

        /**
         * Removes the path at pos from the shared list, then removes every fragment the manager
         * holds, each in its own transaction. Because getItemPosition returns POSITION_NONE, the
         * next notifyDataSetChanged makes the pager call getItem again, so each page gets the
         * correct shifted position. commitAllowingStateLoss lets the removal proceed even after
         * state has been saved.
         */
        public void deleteItem(int pos) {
            if (mList != null) {
                mList.remove(pos);
            }
            for (Fragment itemFragment : mFragmentManager.getFragments()) {
                if (itemFragment != null) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.remove(itemFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 图片预览框
     */
    public static class ImagePreviewFragment extends Fragment {
        public static final String EXTRA_PATH = "path";

        private PhotoView mImageView;
        private String mPath;
        private ProgressBar mProgressBar;
        private boolean mIsLocal = false;
        /**
         * Set only when a remote load succeeds. Local images are drawn by ImageUtil.displayImage
         * and leave it null, so recycling finds no bitmap for them.
         */
        private Bitmap mCurBitmap = null;

        /**
         * Everything goes into the arguments so onCreate can read it back, including when the
         * fragment is recreated; the position is what onDeleteClick compares against the pager.
         */
        public static ImagePreviewFragment newInstance(int position, String path, boolean isLocal, boolean zoomOutExit) {
            ImagePreviewFragment fragment = new ImagePreviewFragment();

            Bundle args = new Bundle();
            args.putInt(CommonImagePreviewActivity.EXTRA_POSITION, position);
            args.putString(EXTRA_PATH, path);
            args.putBoolean(CommonImagePreviewActivity.EXTRA_IS_LOCAL_IMAGE, isLocal);
            args.putBoolean(EXTRA_ZOOMOUT_EXIT, zoomOutExit);
            fragment.setArguments(args);

            return fragment;
        }

        public Bitmap getDisplayBitmap() {
            return mCurBitmap;
        }

        public String getPath() {
            return mPath;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The views can be found here because onCreateView has already inflated the page
            // layout.
            mImageView = (PhotoView) getView().findViewById(R.id.image);
            mProgressBar = (ProgressBar) getView().findViewById(R.id.progressbar);
            // Gives the page's parent layout references to the activity's pager and to this photo
            // view.
            CustomLinearLayout parent = (CustomLinearLayout) getView().findViewById(R.id.parent);
    	    if (parent != null && getActivity() != null) {
    	        parent.setParentPagerView(((CommonImagePreviewActivity)getActivity()).getViewPager());
    	        parent.setChildImageView(mImageView);
    	    }
            if (mProgressBar != null && mImageView != null) {
                if (mIsLocal) {
                	mLoadPhotoMap.put(mPath, true);
                    ImageUtil.displayImage("file://" + mPath, mImageView);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    loadBitmap(mPath, mHandler);
                }
            }
            // A single tap on the image closes the whole preview, not just this page.
            mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    getActivity().finish();
                }
            });
            mImageView.setIsLargeImage(true);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read in onCreate, which runs before onActivityCreated uses them.
            mPath = getArguments().getString(EXTRA_PATH);
            mIsLocal = getArguments().getBoolean(CommonImagePreviewActivity.EXTRA_IS_LOCAL_IMAGE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.image_preview, container, false);

        }

        /**
         * Created without a Looper, so it handles messages on the thread that built the fragment.
         * A success message with a bitmap shows it and keeps it in mCurBitmap. A success message
         * with a null bitmap, or a failure message, shows the placeholder and a toast. Once the
         * fragment has no activity, it skips the view updates.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_IMAGE_SUCCESS:
                        if (mImageView != null && getActivity() != null) {
                            if (msg.obj != null) {
                            	mImageView.setImageBitmap((Bitmap) (mCurBitmap = (Bitmap)msg.obj));
                            } else {
                            	mImageView.setImageResource(R.drawable.topic_img_empty);
                            	ToastUtil.show(getActivity(), R.string.preview_load_failed);
                            }
                        }
                        break;
                    case MSG_LOAD_IMAGE_FAILED:
                        if (getActivity() != null) {
                            ToastUtil.show(getActivity(), R.string.preview_load_failed);
                            if (mImageView != null) {
                            	mImageView.setImageResource(R.drawable.topic_img_empty);
                            }
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
                // After any message, including an unrecognised one, the path is marked loaded, so
                // onSaveClick will try to save it. The progress bar is hidden at the same point.
                if (mProgressBar != null) {
                	mLoadPhotoMap.put(mPath, true);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Each page fragment calls this to hand the pager to its parent layout.
     */
    public ViewPager getViewPager() {
        return mPager;
    }

    /**
     * Forwards the outcome of ImageUtil.loadImage as a message: the bitmap in obj on completion,
     * or an empty failure message. Start, cancel and progress events send nothing, so a cancelled
     * load leaves the progress bar visible. An exception while requesting is printed and sends no
     * message either.
     */
    public static void loadBitmap(String url, final Handler handler) {
        try {
            ImageUtil.loadImage(url, new ImageUtil.ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // do nothing
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {
                    Message msg = Message.obtain(handler, MSG_LOAD_IMAGE_FAILED);
                    handler.sendMessage(msg);
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Message msg = Message.obtain(handler, MSG_LOAD_IMAGE_SUCCESS);
                    msg.obj = loadedImage;
                    handler.sendMessage(msg);
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // do nothing
                }

                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total)  {
                    // do nothing
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * save image
     */
    public static void saveBitmapToFile(final Context context, String path) {
        // Gets the bitmap from ImageUtil.loadImageSync, re-encodes it as JPEG at
        // DEFAULT_QUALITY_VALUE into memory, then writes it to the image folder. Any exception,
        // including one from a null bitmap at compress, ends in the failure toast.
        if (path == null) {
            ToastUtil.show(context, R.string.preview_save_failed);
        } else {
            try {
                Bitmap bm = ImageUtil.loadImageSync(path);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY_VALUE, baos);
                // The result has the form <external storage>/lorretix/<APPID>/image.
                String dstSD = Environment.getExternalStorageDirectory().getPath() + File.separator + DEFAULT_ROOR_IMAGE_DIR_NAME + File.separator + BaseApplication.APPID + File.separator + DEFAULT_IMAGE_FOLDER_NAME;
                File f = new File(dstSD);
                if (!f.exists()) {
                	f.mkdirs();
                }
                String fName = (Util.endsWithIgnoreCase(path, ".jpg")
						|| Util.endsWithIgnoreCase(path, ".jpeg") || Util
						.endsWithIgnoreCase(path, ".png")) ? (dstSD
						+ File.separator + Uri.encode(path))
						: (dstSD + File.separator + Uri.encode(path) + DEFAULT_IMAGE_NAME_SUFFIX);
                File dstFile = new File(fName);
                // An existing file is not rewritten and the same success toast is shown. Only a
                // newly written file is announced to the media scanner so galleries can list it.
                if (!dstFile.exists()) {
                    FileOutputStream fos = new FileOutputStream(fName);
                    fos.write(baos.toByteArray());
                    fos.close();
                    ToastUtil.show(context, context.getString(R.string.preview_save_success) + File.pathSeparator +  dstSD);
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(dstFile);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                } else {
                    ToastUtil.show(context,  context.getString(R.string.preview_save_success) + File.pathSeparator + dstSD);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(context, R.string.preview_save_failed);
            }
        }
    }
    
    /**
     * Wraps a single URL. The -1 leaves the position extra unset so the pager starts at page 0;
     * saving is on, delete is off, the image is treated as remote and no result is requested.
     */
    public static void launch(Context activity, String url, String shareContent) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(url);
        launch(activity, list, shareContent, -1, true, false, false, 0);
    }
    
    /**
     * Same defaults as above, with a caller-chosen starting page.
     */
    public static void launch(Context activity, ArrayList<String> list, String shareContent, int selectPosition) {
        launch(activity, list, shareContent, selectPosition, true, false, false, 0);
    }
    
    /**
     *  支持保存图片的launch接口
     * @param activity 上下文
     * @param list 图片地址
     * @param shareContent 分享的内容
     * @param selectPosition 当前显示的图片地址的位置
     * @param isSupportSave 启动或者关闭保存图片的功能
     * @param isSupportDel 是否支持删除
     * @param isLocalImage 是否为本地图片
     * @param requestCode 大于0且为Activity时以startActivityForResult启动
     */
    public static void launch(Context activity, ArrayList<String> list, String shareContent, int selectPosition, boolean isSupportSave, boolean isSupportDel, boolean isLocalImage, int requestCode) {
        // Extras are the only way settings reach the activity. Empty share text is left out, which
        // keeps the share button hidden.
        Intent intent = new Intent(activity, CommonImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATH_LIST, list);
        if (!TextUtils.isEmpty(shareContent)) {
            intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
        }
        if (selectPosition >= 0) {
            intent.putExtra(EXTRA_POSITION, selectPosition);
        }
        intent.putExtra(EXTRA_SUPPORT_SAVE, isSupportSave);
        intent.putExtra(EXTRA_SUPPORT_DEL, isSupportDel);
        intent.putExtra(EXTRA_IS_LOCAL_IMAGE, isLocalImage);
        // Without a result request, the path list that finish sets is not delivered to the caller.
        if (requestCode > 0 && activity instanceof Activity) {
            ((Activity)activity).startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
