/*
 * Downloads a track's lyrics file on a background thread and reports success to the launching
 * context. doInBackground streams info.musicLrc over HTTP into MusicUtils.getLrcPath(info).
 * onPostExecute then passes the boolean result and the musicPlay string back through
 * LrcDownCallBack.
 */
package com.lorretix.platform.api.mobile_baby_listen.download;

import android.content.Context;
import android.os.AsyncTask;

import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;
import com.lorretix.platform.api.mobile_baby_listen.utils.MusicUtils;
import com.lorretix.platform.music.MusicPlayConst;
import com.lorretix.platform.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class LrcDownTask extends AsyncTask<Void, Void, Boolean> implements MusicPlayConst {

	private static final String TAG = LrcDownTask.class.getSimpleName();

	private BMusicInfo mInfo;
	private LrcDownCallBack mCallBack;
	private String mMusicPlay;

	public interface LrcDownCallBack {
		void lrcCallBack(final boolean isSuccess,String playMode);
	}

	/**
	 * The context must implement LrcDownCallBack, or this cast throws ClassCastException.
	 */
	public LrcDownTask(Context context, String musicPlay, BMusicInfo info) {
		mInfo = info;
		mMusicPlay = musicPlay;
		mCallBack = (LrcDownCallBack) context;
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		LogUtil.d(TAG, "onPostExecute");
		if (mCallBack != null) {
			mCallBack.lrcCallBack(aBoolean, mMusicPlay);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		LogUtil.d(TAG, "doInBackground");
		return downloadLrc(mInfo);
	}

	private boolean downloadLrc(BMusicInfo info) {
		String path = MusicUtils.getLrcPath(info);
		RandomAccessFile fos = null;
		try {
			URL url = new URL(info.musicLrc);
			// Mode rwd writes each chunk's content to storage synchronously.
			fos = new RandomAccessFile(path, "rwd");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			InputStream is = con.getInputStream();
			// The content length is only logged; the copy loop reads until end of stream instead.
			int contentLength = con.getContentLength();

			LogUtil.d(TAG, " 新的下载 contentLength = " + contentLength);

			byte[] buffer = new byte[1024];
			long reads = -1;
			while ((reads = is.read(buffer)) != -1) {
				fos.write(buffer, 0, (int) reads);
			}

			LogUtil.d(TAG, " 下载成功 ");

			return true;
		} catch (Throwable e) {
			File  fileLrc = new File(MusicUtils.getLrcPath(info));
			if(fileLrc.exists()){
				fileLrc.delete();
			}
			e.printStackTrace();
			LogUtil.d(TAG, " 下载失败 e [" + e + "] ");
			return false;
		} finally {
			// The file is closed on both the success and failure paths; close errors are only
			// printed.
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}
