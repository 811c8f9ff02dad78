package com.mivolor.mama.kituri.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class ImageUtility {

	/**
	 * 读取 path 的图片，缩放到 width x height 并做成圆角；文件不能解码时返回 null
	 */
	public static Bitmap getRoundedCornerPic(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		if (source == null) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = Math.min(width, height) / 10f;
		new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return output;
	}
}
