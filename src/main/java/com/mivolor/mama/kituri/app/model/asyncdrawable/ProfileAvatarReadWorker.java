/*
 * Loads a profile avatar off the calling thread and shows it in an ImageView. doInBackground
 * resolves the large-avatar file path for the key and calls TaskCache.waitForPictureDownload for
 * that path. It then decodes the file into a rounded-corner bitmap sized to the profile avatar
 * dimensions. onPostExecute shows the bitmap and stores it in the application's LRU bitmap cache
 * under the same key; when the result is null, it clears the view to transparent.
 */
package com.mivolor.mama.kituri.app.model.asyncdrawable;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.mivolor.mama.R;
import com.mivolor.mama.kituri.app.KituriApplication;
import com.mivolor.mama.kituri.app.model.MyAsyncTask;
import com.mivolor.mama.kituri.app.utils.FileManager;
import com.mivolor.mama.kituri.app.utils.ImageUtility;

public class ProfileAvatarReadWorker extends MyAsyncTask<String, Integer, Bitmap> {
	private ImageView view;
	private KituriApplication globalContext;
	private String data = "";
	private LruCache<String,Bitmap> lruCache;

	public ProfileAvatarReadWorker(ImageView imageView, String key) {
		view = imageView;
		globalContext = KituriApplication.getInstance();
		// The key given here is what selects the file and the cache entry; the params passed to
		// doInBackground are not read.
		data = key;
		lruCache = KituriApplication.getInstance().getBitmapCache();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		// A cancelled task skips the path lookup, the wait and the decode, and returns null.
		if (!isCancelled()) {
			String path = FileManager.getFilePathFromUrl(data,
					FileManager.FileLocationMethod.avatar_large);
			TaskCache.waitForPictureDownload(data, null, path,
					FileManager.FileLocationMethod.avatar_large);
			// Width and height come from dimension resources in pixels, so the decode targets the
			// avatar's on-screen size.
			int width = globalContext.getResources().getDimensionPixelSize(
					R.dimen.profile_avatar_width);
			int height = globalContext.getResources()
					.getDimensionPixelSize(R.dimen.profile_avatar_height);
			bitmap = ImageUtility.getRoundedCornerPic(path, width,
					height);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (null != bitmap){
			view.setVisibility(View.VISIBLE);
			view.setImageBitmap(bitmap);
			// Cached under the same key that chose the file.
			lruCache.put(data, bitmap);
		} else {
			view.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
}
