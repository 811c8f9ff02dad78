package com.lorretix.platform.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorretix.platform.ui.activity.imageselect.activity.ImageChooseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拍照/选图助手：弹出菜单（拍照、相册、删除），取得图片后压缩（可先裁剪），
 * 通过 Handler 把结果交给页面。消息 what：0 成功（obj 为图片路径），1 失败，2 取消，3 删除，
 * 4 多选成功（obj 为 ArrayList&lt;ImageBean&gt;）。
 */
public class CameraHelper {
	private static final String TAG = CameraHelper.class.getSimpleName();

	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAIL = 1;
	private static final int MSG_CANCEL = 2;
	private static final int MSG_DELETE = 3;
	private static final int MSG_MORE_SUCCESS = 4;

	/** 相册页单选时点了拍照格子 */
	private static final int RESULT_CHOOSE_CAMERA = 3004;

	private static final String PHOTO_FILE_NAME = "camera_helper_photo.jpg";
	private static final String CROP_FILE_NAME = "camera_helper_crop.jpg";

	/**
	 * 页面（Activity / Fragment）实现的拍照接口
	 */
	public interface CameraHelperListener {
		String getCamerHelperSessionId();

		void getPhotoCancel(String cameraHelperSessionId);

		void getPhotoDelete(String cameraHelperSessionId);

		void getPhotoFail(String cameraHelperSessionId);

		void getPhotoSuccess(Object attach, String cameraHelperSessionId);

		void sendCameraHelperMessage(int what, String path);

		void setAddStaticsListener(AddStaticsListener listener);

		void setIsMorePhoto(boolean isMorePhoto, int maxCount);

		void showPhotoMenu(String title);

		void showPhotoMenu(String title, boolean showDelete);

		void showPhotoMenu(String title, int w, int h, boolean showDelete);

		void showPhotoMenu(String title, int w, int h, boolean showDelete, int cropFlag);

		void showPhotoMenu(String title, int w, int h, boolean showDelete, int cropFlag, String sessionId);
	}

	public interface AddStaticsListener {
	}

	private final Activity mActivity;
	private final Handler mHandler;
	private AddStaticsListener mAddStaticsListener = null;

	private String mSessionId = null;
	private int mMaxW = ImageUtil.INSERT_CROP_IMAGE_WIDTH;
	private int mMaxH = ImageUtil.INSERT_CROP_IMAGE_HEIGHT;
	/** 非 0 时先进入系统裁剪，裁成 mMaxW x mMaxH */
	private int mCropFlag = 0;
	private boolean mIsMorePhoto = false;
	private int mMaxCount = 1;

