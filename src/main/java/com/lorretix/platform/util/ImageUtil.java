/*
 * Wraps Universal Image Loader for asynchronous display, loading and cache control, and adds
 * BitmapFactory helpers that decode, sample, scale, rotate, round and compress bitmaps. init must
 * configure the shared ImageLoader singleton before any loader-backed method runs. The display and
 * load overloads build their options from getDefaultBuilder unless given their own, and they wrap
 * the caller's ImageLoadingListener. The upload path runs getBitmap (sampled decode, fit, EXIF
 * rotation) into compressImage, which lowers JPEG quality until the data is at most
 * MAX_INSERT_FILE_SIZE and writes it to the loader's cache directory through saveImageFile. The
 * batch helpers then read each saved file back as a 65 dp preview.
 */
package com.lorretix.platform.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorretix.platform.ui.activity.duotu.modle.ImageBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ImageUtil {
	/**
	 * Callback contract for the display and load methods. It mirrors the loader's own callbacks
	 * but reports failures as LoadingFailType, so callers never see the library's FailReason. Each
	 * method that takes one also accepts null.
	 */
	public static interface ImageLoadingListener {
		public void onLoadingStarted(String imageUri, View view);

		public void onLoadingFailed(String imageUri, View view, LoadingFailType failType);

		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

		public void onLoadingCancelled(String imageUri, View view);

		public void onProgressUpdate(String imageUri, View view, int current, int total);
	}

	/**
	 * Local copy of the loader's failure categories. getUniversalImageLoadingListener maps each
	 * library type to the constant of the same name and anything else to UNKNOWN.
	 */
	public static enum LoadingFailType {
		IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
	}

	/**
	 * Adapter with empty bodies, so a caller can override only the callbacks it needs, for example
	 * just onLoadingComplete.
	 */
	public static abstract class OnImageLoadingListener implements ImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, LoadingFailType failType) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {
		}
	}

	/**
	 * Request codes that tell gallery, camera and crop results apart; nothing inside this class
	 * reads them.
	 */
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;
	public static final String URI_PREFIX_ASSETS = "assets://";
	public static final String URI_PREFIX_FILE = "file://";
	public static final String URI_PREFIX_DRAWABLE = "drawable://";
	public static final String URI_PREFIX_HTTP = "http://";
	public static final String URI_PREFIX_HTTPS = "https://";
	public static final int INSERT_CROP_IMAGE_WIDTH = 1280;
	public static final int INSERT_CROP_IMAGE_HEIGHT = 1280;
	/**
	 * Byte ceiling for the JPEG quality loops in compressImage and saveImageFile; 512000 bytes is
	 * 500 KB in 1024-byte units.
	 */
	public static final int MAX_INSERT_FILE_SIZE = 512000;
	private static final String TAG = ImageUtil.class.getSimpleName();

	private ImageUtil() {
	}

	/**
	 * Configures the shared ImageLoader. Threads run at priority 3 (NORM_PRIORITY 5 minus 2) and
	 * tasks run first in, first out. Memory holds up to 4 MB in a weak-reference cache, keeping
	 * one decoded size per URI. Disk holds up to 128 MB or 10000 files named by the MD5 of the
	 * URI. Downloads use a 10 s connect timeout and a 30 s read timeout.
	 */
	public static void init(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO)
			.memoryCache(new WeakMemoryCache()).memoryCacheSize(4 * 1024 * 1024).discCacheSize(128 * 1024 * 1024).discCacheFileCount(10000)
			.imageDownloader(new BaseImageDownloader(context, 10000, 30000)).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Destroys the singleton; init must be called again before the loader is used.
	 */
	public static void terminate() {
		ImageLoader.getInstance().destroy();
	}

	private static DisplayImageOptions.Builder getDefaultBuilder() {
		return getDefaultBuilder(true);
	}

	/**
	 * Base options shared by the overloads: reset the view before loading, cache in memory and on
	 * disk, decode as RGB_565 (2 bytes per pixel, no alpha, so transparency is lost) and honor
	 * EXIF orientation. scale=true uses EXACTLY, which scales the image down to the target size;
	 * false uses NONE and keeps the decoded size.
	 */
	private static DisplayImageOptions.Builder getDefaultBuilder(boolean scale) {
		ImageScaleType type = scale ? ImageScaleType.EXACTLY : ImageScaleType.NONE;
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).imageScaleType(type).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true);
	}

	/**
	 * Drawable placeholders. A null argument leaves that state without a placeholder.
	 */
	public static DisplayImageOptions getDefaultDisplayImageOptions(Drawable emptyRes, Drawable loadingRes, Drawable failRes, boolean scale) {
		DisplayImageOptions.Builder builder = getDefaultBuilder(scale);
		if (emptyRes != null) {
			builder.showImageForEmptyUri(emptyRes);
		}
		if (loadingRes != null) {
			builder.showImageOnLoading(loadingRes);
		}
		if (failRes != null) {
			builder.showImageOnFail(failRes);
		}
		return builder.build();
	}

	public static DisplayImageOptions getDefaultDisplayImageOptions(Drawable emptyRes, Drawable loadingRes, Drawable failRes) {
		return getDefaultDisplayImageOptions(emptyRes, loadingRes, failRes, true);
	}

	/**
	 * Resource-id variant, always scaled. An id of 0 means no placeholder for that state, which is
	 * how displayImage(uri, view) and the load methods get plain options by passing 0, 0, 0.
	 */
	public static DisplayImageOptions getDefaultDisplayImageOptions(int emptyRes, int loadingRes, int failRes) {
		DisplayImageOptions.Builder builder = getDefaultBuilder();
		if (emptyRes != 0) {
			builder.showImageForEmptyUri(emptyRes);
		}
		if (loadingRes != 0) {
			builder.showImageOnLoading(loadingRes);
		}
		if (failRes != 0) {
			builder.showImageOnFail(failRes);
		}
		return builder.build();
	}

	/**
	 * Same as the id variant, plus a RoundedBitmapDisplayer that rounds the corners with radius px
	 * as the image is drawn into the view.
	 */
	public static DisplayImageOptions getDefaultDisplayImageOptions(int px, int emptyRes, int loadingRes, int failRes) {
		DisplayImageOptions.Builder builder = getDefaultBuilder();
		if (emptyRes != 0) {
			builder.showImageForEmptyUri(emptyRes);
		}
		if (loadingRes != 0) {
			builder.showImageOnLoading(loadingRes);
		}
		if (failRes != 0) {
			builder.showImageOnFail(failRes);
		}
		builder.displayer(new RoundedBitmapDisplayer(px));
		return builder.build();
	}

	/**
	 * One resource serves as the empty, loading and failed image; 0 gives none at all.
	 */
	public static DisplayImageOptions getDefaultDisplayImageOptions(int px, int defaultResid) {
		return getDefaultDisplayImageOptions(px, defaultResid, defaultResid, defaultResid);
	}

	/**
	 * Bridges library callbacks to an ImageLoadingListener. Each callback checks for null, so a
	 * caller may pass null and still get a working wrapper.
	 */
	private static SimpleImageLoadingListener getUniversalImageLoadingListener(final ImageLoadingListener listener) {
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (listener != null) {
					LoadingFailType type = LoadingFailType.UNKNOWN;
					// Maps by name. Any library type not listed, such as its own UNKNOWN, falls
					// through to UNKNOWN.
					switch (failReason.getType()) {
						case DECODING_ERROR:
							type = LoadingFailType.DECODING_ERROR;
							break;
						case IO_ERROR:
							type = LoadingFailType.IO_ERROR;
							break;
						case NETWORK_DENIED:
							type = LoadingFailType.NETWORK_DENIED;
							break;
						case OUT_OF_MEMORY:
							type = LoadingFailType.OUT_OF_MEMORY;
							break;
						default:
							type = LoadingFailType.UNKNOWN;
							break;
					}
					listener.onLoadingFailed(imageUri, view, type);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		};
	}

	/**
	 * Progress needs a separate wrapper because the library reports it through its own listener
	 * type. current and total are byte counts as the library supplies them.
	 */
	private static ImageLoadingProgressListener getUniversalImageLoadingProgressListener(final ImageLoadingListener listener) {
		return new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				if (listener != null) {
					listener.onProgressUpdate(imageUri, view, current, total);
				}
			}
		};
	}

	/**
	 * Rounded display with no placeholders; the displayer is set directly on a fresh default
	 * builder.
	 */
	public static void displayRoundImage(String uri, ImageView imageView, int px) {
		displayImage(uri, imageView, getDefaultBuilder().displayer(new RoundedBitmapDisplayer(px)).build());
	}

	public static void displayRoundImage(String uri, ImageView imageView, int px, int defaultResid) {
		displayImage(uri, imageView, getDefaultDisplayImageOptions(px, defaultResid));
	}

	public static void displayRoundImage(String uri, ImageView imageView, int px, int emptyRes, int loadingRes, int failRes) {
		displayImage(uri, imageView, getDefaultDisplayImageOptions(px, emptyRes, loadingRes, failRes));
	}

	/**
	 * A resource of 0 gives rounded corners with no placeholder while still reporting to the
	 * listener.
	 */
	public static void displayRoundImage(String uri, ImageView imageView, int px, ImageLoadingListener listener) {
		displayImage(uri, imageView, getDefaultDisplayImageOptions(px, 0), listener);
	}

	public static void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, 0, 0, 0, null);
	}

	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options, null);
	}

	public static void displayImage(String uri, ImageView imageView, int dafault) {
		displayImage(uri, imageView, dafault, dafault, dafault, null);
	}

	public static void displayImage(String uri, ImageView imageView, int emptyRes, int loadingRes, int failRes) {
		displayImage(uri, imageView, emptyRes, loadingRes, failRes, null);
	}

	public static void displayImage(String uri, ImageView imageView, Drawable emptyRes, Drawable loadingRes, Drawable failRes) {
		displayImage(uri, imageView, emptyRes, loadingRes, failRes, null);
	}

	public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		displayImage(uri, imageView, 0, 0, 0, listener);
	}

	public static void displayImage(String uri, ImageView imageView, Drawable emptyRes, Drawable loadingRes, Drawable failRes, ImageLoadingListener listener) {
		DisplayImageOptions options = getDefaultDisplayImageOptions(emptyRes, loadingRes, failRes);
		displayImage(uri, imageView, options, listener);
	}

	/**
	 * Only overload exposing scale=false, which keeps the full decoded size instead of fitting the
	 * view.
	 */
	public static void displayImage(String uri, ImageView imageView, Drawable emptyRes, Drawable loadingRes, Drawable failRes, boolean scale,
		ImageLoadingListener listener) {
		DisplayImageOptions options = getDefaultDisplayImageOptions(emptyRes, loadingRes, failRes, scale);
		displayImage(uri, imageView, options, listener);
	}

	public static void displayImage(String uri, ImageView imageView, int emptyRes, int loadingRes, int failRes, ImageLoadingListener listener) {
		DisplayImageOptions options = getDefaultDisplayImageOptions(emptyRes, loadingRes, failRes);
		displayImage(uri, imageView, options, listener);
	}

	/**
	 * Every displayImage overload ends here. Loading is asynchronous, and results arrive later
	 * through the wrappers. A Throwable raised synchronously, such as the loader's
	 * IllegalStateException when init was never called, is logged and dropped.
	 */
	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		SimpleImageLoadingListener loadingListener = getUniversalImageLoadingListener(listener);
		ImageLoadingProgressListener progressListener = getUniversalImageLoadingProgressListener(listener);
		try {
			ImageLoader.getInstance().displayImage(uri, imageView, options, loadingListener, progressListener);

		} catch (Throwable e) {
			LogUtil.e(TAG, "displayImage e[" + e + "]");
		}
	}

	public static void loadImage(String uri, ImageLoadingListener listener) {
		loadImage(uri, 0, 0, listener);
	}

	/**
	 * The target size is built only when both dimensions are nonzero; if either is 0 it stays null
	 * and the loader picks the size. Options are the plain 0, 0, 0 set. The bitmap is delivered to
	 * onLoadingComplete rather than returned.
	 */
	public static void loadImage(String uri, int targetWidth, int targetHeight, ImageLoadingListener listener) {
		ImageSize targetImageSize = null;
		if (targetWidth != 0 && targetHeight != 0) {
			targetImageSize = new ImageSize(targetWidth, targetHeight);
		}
		DisplayImageOptions options = getDefaultDisplayImageOptions(0, 0, 0);
		SimpleImageLoadingListener loadingListener = getUniversalImageLoadingListener(listener);
		ImageLoadingProgressListener progressListener = getUniversalImageLoadingProgressListener(listener);
		try {
			ImageLoader.getInstance().loadImage(uri, targetImageSize, options, loadingListener, progressListener);
		} catch (Throwable e) {
			LogUtil.e(TAG, "loadImage e[" + e + "]");
		}
	}

	public static Bitmap loadImageSync(String uri) {
		return loadImageSync(uri, 0, 0);
	}

	/**
	 * Blocking form of loadImage with the same size rule. Returns null if loading fails or throws,
	 * and in the throwing case also requests a collection.
	 */
	public static Bitmap loadImageSync(String uri, int targetWidth, int targetHeight) {
		Bitmap bitmap = null;
		ImageSize targetImageSize = null;
		if (targetWidth != 0 && targetHeight != 0) {
			targetImageSize = new ImageSize(targetWidth, targetHeight);
		}
		DisplayImageOptions options = getDefaultDisplayImageOptions(0, 0, 0);
		try {
			bitmap = ImageLoader.getInstance().loadImageSync(uri, targetImageSize, options);
		} catch (Throwable e) {
			LogUtil.e(TAG, "loadImageSync e[" + e + "]");
			gc();
		}
		return bitmap;
	}

	/**
	 * Absolute path of the disk-cached file for uri, or "" when the cache has no entry. Unlike the
	 * display methods, it does not catch errors from the loader.
	 */
	public static String getDiscFileName(String uri) {
		String discPath = "";
		File photoFile = ImageLoader.getInstance().getDiscCache().get(uri);
		if (photoFile != null) {
			discPath = photoFile.getAbsolutePath();
		}
		return discPath;
	}

	/**
	 * Clears the memory cache on a new thread, so the call returns before clearing finishes.
	 */
	public static void clearMemoryCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImageLoader.getInstance().clearMemoryCache();
				} catch (Throwable e) {
					LogUtil.e(TAG, "clearMemoryCache e[" + e + "]");
				}
			}
		}).start();
	}

	/**
	 * Clears the disk cache on the calling thread and calls over only after that succeeds. If
	 * clearing throws, over is never called and the error is only logged.
	 */
	public static void clearDiscCache(ClearListener listener) {
		try {
			ImageLoader.getInstance().clearDiskCache();
			listener.over();
		} catch (Throwable e) {
			LogUtil.e(TAG, "clearDiscCache e[" + e + "]");
		}
	}

	public interface ClearListener {
		void over();
	}

	/**
	 * Measures the disk cache directory through GetFileSizeUtil and returns its formatted size, or
	 * "" if measuring throws.
	 */
	public static String getFileSize(Context context) {
		String piccachesize = "";
		File f = ImageLoader.getInstance().getDiskCache().getDirectory();
		try {
			piccachesize = GetFileSizeUtil.getInstance().FormetFileSize(GetFileSizeUtil.getInstance().getFolderSize(f));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return piccachesize;

	}

	/**
	 * Stops a pending display into imageView; errors are logged.
	 */
	public void cancelDisplayTask(ImageView imageView) {
		try {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
		} catch (Throwable e) {
			LogUtil.e(TAG, "cancelDisplayTask e[" + e + "]");
		}
	}

	/**
	 * 计算解码时使用的inSampleSize（2的次幂）
	 * 
	 * Calculate an inSampleSize for use in a {@link BitmapFactory.Options}
	 * object when decoding bitmaps using the decode* methods from
	 * {@link BitmapFactory}. Half of each side is divided by the sample size
	 * until it fits the requested size and neither side exceeds 2048.
	 * 
	 * @param options
	 *            An options object with out* params already populated (run
	 *            through a decode* method with inJustDecodeBounds==true
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @return The value to be used for inSampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		// outWidth and outHeight must come from a bounds-only decode. The entry test uses the full
		// sizes, but the loop tests half of each side. Example: 4000 wide and 3000 high with a
		// 1280x1280 request gives halves 2000 and 1500. At 1 both exceed 1280, so the sample
		// becomes 2; at 2 they are 1000 and 750, so the result is 2.
		final int width = options.outWidth;
		int inSampleSize = 1;

		if ((height > reqHeight || width > reqWidth)) {
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;

			// 为了避免图片太大，或者报错OOM
			while ((heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) || heightRatio / inSampleSize > 2048 || widthRatio / inSampleSize > 2048) {

				// Doubling continues while both halved sides still exceed the request, or while
				// either exceeds 2048. Example: 10000x500 with a 1280 request gives halves 5000
				// and 250. 5000 and 2500 exceed 2048, but 1250 does not, so the result is 4 even
				// though the short side fit from the start.
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * 缩放位图，使其不超过指定宽高
	 */
	public static final Bitmap scaleBitmap(Bitmap bmp, int reqWidth, int reqHeight) {
		// Uses the smaller of the two ratios, so both sides fit and the proportions stay. Example:
		// 4000x3000 into 1280x1280 gives 0.32 and about 0.427, so 0.32 and a 1280x960 result. A
		// bitmap that already fits, a null, or a failed scale returns the input object. The input
		// is never recycled here, so when a new bitmap comes back the caller owns both.
		Bitmap temp = bmp;
		try {
			System.gc();
			Runtime.getRuntime().gc();
			if (temp != null && (temp.getWidth() > reqWidth || temp.getHeight() > reqHeight)) {
				float scalW = ((float) reqWidth / temp.getWidth());
				float scalH = ((float) reqHeight / temp.getHeight());
				float scal;
				if (scalW < scalH) {
					scal = scalW;
				} else {
					scal = scalH;
				}
				Matrix matrix = new Matrix();
				matrix.setScale(scal, scal);
				Bitmap zoom = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
				if (zoom != null) {
					temp = zoom;
				}

				System.gc();
				Runtime.getRuntime().gc();
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "scaleBitmap e[" + e + "]");
			gc();
		}
		return temp;
	}

	/**
	 * 功能描述：加载图片文件的Bitmap信息
	 * 
	 * @param fileName
	 *            图片文件路径
	 * @return 所加载的图片的Bitmap
	 */
	public static Bitmap getBitmap(String fileName, int reqWidth, int reqHeight, int degrees, boolean scale) {
		// With a size given, decodes in two passes: first only the bounds, to pick a power-of-two
		// sample, then the pixels in RGB_565. With scale set, the result is then fitted by
		// scaleBitmap, and finally EXIF rotation plus degrees is applied. Returns null if decoding
		// fails; if a later step throws, the bitmap built so far is returned.
		Bitmap bmp = null;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			if (reqWidth > 0 || reqHeight > 0) {
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(fileName, option);
				option.inSampleSize = calculateInSampleSize(option, reqWidth, reqHeight);
			}
			option.inPurgeable = true;
			option.inInputShareable = true;
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			// The first pass set inJustDecodeBounds; if it were left on, the real decode would
			// return no bitmap.
			option.inJustDecodeBounds = false;

			bmp = BitmapFactory.decodeFile(fileName, option);
			if (bmp != null) {
				if (scale) {
					bmp = scaleBitmap(bmp, reqWidth, reqHeight);
				}

				int rotate = 0;
				ExifInterface exifInterface = new ExifInterface(fileName);
				int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				// Only the three pure rotations are handled. Mirrored orientations and a missing
				// tag (ORIENTATION_UNDEFINED) leave rotate at 0.
				switch (result) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotate = 270;
						break;
				}
				// Extra degrees add to the EXIF angle: a ROTATE_90 tag with degrees 90 turns the
				// image 180. A total of 0, for example -90 with a ROTATE_90 tag, skips rotation
				// entirely.
				rotate = rotate + degrees;
				if (rotate != 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(rotate);
					Bitmap zoom = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
					if (zoom != null) {
						bmp = zoom;
					}
				}
			}

		} catch (Throwable e) {
			LogUtil.e(TAG, "getBitmap reqWidth[" + reqWidth + "] reqHeighte[" + reqHeight + "] e[" + e.toString() + "]");
			gc();
		}
		return bmp;
	}

	/**
	 * 压缩图片，并保存到缓存目录
	 * 
	 * @param fileFullPath
	 *            文件全路径名
	 * @param reqWidth
	 *            指定保存的宽度
	 * @param reqHeight
	 *            指定保存的高度
	 * @param degrees
	 *            额外旋转的度数
	 * @return String 文件名
	 */
	public static String compressImage(Context context, String fileFullPath, int reqWidth, int reqHeight, int degrees) {
		// Decodes with sampling, fitting and EXIF rotation, then hands the bitmap to the overload
		// below, which recycles it. A file that cannot be decoded yields a null bitmap and so a
		// null path.
		Bitmap temp = getBitmap(fileFullPath, reqWidth, reqHeight, degrees, true);
		return compressImage(context, temp, reqWidth, reqHeight);
	}

	/**
	 * 压缩图片，并保存到缓存目录；完成后回收传入的位图
	 * 
	 * @param bmp
	 *            要压缩的位图
	 * @param reqWidth
	 *            指定保存的宽度
	 * @param reqHeight
	 *            指定保存的高度
	 * @return String 文件名
	 */
	public static String compressImage(Context context, Bitmap bmp, int reqWidth, int reqHeight) {
		// savePath stays null when bmp is null or any step throws; callers test the result with
		// TextUtils.isEmpty.
		String savePath = null;
		Bitmap temp = bmp;
		try {
			if (temp != null) {
				// scaleBitmap may return bmp itself, so temp and bmp can be the same object. The
				// finally block checks isRecycled so that object is not recycled twice.
				temp = scaleBitmap(temp, reqWidth, reqHeight);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				temp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				int size = 100;

				int length = baos.toByteArray().length;
				// Quality drops by a step chosen from the current size until the JPEG is at most
				// 512000 bytes: 50 above 2560000 bytes, 30 above 1536000, 10 above 1024000,
				// otherwise 5. Example: 3000000 bytes moves to quality 50; if that gives 800000,
				// the next pass uses 45.
				while (length > MAX_INSERT_FILE_SIZE) {
					baos.reset();

					if (length > 2.5 * 1024 * 1000) {
						size = size - 50;
					} else if (length > 1.5 * 1024 * 1000) {
						size = size - 30;
					} else if (length > 1 * 1024 * 1000) {
						size = size - 10;
					} else {
						size = size - 5;
					}

					temp.compress(Bitmap.CompressFormat.JPEG, size, baos);
					length = baos.toByteArray().length;
				}

				// The bytes are already under the limit, so the byte-array overload writes them
				// without re-encoding. The empty name makes it use a temporary file name with a
				// .jpg extension.
				savePath = saveImageFile(context, baos.toByteArray(), Bitmap.CompressFormat.JPEG, "");
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "compressImage e[" + e.toString() + "]");
			gc();
		} finally {
			// The input and any scaled copy are recycled on success as well as failure, so callers
			// must not touch bmp after this call.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			if (temp != null && !temp.isRecycled()) {
				temp.recycle();
			}
			gc();
		}
		return savePath;
	}

	/**
	 * Crops the centered square of the shorter side and rounds its corners with radius px.
	 * Example: 300x200 gives size 200 and source rectangle (50,0)-(250,200). The opaque rounded
	 * rectangle drawn first is a mask: SRC_IN keeps bitmap pixels only where that shape has alpha.
	 * A non-null input is recycled in every case, and null is returned on failure.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, float px) {
		Bitmap out = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			int size = width < height ? width : height;

			out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);

			final Paint paint = new Paint();
			final Rect srcR = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
			final Rect dstR = new Rect(0, 0, size, size);
			final RectF rectF = new RectF(dstR);

			paint.setAntiAlias(true);

			// Starts fully transparent, so the corners outside the mask stay empty; the output is
			// ARGB_8888 because those corners need alpha.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0XFF424242);
			canvas.drawRoundRect(rectF, px, px, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, srcR, dstR, paint);
		} catch (Throwable e) {
			gc();
			out = null;
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		return out;
	}

	/**
	 * 保存图片到缓存目录（以JPEG压缩，format只决定文件后缀）
	 * 
	 * @param bmp
	 * @return 保存的文件路径
	 */
	public static String saveImageFile(Context context, Bitmap bmp, Bitmap.CompressFormat format) {
		return saveImageFile(context, bmp, format, "");
	}

	/**
	 * 保存图片到缓存目录（以JPEG压缩，format只决定文件后缀）
	 * 
	 * @param bmp
	 * @param fileName
	 *            自定义文件名
	 * @return 保存的文件路径
	 */
	public static String saveImageFile(Context context, Bitmap bmp, Bitmap.CompressFormat format, String fileName) {
		// Encodes with the same stepped quality loop as compressImage, then writes through the
		// byte-array overload. Returns "" for a null bitmap, and the input bitmap is not recycled.
		Bitmap temp = bmp;
		ByteArrayOutputStream baos = null;
		if (temp != null) {
			try {
				baos = new ByteArrayOutputStream();
				temp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				int size = 100;

				int length = baos.toByteArray().length;
				while (length > MAX_INSERT_FILE_SIZE) {
					baos.reset();

					if (length > 2.5 * 1024 * 1000) {
						size = size - 50;
					} else if (length > 1.5 * 1024 * 1000) {
						size = size - 30;
					} else if (length > 1 * 1024 * 1000) {
						size = size - 10;
					} else {
						size = size - 5;
					}

					temp.compress(Bitmap.CompressFormat.JPEG, size, baos);
					length = baos.toByteArray().length;
				}
			} catch (Throwable e) {
				LogUtil.e(TAG, "compressImage e[" + e.toString() + "]");
				gc();
			}
		}

		if (baos == null) {
			return "";
		}

		return saveImageFile(context, baos.toByteArray(), format, fileName);
	}

	/**
	 * 保存图片数据到缓存目录
	 * 
	 * @param bytes
	 * @param fileName
	 *            自定义文件名
	 * @return 保存的文件路径，失败时为空
	 */
	public static String saveImageFile(Context context, byte[] bytes, Bitmap.CompressFormat format, String fileName) {
		// Builds the cache directory path plus name plus extension. The name is fileName, or
		// FileUtil.getTempFileName() when fileName is null or empty, and the extension comes from
		// format; any other format gets no extension. An existing file is deleted and replaced.
		// Returns "" when an exception is thrown.
		String filePath = "";
		try {
			String savePath = "";
			switch (format) {
				case JPEG:
					savePath = ".jpg";
					break;
				case WEBP:
					savePath = ".webp";
					break;
				case PNG:
					savePath = ".png";
					break;
				default:
					break;
			}

			String folderPath = getCacheDirectory(context);
			if (TextUtils.isEmpty(fileName)) {
				savePath = FileUtil.getTempFileName() + savePath;
			} else {
				savePath = fileName + savePath;
			}
			// Adds a separator only when the cache path lacks a trailing one, so the path never
			// gets a doubled separator.
			if (folderPath.endsWith(File.separator)) {
				filePath = folderPath + savePath;
			} else {
				filePath = folderPath + File.separator + savePath;
			}

			File file = new File(filePath);
			// If the path names a directory, or an existing file cannot be deleted, the method
			// logs and returns the path without writing the bytes.
			if (file.exists()) {
				if (!file.isFile()) {
					LogUtil.i(TAG, "saveImageFile folder err");
					return filePath;
				} else {
					if (!file.delete()) {
						LogUtil.i(TAG, "saveImageFile delete fail");
						return filePath;
					}
				}
			}

			file.createNewFile();

			OutputStream outStream = new FileOutputStream(file);
			outStream.write(bytes);
			outStream.close();

		} catch (Throwable e) {
			filePath = "";
			LogUtil.e(TAG, "saveImageFile e[" + e.toString() + "]");
		}

		return filePath;
	}

	/**
	 * Directory chosen by the loader's StorageUtils for this context; every saveImageFile overload
	 * writes here.
	 */
	public static String getCacheDirectory(Context context) {
		return StorageUtils.getCacheDirectory(context).getAbsolutePath();
	}

	/**
	 * 
	 * 功能描述：把位图以指定质量转换为字节数组
	 * 
	 * @param bmp
	 *            位图
	 * @param quality
	 *            转换的质量（1~100）
	 * @return 转换后的字节数组
	 */
	public static byte[] bitmapToByteArray(Bitmap bmp, int quality, boolean isNeedRecycle) {
		// Always encodes JPEG at the given quality and returns null for a null bitmap or on
		// failure. The bitmap is recycled only after its bytes exist, and only when isNeedRecycle
		// is set.
		byte[] bs = null;
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
			bs = output.toByteArray();
			output.close();

			if (isNeedRecycle) {
				bmp.recycle();
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "bitmapToByteArray e[" + e + "]");
			gc();
		}
		return bs;
	}

	/**
	 * Scales to exactly thumbWidth by thumbHeight, ignoring the source proportions, then encodes
	 * at quality 50. Returns null for a null bitmap or on failure.
	 */
	public static byte[] bitmapToThumb(Bitmap bmp, int thumbWidth, int thumbHeight, boolean isNeedRecycle) {
		byte[] thumbData = null;

		if (bmp != null) {
			try {
				Bitmap zoom;
				zoom = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
				if (zoom != null) {
					thumbData = bitmapToByteArray(zoom, 50, false);
				}

				if (isNeedRecycle) {
					bmp.recycle();
				}
			} catch (Throwable e) {
				LogUtil.e(TAG, "bitmapToThumb e[" + e + "]");
				gc();
			}
		}
		return thumbData;
	}

	/**
	 * Rotates about the center. createBitmap grows the result to the rotated bounds, so 90 degrees
	 * swaps width and height. The source is recycled when a new bitmap is made. Returns null for
	 * angle 0, a null input, or out of memory, so a caller passing a possible 0 must keep its own
	 * reference.
	 */
	public static final Bitmap rotationBitmap(Bitmap srcBitmap, float angle) {
		Bitmap out = null;
		if (angle != 0 && srcBitmap != null) {
			Matrix m = new Matrix();
			m.setRotate(angle, (float) srcBitmap.getWidth() / 2, (float) srcBitmap.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
				if (srcBitmap != b2) {
					srcBitmap.recycle();
				}
				out = b2;
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
				gc();
				return null;
			}
		}
		return out;
	}

	/**
	 * 如果太大，该方法会溢出 把位图绕中心点旋转一定的角度
	 * 
	 * @param srcBitmap
	 * @param angle
	 * @return
	 */
	public static final Bitmap rotationBitmap2(Bitmap srcBitmap, float angle) {
		// Same rotation, but the source is left for the caller to recycle, so both bitmaps are
		// held at once.
		Bitmap out = null;
		if (angle != 0 && srcBitmap != null) {
			Matrix m = new Matrix();
			m.setRotate(angle, (float) srcBitmap.getWidth() / 2, (float) srcBitmap.getHeight() / 2);
			try {
				out = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
				return null;
			}
		}
		return out;
	}

	/**
	 * 1、sampleSize=2，宽高压缩为原来的1除以2，像素压缩为原来的1除以4 2、sampleSize=8，宽高压缩为原来的1除以8，像素压缩为原来的1除以64
	 * 当初始值<=8时取不小于它的2的次幂，否则向上取8的倍数
	 * 
	 * @param options
	 * @param minSideLength
	 *            压缩后画布长宽中的较小值（长宽中最小值最接近该值）,-1表示没有该限制
	 * @param maxNumOfPixels
	 *            压缩后画布像素总量,-1表示没有该限制
	 * @return 压缩因子,原图尺寸是其倍数
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// Examples: an initial 3 gives 4, 5 gives 8, and 11 gives (11 + 7) / 8 * 8 = 16.
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 根据像素总量限制求下限，根据最短边限制求上限，得出初始压缩倍数
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

		// lowerBound is the smallest factor whose square brings the pixel count under
		// maxNumOfPixels. upperBound is the largest factor keeping both sides at least
		// minSideLength, or 128 with no side limit. Example: 4000x3000 with a 384000-pixel limit
		// gives sqrt(12000000 / 384000) = 5.59, so 6. With no side limit the upper bound is 128,
		// so 6 is returned and computeSampleSize turns it into 8.
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
			Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Read bitmap from drawable resource
	 */
	public static Bitmap readFromDrawable(Context context, int resId) {
		// Full decode of the resource; returns null on failure.
		Resources r = context.getResources();
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(r, resId);
		} catch (Throwable e) {
			LogUtil.e(TAG, "readFromDrawable e[" + e + "]");
			gc();
		}
		return bitmap;
	}

	/**
	 * Bounds are set to the intrinsic size, so the drawable has a draw area without the caller
	 * sizing it. Returns null on failure.
	 */
	public static Drawable getDrawable(Context context, int source) {
		Drawable d = null;
		try {
			d = context.getResources().getDrawable(source);
			if (d != null) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "getDrawable e[" + e + "]");
			gc();
		}
		return d;
	}

	/**
	 * 将Bitmap保存至SD卡
	 * 
	 * @param saveBitmap
	 * 
	 * @return 保存的文件路径，失败时为空
	 */
	@SuppressLint("NewApi")
	public static String savePhoto(Context context, Bitmap saveBitmap) {
		// Writes a full-quality JPEG, named by the current time in milliseconds, to external
		// storage, then broadcasts a media scan so the file enters the media store. Shows a toast
		// for each outcome. Returns "" when the bitmap is null, storage is not mounted, or writing
		// fails. The bitmap is not recycled.
		String path = "";
		if (saveBitmap == null) {
			ToastUtil.show(context, "保存失败\nSaveBitmap == null");
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 获得sd卡的路径
				File file = null;
				// Environment.DIRECTORY_DCIM exists only from API 8, so older versions use a fixed
				// folder name instead.
				String dir=Build.VERSION.SDK_INT > 7 ? Environment.DIRECTORY_DCIM : "kuaileyunqi";
				String filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ dir;
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ dir
						+ File.separator + System.currentTimeMillis() + ".jpg";
				try {
					File f = new File(filePath);
					if(!f.exists()){
						f.mkdirs();
					}
					file = new File(path);
					FileOutputStream fos = new FileOutputStream(file);
					saveBitmap
							.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
					Uri data = Uri.parse("file://" + path);
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
					context.sendBroadcast(intent);
					ToastUtil.show(context, "图片保存成功！");
				} catch (Throwable e) {
					e.printStackTrace();
					gc();
					path = "";
				}
			} else {
				ToastUtil.show(context, "SD卡不可用");
				path = "";
			}
		}
		return path;
	}

	/**
	 * height and weight are used only as their product, which is the pixel budget for
	 * computeSampleSize. Example: 800 and 480 give 384000 pixels, so a 4000x3000 photo is sampled
	 * by 8 to 500x375. The result is then rotated by the EXIF angle. If decoding or reading EXIF
	 * throws, the bitmap decoded so far, possibly null, is returned.
	 */
	public static Bitmap geAutoRotatedBitmap(String file, int height, int weight) {
		// 将输入流第一次转化为Bitmap,记录原始图片的宽高信息
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		LogUtil.d("height|weight:" + height + "|" + weight);
		// 根据原始图片的宽高信息和限制值，求出将原始图片缩小为近似该限制值的多少倍
		opts.inSampleSize = computeSampleSize(opts, -1, height * weight);
		opts.inJustDecodeBounds = false;

		Bitmap orignBitmap = null;
		try {
			orignBitmap = BitmapFactory.decodeFile(file, opts);
			// 判断图片是否需要旋转
			ExifInterface exifInterface = new ExifInterface(file);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			LogUtil.d(TAG, "orientation:" + orientation);
			// 根据EXIF方向信息确定旋转角度
			int rotate = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			}
			// rotationBitmap recycles the unrotated bitmap, so only the rotated one survives. On
			// out of memory it returns null, and so does this method.
			if (rotate > 0) {
				orignBitmap = ImageUtil.rotationBitmap(orignBitmap, rotate);
				LogUtil.d(TAG, " try to rotate, orientation:" + orientation);
			}

		} catch (Throwable e) {
			gc();
		}
		return orignBitmap;
	}

	/*
	 * 压缩图片(直接获取 Bitmap)
	 */
	public static Bitmap getReqBitmap(Context context, String path) {
		// Decodes the whole file without sampling, then scales it so its width equals the screen
		// width and the aspect ratio is kept. Example: 500x1000 on a 1080-pixel screen gives
		// height 2160 and a scale of 2.16 on both axes. Returns null if decoding failed, or the
		// unscaled bitmap if scaling throws.
		Bitmap mBitmap = null;
		int width;
		try {
			mBitmap = BitmapFactory.decodeFile(path);
			int w = mBitmap.getWidth(); // 得到图片的宽
			int h = mBitmap.getHeight(); // 得到图片的高
			width = ScreenUtil.getScreenWidth(context);
			int height = (int) ((float) mBitmap.getHeight() / mBitmap.getWidth() * (ScreenUtil.getScreenWidth(context))); // 按原比例计算的高
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) width / w);
			float scaleHeight = ((float) height / h);
			matrix.postScale(scaleWidth, scaleHeight);
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
		} catch (Throwable e) {
			e.printStackTrace();
			gc();
		}
		return mBitmap;
	}

	/**
	 * Walks the map in insertion order. Each non-null value is a file path that is compressed into
	 * the cache directory, and the saved copy is then read back through the loader at 65 dp square
	 * as a preview. Entries whose compression gives no path are skipped, so the list can be
	 * shorter than the map, and keys are not kept. A throw ends the loop and returns what was
	 * collected.
	 */
	public static ArrayList<ImageBean> getMorePhotoPath(Context context, LinkedHashMap<Integer, String> temp, int mBitmapW, int mBitmapH) {
		ArrayList<ImageBean> mImageBean = new ArrayList<ImageBean>();
		try {

			Iterator<Integer> iterator = temp.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				String url = temp.get(key);
				if (url != null) {

					ImageBean imagebean = new ImageBean();

					// 压缩并标准化所有图片
					imagebean.path = ImageUtil.compressImage(context, url, mBitmapW, mBitmapH, 0);
					if (!TextUtils.isEmpty(imagebean.path)) {
						imagebean.bitmap = ImageUtil.loadImageSync(ImageUtil.URI_PREFIX_FILE + imagebean.path, ScreenUtil.dip2px(context, 65), ScreenUtil.dip2px(context, 65));
						mImageBean.add(imagebean);
					}

				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
			gc();
		}
		return mImageBean;
	}

	/**
	 * Same steps as getMorePhotoPath, taking paths from a list in list order.
	 */
	public static ArrayList<ImageBean> getMoreImagePath(Context context, ArrayList<String> temp, int mBitmapW, int mBitmapH) {
		ArrayList<ImageBean> mImageBean = new ArrayList<ImageBean>();
		try {
			for (String url : temp) {
				if (url != null) {
					ImageBean imagebean = new ImageBean();
					imagebean.path = ImageUtil.compressImage(context, url, mBitmapW, mBitmapH, 0);
					if (!TextUtils.isEmpty(imagebean.path)) {
						imagebean.bitmap = ImageUtil.loadImageSync(ImageUtil.URI_PREFIX_FILE + imagebean.path, ScreenUtil.dip2px(context, 65), ScreenUtil.dip2px(context, 65));
						mImageBean.add(imagebean);
					}
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
			gc();
		}
		return mImageBean;
	}

	/**
	 * Returns the compressed copy's path, which is null when the file cannot be decoded; only if
	 * compressImage throws is the original path returned.
	 */
	public static String getPhotoPath(Context context, String path, int mBitmapW, int mBitmapH) {
		try {
			// 压缩并标准化图片
			path = ImageUtil.compressImage(context, path, mBitmapW, mBitmapH, 0);
			return path;
		} catch (Throwable e) {
			e.printStackTrace();
			gc();
		}
		return path;
	}

	/**
	 * 获取指定图片的宽度
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int getImageWidth(Context context, int id) {
		// A bounds-only decode reads the size without allocating pixels. Returns 0 only when a
		// Throwable is caught.
		int result = 0;
		try {
			BitmapFactory.Options optsBmp = new BitmapFactory.Options();
			optsBmp.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), id, optsBmp);
			result = optsBmp.outWidth;
		} catch (Throwable e) {
			gc();
		}
		LogUtil.i(TAG, "getImageWidth result[" + result + "]");
		return result;
	}

	/**
	 * 获取指定图片的高度
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int getImageHeight(Context context, int id) {
		// Same bounds-only read as getImageWidth, returning outHeight instead.
		int result = 0;
		try {
			BitmapFactory.Options optsBmp = new BitmapFactory.Options();
			optsBmp.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), id, optsBmp);
			result = optsBmp.outHeight;
		} catch (Throwable e) {
			gc();
		}
		LogUtil.i(TAG, "getImageHeight result[" + result + "]");
		return result;
	}

	/**
	 * Logs and requests a collection; the runtime is free to ignore the request. Many catch blocks
	 * here call it after a decoding or memory failure.
	 */
	public static void gc() {
		LogUtil.i(TAG, "gc");
		System.gc();
	}

	/*
	 * 图片质量压缩方法（根据Bitmap图片压缩到指定KB以内）
	 * */
	public static Bitmap compressImage(Bitmap image, int size) {
		// size is a limit in KB, compared using integer division, so 102399 bytes counts as 99 KB
		// and passes a 99 KB limit. The first pass inside the loop re-encodes at 100 again, so
		// quality first falls to 90 on the second pass. The result is a new decode of the final
		// JPEG; the input is not recycled. Returns null on failure.
		Bitmap bitmap=null;
		ByteArrayOutputStream baos =null;	
		ByteArrayInputStream isBm=null;
		try {
			baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法， 这里质量 压缩100， 把压缩后的数据存放到baos中
			int options = 100;
			while (baos.toByteArray().length / 1024 > size) { // 循环判断压缩后图片是否大于size kb,大于继续压缩
				baos.reset(); // 重置baos即清空baos
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;// 每次都减少10
			}
			isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
			bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生产图片
		} catch (Throwable e) {
			e.printStackTrace();
			System.gc();
		}finally
		{			
			try {
				if(isBm!=null)
				isBm.close();
				if(baos!=null)
					baos.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Same full decode as readFromDrawable, but returns null without logging or requesting a
	 * collection.
	 */
	public static Bitmap getResourcesToBitmap(Context context, int res) {
		Bitmap bitmap = null;
		try {

			bitmap = BitmapFactory.decodeResource(context.getResources(), res);

		} catch (Throwable e) {
			return null;
		}

		return bitmap;
	}

	/**
	 * Recycles only a non-null bitmap that is not yet recycled, so calling it twice on the same
	 * bitmap is harmless; any error is ignored.
	 */
	public static void RecyclerBitmap(Bitmap bitmap) {
		try {

			if (bitmap != null && !bitmap.isRecycled()) {

				bitmap.recycle();
			}
		} catch (Throwable e) {

		}

	}
}
