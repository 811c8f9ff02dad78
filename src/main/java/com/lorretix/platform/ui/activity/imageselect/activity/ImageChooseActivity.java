/*
 * Grid picker for local photos, working in single or multi mode depending on the "ismore" extra. A
 * background task loads the photo list and inserts a placeholder item at index 0 for the camera
 * cell. In single mode, tapping a photo returns its file Uri with result -1. In multi mode,
 * checkboxes count selections up to the "num" limit, and tapping a photo opens ImageShowActivity
 * on the same list. The finish button or that screen's result returns the chosen paths as
 * "SelectPath". Camera shots are written to a cache file and returned with CAMERA_GET_PHOTO.
 */
package com.lorretix.platform.ui.activity.imageselect.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretix.R;
import com.lorretix.platform.ui.activity.BaseActivity;
import com.lorretix.platform.ui.activity.duotu.db.LocalPhotoManager;
import com.lorretix.platform.ui.activity.duotu.modle.ImageInfo;
import com.lorretix.platform.ui.activity.imageselect.adapter.ImageSelectGridAdapter;
import com.lorretix.platform.util.FileUtil;
import com.lorretix.platform.util.ImageUtil;
import com.lorretix.platform.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageChooseActivity extends BaseActivity
        implements ImageSelectGridAdapter.OnItemClickListener , View.OnClickListener {
    /**
     * The same file name is used for every capture, so each shot targets the same cache file.
     */
    public static String TAKE_PHOTO_FILE_NAME				= "takePhoto.jpg";
    public static final int CAMERA_WITH_DATA				= 3010;
    public static final int CAMERA_GET_PHOTO				= 3011;
    /**
     * Request code for the preview screen; its replies are matched by result code in
     * onActivityResult.
     */
    public static int CODE_SHOW								= 8008;
    public static String FILE_NAME = "file";
    private static final String TAG = ImageChooseActivity.class.getSimpleName();
    /**
     * Number of checked images; setSelectList resets it to mSelectList's size, and it never rises
     * past picNum.
     */
    private int hasNum = 0 ;
    private boolean ismore ;
    private GridView mImageGrid = null ;
    private View mBar = null ;
    private TextView mFinishText = null ;
    private TextView mNumText = null ;
    private ImageSelectGridAdapter mAdapter;
    private getPhotoTask	mTask 			= null;
    /**
     * Index 0 is the placeholder (Type 0) for the camera cell; real photos start at index 1.
     */
    private ArrayList<ImageInfo> mImageList = null ;
    /**
     * Selected paths, in tap order until setSelectList rebuilds them in list order.
     */
    private ArrayList<String> mSelectList = new ArrayList<>();
    private LocalPhotoManager photoManager ;
    /**
     * Maximum number of selections; the default of 0 makes every checkbox tap a no-op.
     */
    private int picNum = 0 ;
    private File	mImageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ismore	= mContext.getIntent().getBooleanExtra("ismore" , false);
        picNum	= mContext.getIntent().getIntExtra("num" , 0 );

        mImageList = new ArrayList<ImageInfo>();

        mImageGrid = (GridView) findViewById(R.id.image_grid);
        mBar	   = findViewById(R.id.layout_bar);
        mFinishText = (TextView) findViewById(R.id.text_finish);
        mNumText    = (TextView) findViewById(R.id.text_num);
        //确定
        mFinishText.setOnClickListener(this);

        // The count bar and finish button only matter in multi mode.
        if(!ismore){
            mBar.setVisibility(View.GONE);
        }

        mAdapter	= new ImageSelectGridAdapter(mContext , ismore);
        mAdapter.setOnItemClickListener(this);
        mImageGrid.setAdapter(mAdapter);
        // Pauses image loading both while scrolling and while flinging.
        mImageGrid.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));

        photoManager = new LocalPhotoManager(mContext);

        mTask		= new getPhotoTask();
        try {
            // Runs on the shared thread pool so it does not wait behind other serial AsyncTasks.
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception localException) {

        }

        // Shows "0/picNum" until the user checks something.
        mNumText.setText(hasNum + "/" + picNum);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_choose_image;
    }

    @Override
    public Object getTitleString() {
        return R.string.image_title;
    }

    /**
     * Starts without extras, so the screen opens in single mode with a limit of 0, and no result
     * comes back to the caller.
     */
    public static void launch(Context context) {
        Intent in = new Intent(context,ImageChooseActivity.class);
        context.startActivity(in);
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so the adapter is not touched after
        // destruction.
        if ((mTask != null) && (!mTask.isCancelled()))
            mTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public int getFitsSytstemWindowsColor() {
        return R.color.theme;
    }

    @Override
    public void OnCameraClick(int position) {
        if(!ismore){
            mContext.setResult(3004);
            mContext.finish();
        }else{
            takePhoto();
        }

    }

    @Override
    public void OnItemClick(ImageInfo imageInfo, int position , ImageView view) {
        if(!ismore){
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.image_select_box);

            Intent in = new Intent();
            in.setData(Uri.fromFile(new File(imageInfo.getPath())));
            mContext.setResult(-1, in);
            mContext.finish();
        }else{
            // Copies the list without the placeholder, so grid position minus one is the index in
            // this copy: tapping grid position 3 opens the preview at index 2.
            ArrayList<ImageInfo> Paths = new ArrayList<>();
            for(int i =1 ; i<mImageList.size() ; i ++){
                Paths.add(mImageList.get(i));
            }
            startActivityForResult(ImageShowActivity.getIntent(picNum , position - 1 , Paths, mContext), CODE_SHOW);
        }
    }

    @Override
    public void OnCheckBoxClick(ImageInfo imageInfo, int position , ImageView view) {
        if(!imageInfo.getSelect()){
            // At the limit the tap is ignored; with picNum 9 and hasNum 9, a tenth image stays
            // unchecked, though the counter is still redrawn.
            if(hasNum < picNum ){
                hasNum ++ ;
                imageInfo.setSelect(true);
                mSelectList.add(imageInfo.getPath());
                view.setImageResource(R.drawable.image_select_box);
            }
        }else{
            hasNum -- ;
            imageInfo.setSelect(false);
            // Removes the first entry equal to this path.
            mSelectList.remove(imageInfo.getPath());
            view.setImageResource(R.drawable.image_no_select_box);
        }
        mNumText.setText(hasNum + "/" + picNum);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_finish) {
            Intent in = new Intent();
            // Result -1 is RESULT_OK; the paths go under "SelectPath".
            if(mSelectList != null ) in.putStringArrayListExtra("SelectPath",mSelectList);
            mContext.setResult(-1, in);
            mContext.finish();

        }
    }

    /**
     * Loads photos off the UI thread, then hands the list to the adapter in onPostExecute on the
     * UI thread.
     */
    class getPhotoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            mImageList = (ArrayList<ImageInfo>)photoManager.getAllPhotos();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.Type = 0 ;
            // The placeholder must stay at index 0 because OnItemClick and the preview index rely
            // on that offset.
            mImageList.add(0 , imageInfo);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Image loading is paused while the adapter takes the new data, then resumed.
            ImageLoader.getInstance().pause();
            mAdapter.setDate(mImageList);
            ImageLoader.getInstance().resume();
        }
    }

    /**
     * Does nothing when FileUtil reports no SD card; any Throwable is printed and the screen stays
     * open.
     */
    public void takePhoto(){
        try{
            if (FileUtil.isExistSdcard()) {
                mImageFile = new File(ImageUtil.getCacheDirectory(mContext), TAKE_PHOTO_FILE_NAME);
                LogUtil.i(TAG, "takePhoto CameraHelper mImageFile["+mImageFile.getAbsolutePath()+"]");
                // 调用系统相机 IMAGE_CAPTURE
                Intent intent = getTakePickIntent(mImageFile);
                // 起动activity
                mContext.startActivityForResult(intent, CAMERA_WITH_DATA);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds an ACTION_IMAGE_CAPTURE intent and pins it to the first handler whose package name
     * contains one of the listed camera packages. If none match, the intent stays implicit.
     * EXTRA_OUTPUT asks the camera to write to f.
     */
    public Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (listCam != null) {
            for (ResolveInfo res : listCam) {
                LogUtil.i(TAG, "getTakePickIntent packageName["+res.activityInfo.packageName+"] name["+res.activityInfo.name+"]");

                if (res.activityInfo.packageName.contains("com.sec.android.app.camera") // 三星
                        || res.activityInfo.packageName.contains("com.android.app.camera") // 三星
                        || res.activityInfo.packageName.contains("com.android.camera") // Android原生
                        || res.activityInfo.packageName.contains("com.miui.camera") // 小米
                        ) {
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    break;
                }
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK camera results fall through, and the picker stays open.
        if(requestCode == CAMERA_WITH_DATA){
            if (resultCode == Activity.RESULT_OK) {
                // If the camera returns a content Uri, that Uri is forwarded; otherwise the File
                // itself is put in the extra (File is Serializable) so the caller reads the target
                // file.
                if (data != null && data.getData() != null) {
                    if (data.getData() != null) {
                        Intent in = new Intent();
                        in.setData(data.getData());
                        mContext.setResult(CAMERA_GET_PHOTO, in);
                        mContext.finish();
                    }
                } else {
                    Intent in = new Intent();
                    in.putExtra(FILE_NAME, mImageFile);
                    mContext.setResult(CAMERA_GET_PHOTO, in);
                    mContext.finish();
                }
            }
        }else if(resultCode == ImageShowActivity.BACK_CODE){
            if(data != null ){
                ArrayList<ImageInfo> lists = data.getParcelableArrayListExtra("list");
                if(lists != null ){
                    mImageList.clear();
                    mImageList.addAll(lists);

                    ImageInfo info = new ImageInfo();
                    info.Type = 0 ;
                    mImageList.add(0,info);

                    mAdapter.setDate(mImageList);

                    setSelectList(mImageList);
                }
            }
        }else if(resultCode == ImageShowActivity.FINISH_CODE){
            if(data != null ){
                ArrayList<ImageInfo> lists = data.getParcelableArrayListExtra("list");
                if(lists != null ){
                    setSelectList(lists);
                }
            }

            Intent in = new Intent();
            if(mSelectList != null ) in.putStringArrayListExtra("SelectPath",mSelectList);
            mContext.setResult(-1, in);
            mContext.finish();
        }
    }

    /**
     * Rebuilds the selected paths by scanning the list in order, then resyncs hasNum and the
     * counter; a null list changes nothing.
     */
    private void setSelectList(ArrayList<ImageInfo> lists){
        if(lists != null ){
            mSelectList.clear();
            for(int i =0 ; i<lists.size() ;i++){
                if(lists.get(i).isSelect()){
                    mSelectList.add(lists.get(i).getPath());
                }
            }
            hasNum = mSelectList.size();
            mNumText.setText(hasNum + "/" + picNum);
        }
    }
}