	public CameraHelper(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public String getCamerHelperSessionId() {
		return mSessionId;
	}

	public void setAddStaticsListener(AddStaticsListener listener) {
		mAddStaticsListener = listener;
	}

	/**
	 * 相册多选，最多 maxCount 张
	 */
	public void setIsMorePhoto(boolean isMorePhoto, int maxCount) {
		mIsMorePhoto = isMorePhoto;
		mMaxCount = maxCount;
	}

	public void sendMessage(int what, String path) {
		mHandler.obtainMessage(what, path).sendToTarget();
	}

	public void showPhotoMenu(String title) {
		showPhotoMenu(title, false);
	}

	public void showPhotoMenu(String title, boolean showDelete) {
		showPhotoMenu(title, ImageUtil.INSERT_CROP_IMAGE_WIDTH, ImageUtil.INSERT_CROP_IMAGE_HEIGHT, showDelete);
	}

	public void showPhotoMenu(String title, int w, int h, boolean showDelete) {
		showPhotoMenu(title, w, h, showDelete, 0);
	}

	public void showPhotoMenu(String title, int w, int h, boolean showDelete, int cropFlag) {
		showPhotoMenu(title, w, h, showDelete, cropFlag, null);
	}

	/**
	 * @param title 菜单标题，为空时不显示标题
	 * @param w h 图片压缩（或裁剪）后的最大宽高
	 * @param showDelete 是否有"删除"项
	 * @param cropFlag 非 0 时先裁剪
	 * @param sessionId 本次请求的标识，结果回调时带回
	 */
	public void showPhotoMenu(String title, int w, int h, boolean showDelete, int cropFlag, String sessionId) {
		mMaxW = w;
		mMaxH = h;
		mCropFlag = cropFlag;
		mSessionId = sessionId;

		String[] items = showDelete ? new String[] { "拍照", "从相册选择", "删除" } : new String[] { "拍照", "从相册选择" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					takePhoto();
				} else if (which == 1) {
					chooseImage();
				} else {
					mHandler.sendEmptyMessage(MSG_DELETE);
				}
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mHandler.sendEmptyMessage(MSG_CANCEL);
			}
		});
		builder.show();
	}

	private void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile(mActivity, PHOTO_FILE_NAME)));
			mActivity.startActivityForResult(intent, ImageUtil.REQUEST_CODE_GETIMAGE_BYCAMERA);
		} catch (Exception e) {
			LogUtil.e(TAG, "takePhoto e[" + e + "]");
			mHandler.sendEmptyMessage(MSG_FAIL);
		}
	}

	private void chooseImage() {
		Intent intent = new Intent(mActivity, ImageChooseActivity.class);
		intent.putExtra("ismore", mIsMorePhoto);
		intent.putExtra("num", mMaxCount);
		mActivity.startActivityForResult(intent, ImageUtil.REQUEST_CODE_GETIMAGE_BYSDCARD);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ImageUtil.REQUEST_CODE_GETIMAGE_BYCAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				onPhoto(getFile(mActivity, PHOTO_FILE_NAME).getAbsolutePath());
			} else {
				mHandler.sendEmptyMessage(MSG_CANCEL);
			}
		} else if (requestCode == ImageUtil.REQUEST_CODE_GETIMAGE_BYSDCARD) {
			if (resultCode == RESULT_CHOOSE_CAMERA) {
				takePhoto();
			} else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("SelectPath")) {
				onMorePhotos(data.getStringArrayListExtra("SelectPath"));
			} else if ((resultCode == Activity.RESULT_OK || resultCode == ImageChooseActivity.CAMERA_GET_PHOTO) && data != null) {
				Serializable file = data.getSerializableExtra(ImageChooseActivity.FILE_NAME);
				String path = file instanceof File ? ((File) file).getAbsolutePath() : getPath(data.getData());
				if (TextUtils.isEmpty(path)) {
					mHandler.sendEmptyMessage(MSG_FAIL);
				} else {
					onPhoto(path);
				}
			} else {
				mHandler.sendEmptyMessage(MSG_CANCEL);
			}
		} else if (requestCode == ImageUtil.REQUEST_CODE_GETIMAGE_BYCROP) {
			if (resultCode == Activity.RESULT_OK) {
				compress(getFile(mActivity, CROP_FILE_NAME).getAbsolutePath());
			} else {
				mHandler.sendEmptyMessage(MSG_CANCEL);
			}
		}
	}

	private void onPhoto(String path) {
		if (mCropFlag == 0) {
			compress(path);
			return;
		}
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", mMaxW);
			intent.putExtra("aspectY", mMaxH);
			intent.putExtra("outputX", mMaxW);
			intent.putExtra("outputY", mMaxH);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile(mActivity, CROP_FILE_NAME)));
			mActivity.startActivityForResult(intent, ImageUtil.REQUEST_CODE_GETIMAGE_BYCROP);
		} catch (Exception e) {
			// 没有裁剪界面时直接压缩原图
			LogUtil.e(TAG, "crop e[" + e + "]");
			compress(path);
		}
	}

	/**
	 * 在后台压缩到 mMaxW x mMaxH 以内并存到缓存目录，成功时 obj 为新文件路径
	 */
	private void compress(final String path) {
		final int w = mMaxW;
		final int h = mMaxH;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ImageUtil.compressImage(mActivity, path, w, h, 0);
				if (TextUtils.isEmpty(result)) {
					mHandler.sendEmptyMessage(MSG_FAIL);
				} else {
					mHandler.obtainMessage(MSG_SUCCESS, result).sendToTarget();
				}
			}
		}).start();
	}

	private void onMorePhotos(final ArrayList<String> paths) {
		final int w = mMaxW;
		final int h = mMaxH;
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.obtainMessage(MSG_MORE_SUCCESS, ImageUtil.getMoreImagePath(mActivity, paths, w, h)).sendToTarget();
			}
		}).start();
	}

	private String getPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getPath e[" + e + "]");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static File getFile(Context context, String name) {
		return new File(ImageUtil.getCacheDirectory(context), name);
	}

	/**
	 * 删除拍照和裁剪留下的临时文件
	 */
	public static void recycle(Context context) {
		getFile(context, PHOTO_FILE_NAME).delete();
		getFile(context, CROP_FILE_NAME).delete();
	}
}
