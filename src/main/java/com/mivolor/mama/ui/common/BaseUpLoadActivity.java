/*
 * Drives a pick-or-shoot, crop, cache and upload cycle for a fixed number of image slots in an
 * activity. A slot chooser dialog passes a slot number to executePicture or executeCamera, which
 * record it in index. onActivityResult sends the gallery or camera result to the crop step and the
 * crop result through CropBitmap, which caches the bitmap, stores its path in paths[index] and
 * then notifies HandlePicListener. Subclasses call postImg to Base64-encode paths[index] off the
 * main thread and receive the string in cmdPic, then report the server reply through
 * afterPicLoaded, which fills imgUrls[index]. Every step reads the shared index field, so it must
 * still name the intended slot when each result or background task arrives.
 */
package com.mivolor.mama.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivolor.mama.R;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.util.FileUtil;
import com.mivolor.mama.util.ImageUtil;
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.widget.dialog.DialogNormal;
import com.mivolor.mama.widget.dialog.DialogSelectPic;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Subclasses supply the slot count through the constructor and implement the three abstract hooks;
 * implementing HandlePicListener as well makes them receive the cached file paths.
 */
public abstract class BaseUpLoadActivity<T extends JsonModel<NetHandler>> extends BaseFragmentActivity<T> implements
        SelectionListener<Entry> {

    /**
     * The three request codes must differ from one another so onActivityResult can route each
     * result to its step.
     */
    protected static final int CAMERA_REQUEST_CODE = 11;

    protected static final int IMAGE_REQUEST_CODE = 10;

    protected static final int REQUEST_CROP = 12;

    /**
     * Set in onCreate only when the activity itself implements the interface; otherwise it stays
     * null and CropBitmap skips the callback.
     */
    protected HandlePicListener handlePicListener;

    /**
     * Slot currently being filled; executeCamera and executePicture write it, and the crop, encode
     * and upload-result steps read it.
     */
    @InjectData
    protected int index = 0;

    @InjectData
    private String[] paths = null;

    /**
     * Server URL per slot, filled by afterPicLoaded.
     */
    @InjectData
    protected String[] imgUrls = null;

    @InjectData
    private int pathSize = 2;

    private CustomDialog mDeleteDialog;

    private CustomDialog mSelectDialog;

    /**
     * The size also selects the crop box in startCropImage, where only 2 and 5 are handled.
     */
    public BaseUpLoadActivity(int size) {
        pathSize = size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this instanceof HandlePicListener) {
            handlePicListener = (HandlePicListener) this;
        }

        // These checks run after super.onCreate, so arrays that already hold values at that point
        // are kept; only missing ones are allocated with pathSize entries.
        if (paths == null) {
            paths = new String[pathSize];
        }

        if (imgUrls == null) {
            imgUrls = new String[pathSize];
        }

    }

    /**
     * Returns null both for an empty slot and for an index outside the array.
     */
    protected String getFilePath(int index) {
        return paths != null && index >= 0 && index < paths.length ? paths[index] : null;
    }

    /**
     * Uses the current index field; returns "" when the array is null or empty or when index is
     * negative.
     */
    protected String getImgUrl() {
        return imgUrls != null && imgUrls.length > 0 && index >= 0 ? imgUrls[index] : "";
    }

    protected String getImgUrl(int index) {
        return index >= 0 && imgUrls != null && imgUrls.length > 0 && index < imgUrls.length ? imgUrls[index] : "";
    }

    private void startCropImage(Uri uri) {
        if (uri == null) {
            this.showToast("\u83b7\u53d6\u56fe\u5e93\u5931\u8d25!");
            return;
        }
        // Crop box by slot count: 2 gives 208 by 300, and 5 gives 200 by 200, or 200 by 201 when
        // the manufacturer string contains "huawei". Any other count starts no crop.
        if (2 == pathSize) {
            ImageUtil.executeCropImage(uri, this, REQUEST_CROP, ID_CUT_WIDTH, ID_HEIGHT); // 裁剪框的大小
        } else if (5 == pathSize) {
            if (Constants.MANUFACTURER.indexOf("huawei") >= 0) {
                ImageUtil.executeCropImage(uri, this, REQUEST_CROP, AFTER_SALE_CUT_WIDTH, AFTER_SALE_CUT_WIDTH + 1); // 裁剪框的大小
            } else {
                ImageUtil.executeCropImage(uri, this, REQUEST_CROP, AFTER_SALE_CUT_WIDTH, AFTER_SALE_CUT_WIDTH); // 裁剪框的大小
            }
        }
    }

    public static final int ID_CUT_WIDTH = 208;

    public static final int AFTER_SALE_CUT_WIDTH = 200;

    public static final int AFTER_SALE_CUT_HEIGHT = 200;

    public static final int ID_HEIGHT = 300;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, camera or crop leaves all slot state unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                startCropImage(data.getData());

                break;

            case CAMERA_REQUEST_CODE:
                // The camera was told to write to createNewFile's URI, so when the result carries
                // no URI the same fixed temp.jpg path is rebuilt and cropped.
                if (hasSdcard()) {
                    Uri picUri = null;
                    if (data != null) {
                        picUri = data.getData();
                    }

                    // 从相机取得图片拍照
                    if (picUri == null) {
                        picUri = createNewFile(); // 取得当前相机图片的URI
                    }

                    startCropImage(picUri);
                } else {
                    this.showToast("sd\u5361\u4e0d\u53ef\u7528");
                }
                break;
            case REQUEST_CROP:
                if (data != null) {
                    Bitmap bitmap = null;
                    try {
                        // The crop result is read from the fixed file mt_cropPhoto.jpg in the
                        // image loader cache directory, not from the returned intent; with two
                        // slots it is rotated by 90 degrees before use.
                        File file = new File(StorageUtils.getCacheDirectory(this).getAbsolutePath(),
                                "mt_cropPhoto.jpg");
                        if (2 == pathSize && file != null) {
                            bitmap = ImageUtil.rotationBitmap(file, 90);
                        } else {
                            bitmap = BitmapFactory.decodeFile(file.getPath());
                        }

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // A recycled bitmap is treated like a missing one.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        this.handBitmap(bitmap);
                    } else {
                        this.showToast("\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 异步将当前图片转为Base64后交给cmdPic
     */
    public void postImg() {
        // A new task is created per call, since an AsyncTask can execute only once.
        PostBitMap postBitMap = new PostBitMap();
        postBitMap.execute();
    }

    /**
     * 删除文件
     */
    public void deleteFile(int index) {
        // After the shift the last entry is cleared; with paths {a,b,c} and index 0 the array
        // becomes {b,c,null}. imgUrls is not
        // shifted.
        File file = new File(paths[index]);
        if (file.exists()) {
            file.delete();
        }
        // 后面的路径依次前移
        int size = paths.length;
        for (int i = index + 1; i < size; i++) {
            paths[i - 1] = paths[i];
        }
        paths[size - 1] = null;
    }

    /**
     * 图片上传完成后的回调
     */
    public void afterPicLoaded(HttpJsonResponse res, String url) {
        // A failed response, an empty URL or a negative index leaves imgUrls untouched and skips
        // onPicLoadSuccess.
        if (res.isSucceeed() && imgUrls != null && !TextUtils.isEmpty(url) && index >= 0) {
            imgUrls[index] = url;
            onPicLoadSuccess(url);
        }
    }

    private void handBitmap(Bitmap bitmap) {
        CropBitmap cropBitmap = new CropBitmap();
        cropBitmap.execute(bitmap);
    }

    /**
     * Records the slot before launching the camera so the later crop and cache steps fill that
     * slot; output goes to the temp.jpg URI that onActivityResult also rebuilds.
     */
    protected void executeCamera(int index) {
        this.index = index;
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri myUri = createNewFile();
        i.putExtra(MediaStore.EXTRA_OUTPUT, myUri);
        startActivityForResult(i, CAMERA_REQUEST_CODE);
    }

    /**
     * Same slot bookkeeping as executeCamera, but the picker returns a content URI in the result
     * intent.
     */
    protected void executePicture(int index) {
        this.index = index;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 创建路径
     */
    public Uri createNewFile() {
        // 此处设置上传图片的名字和路径
        String filename = "temp.jpg";
        // Fixed name in the external storage root, so every capture overwrites the previous temp
        // file.
        String filepath = Environment.getExternalStorageDirectory().toString() + "/" + filename;
        Uri imageUri = Uri.fromFile(new File(filepath));

        return imageUri;
    }

    protected void showPhotoDialog(int index) {
        // Created once and reused; this activity receives its button selections.
        if (mSelectDialog == null) {
            mSelectDialog = new CustomDialog(this, new DialogSelectPic(this));
            mSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mSelectDialog.dismiss();
                }
            });
            mSelectDialog.setSelectionListener(this);
        }

        // While the dialog is showing, a second call is ignored and does not change its slot.
        if (!mSelectDialog.isShowing()) {
            // The slot index rides in the dialog data and comes back through onSelectionChanged.
            DialogObj<Integer> mDialog = new DialogObj<Integer>("", (byte) 0);
            mDialog.setData(index);
            mSelectDialog.populate(mDialog);
            mSelectDialog.show();
        }
    }

    protected void deletePhotoDialog(int deleteIndex) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new CustomDialog(this, new DialogNormal(this));
            mDeleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDeleteDialog.dismiss();
                }
            });
            mDeleteDialog.setSelectionListener(this);
        }

        if (!mDeleteDialog.isShowing()) {
            // The slot to delete travels as dialog data and is acted on only for the right-button
            // action.
            DialogObj<Integer> mDialog = new DialogObj<Integer>(getString(R.string.msg_dialog_delete),
                    (byte) 2);
            mDialog.setData(deleteIndex);
            mDeleteDialog.populate(mDialog);
            mDeleteDialog.show();
        }
    }

    @Override
    public void onSelectionChanged(Entry mSelectedObj, boolean arg1) {
        // Dispatches on the action of the entry's intent. The left actions only close their
        // dialog; the others close it and act on the Integer slot carried in the DialogObj.
        if (mSelectedObj != null && mSelectedObj.getIntent() != null) {
            if ("com.kituri.app.intent.action.dialog.selectpic.left".equals(mSelectedObj.getIntent().getAction())) {
                if (mSelectDialog != null) {
                    mSelectDialog.dismiss();
                }

            } else if ("com.kituri.app.intent.dialog.selectpic".equals(mSelectedObj.getIntent().getAction())) {
                if (mSelectDialog != null) {
                    mSelectDialog.dismiss();
                }
                // 打开图库

                if (mSelectedObj instanceof DialogObj) {
                    Object data = ((DialogObj<?>) mSelectedObj).getData();
                    if (data instanceof Integer) {
                        executePicture((Integer) data);
                    }
                }
            } else if ("com.kituri.app.intent.dialog.opencamera".equals(mSelectedObj.getIntent().getAction())) {
                if (mSelectDialog != null) {
                    mSelectDialog.dismiss();
                }
                // 打开相机
                if (mSelectedObj instanceof DialogObj) {
                    Object data = ((DialogObj<?>) mSelectedObj).getData();
                    if (data instanceof Integer) {
                        executeCamera((Integer) data);
                    }
                }
            } else if ("com.kituri.app.intent.action.dialog.left".equals(mSelectedObj.getIntent().getAction())) {
                if (mDeleteDialog != null) {
                    mDeleteDialog.dismiss();
                }
            } else if ("com.kituri.app.intent.action.dialog.right".equals(mSelectedObj.getIntent().getAction())) {
                if (mDeleteDialog != null) {
                    mDeleteDialog.dismiss();
                }
                if (mSelectedObj instanceof DialogObj) {
                    Object data = ((DialogObj<?>) mSelectedObj).getData();
                    if (data instanceof Integer) {
                        int mPosition = (Integer) data;
                        // The file is removed and paths shifted before the subclass is told, so
                        // onPicDeleted sees the packed array.
                        deleteFile(mPosition);
                        onPicDeleted(mPosition);
                    }
                }
            }
        }
    }

    class PostBitMap extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns null when the current slot has no file; otherwise it returns the Base64
            // string UIUtils builds from that file.
            String base64 = "";
            if (paths[index] == null) {
                showToast("\u83b7\u53d6\u56fe\u7247\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9");
                base64 = null;
            } else {
                base64 = UIUtils.bitmap2Base64String(paths[index], 70);
            }

            return base64;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);

            // fileName holds the encoded string; null or empty means failure, and then cmdPic is
            // not called.
            if (TextUtils.isEmpty(fileName)) {
                BaseUpLoadActivity.this.showToast("\u5904\u7406\u56fe\u7247\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9");
            } else {
                cmdPic(fileName);
            }

        }
    }

    private class CropBitmap extends AsyncTask<Bitmap, Void, String> {

        public CropBitmap() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Bitmap... params) {
            String path = null;
            Bitmap bitmap = params[0];
            if (bitmap != null) {
                // A timestamped name gives each crop its own cache file, for example t123.jpg at
                // time 123 ms.
                String key = "t" + System.currentTimeMillis() + ".jpg";
                File imageCacheFile = FileUtil.getImageCacheFile(BaseUpLoadActivity.this, key);
                FileUtil.writeBitmapToDiskCache(BaseUpLoadActivity.this, key, bitmap);

                // Allocates paths here as well in case it is still null.
                if (paths == null) {
                    paths = new String[pathSize];
                }

                paths[index] = imageCacheFile.getPath(); // sd卡路径
                path = imageCacheFile.getPath();
            }
            return path;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            // fileName is null when no bitmap was given; it is passed on as is, together with the
            // current index.
            if (BaseUpLoadActivity.this.handlePicListener != null) { // 获取到图片位置
                BaseUpLoadActivity.this.handlePicListener.getPic(fileName, index);
            }
        }
    }

    /**
     * Receives the Base64 string of the current slot from PostBitMap.
     */
    protected abstract void cmdPic(String fileName);

    /**
     * Called after the slot's file is deleted and the later paths are moved down.
     */
    protected abstract void onPicDeleted(int deletePosition);

    /**
     * Called with the URL just stored in imgUrls[index].
     */
    protected abstract void onPicLoadSuccess(String url);

    /**
     * 获取文件本地路径
     * 
     */
    public interface HandlePicListener {
        /**
         * 图片处理完成后回调本地路径及位置
         */
        public void getPic(String path, int index);

    }

}
