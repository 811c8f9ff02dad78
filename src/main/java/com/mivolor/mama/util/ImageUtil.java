package com.mivolor.mama.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 上传图片用的裁剪和旋转
 */
public class ImageUtil {

	/** 裁剪结果写入缓存目录下的这个文件 */
	public static final String CROP_FILE_NAME = "mt_cropPhoto.jpg";

	/**
	 * 打开系统裁剪，裁剪框比例和输出大小为 width x height，结果写到缓存目录的 CROP_FILE_NAME
	 */
	public static void executeCropImage(Uri uri, Activity activity, int requestCode, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(StorageUtils.getCacheDirectory(activity), CROP_FILE_NAME)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 读出图片文件并旋转 degrees 度；读不出或角度为 0 时为 null（同平台的 rotationBitmap）
	 */
	public static Bitmap rotationBitmap(File file, int degrees) {
		return com.lorretix.platform.util.ImageUtil.rotationBitmap(BitmapFactory.decodeFile(file.getPath()), degrees);
	}
}
