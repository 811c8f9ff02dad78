/*
 * Wraps the Android system DownloadManager as a shared singleton that downloads queued music items
 * one at a time. addDownLoadQueue appends an item and, when DownLoadDataManager's status is 0,
 * marks it 1 and passes it to onDownLoadClick, which enqueues a system request and persists its id
 * through ProfileUtil. A ContentObserver and an ACTION_DOWNLOAD_COMPLETE receiver both call
 * updateStatus, which posts progress to DownloadHandler. Completion and removal post codes 1 to 3,
 * which notify item listeners and update DownLoadDataManager. init must run before anything else,
 * and every handler case reads the shared mDownLoadData.
 */
package com.lorretix.platform.api.mobile_baby_listen.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorretix.R;
import com.lorretix.platform.api.mobile_baby_listen.db.dao.MusicDbManager;
import com.lorretix.platform.api.mobile_baby_listen.utils.MusicUtils;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.lorretix.platform.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载管理(基于DownLoadManager系统下载器)
 */
public class DownLoadManager {
	private static final String TAG = DownLoadManager.class.getSimpleName();
	private DownloadManager mDownloadManager; //系统下载器
	/**
	 * Id of the one system download being tracked. It is written to ProfileUtil after each enqueue
	 * and read back in init and in the completion receiver, so a download started before a restart
	 * can still be matched.
	 */
	private long mDownloadId = 0; //下载器ID
	private DownContentObserver mDownloadObserver; 
	private DownLoadCompleteReceiver mCompleteReceiver;  //下载结束广播接收器
	private Context mContext;
	private DownloadManagerPro mDownloadManagerPro;
	private boolean flag_is_signle_task = false;

	private ArrayList<DownLoadData> mDownLoadList = new ArrayList<DownLoadData>();
	/**
	 * Built with the no-argument Handler constructor during field initialisation, so messages run
	 * on the looper of the thread that first calls getInstance.
	 */
	private DownloadHandler mHandler = new DownloadHandler();
	/**
	 * Item most recently passed to onDownLoadClick; the completion receiver and every handler case
	 * report against it.
	 */
	private DownLoadData mDownLoadData;

	private static DownLoadManager mInstance = null;

	private DownLoadManager() {
	}

	public static DownLoadManager getInstance() {
		if (mInstance == null) {
			mInstance = new DownLoadManager();
		}
		return mInstance;
	}

	/**
	 * Other methods use mContext and mDownloadManager, so this must run first; any failure is
	 * swallowed and leaves those fields null.
	 */
	public void init(Context context) {
		try {
			LogUtil.d(TAG,"init");
			mContext = context.getApplicationContext();
			mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
			mDownloadManagerPro = new DownloadManagerPro(mDownloadManager);
			
			mDownloadObserver = new DownContentObserver();
			mCompleteReceiver = new DownLoadCompleteReceiver();
			
			mContext.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			
			mDownloadId = ProfileUtil.getDownLoadId(mContext);
			mContext.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, mDownloadObserver);//注册监听下载变化对象
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DownLoadData> getDownLoadList() {
		return mDownLoadList;
	}

	public void onDestroy() {
		LogUtil.d(TAG,"onDestroy");
		try {
			if (mDownloadObserver != null) {
				mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
			}
			if (mCompleteReceiver != null) {
				mContext.unregisterReceiver(mCompleteReceiver);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The system download is cancelled and message 1 is posted only when a download is active
	 * (status 1) and the queue is non-empty. The service is stopped in both cases unless an
	 * earlier step throws.
	 */
	public void removeAllTask() {
		try {
			LogUtil.d(TAG,"removeAllTask");
			if (DownLoadDataManager.getInstance().getStatus() == 1 && mDownLoadList.size() > 0) {
				mDownloadManager.remove(mDownloadId);//停止系统下载
				DownLoadDataManager.getInstance().setStatus(0);
				mHandler.sendMessage(mHandler.obtainMessage(1));//同步状态
			}
			DownloadMusicService.stopService(mContext);//关闭服务
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Matches by musicId and channel id, not by identity: for example, data (7, 2) matches a
	 * queued item (7, 2) even if it is a different object. A match is removed from the queue. Only
	 * if that match has status 1 are the system download cancelled and message 2 posted, and then
	 * the caller's object, not the match, is marked 3.
	 */
	public void removeDownLoadTask(DownLoadData data) {
		LogUtil.d(TAG,"removeDownLoadTask");
		DownLoadData currentTemp = null;
		try {
			for (DownLoadData datatemp : mDownLoadList) {
				if (datatemp.info.musicId == data.info.musicId && datatemp.info.channelInfo.id == data.info.channelInfo.id) {
					currentTemp = datatemp;
					break;
				}
			}
			if (currentTemp != null) {
				mDownLoadList.remove(currentTemp);
				if (currentTemp.status == 1) {
					data.status = 3;
					mDownloadManager.remove(mDownloadId);//停止系统下载
					mHandler.sendMessage(mHandler.obtainMessage(2) );//同步状态
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void addDownLoadQueue(DownLoadData data) {
		try {
			LogUtil.d(TAG,"addDownLoadQueue");
			mDownLoadList.add(data);
			DownloadMusicService.launch(mContext);

			// Existence is checked at getMusicPath, but the file deleted is the one built from
			// getDownloadMusicPath and getFileName.
			if (MusicUtils.fileIsExists(MusicUtils.getMusicPath(data.info))) {
				File fileMp3 = new File(MusicUtils.getDownloadMusicPath(), MusicUtils.getFileName(data.info));
				if (fileMp3.exists()) {
					fileMp3.delete();
				}
			}

			// Status 1 means a download is running, so the item waits with status 0 and progress
			// 0. Status 0 makes the item active at once. Any other status leaves the item queued
			// and untouched.
			if (DownLoadDataManager.getInstance().getStatus() == 1) {
				data.status = 0;
				data.progress = 0;
			} else if (DownLoadDataManager.getInstance().getStatus() == 0) {
				data.status = 1;
				DownLoadDataManager.getInstance().setStatus(1);
				onDownLoadClick(data);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * If building or enqueueing the request throws, the item is marked 3, removed through
	 * removeDownLoadTask, and message 2 is posted.
	 */
	public void onDownLoadClick(DownLoadData data) {
		LogUtil.d(TAG,"onDownLoadClick");
		try {
			try {
				mDownLoadData = data;
				/**
				 * 创建文件夹，获取音频
				 */
				if (!MusicUtils.isAvaiableSpace(50)) {   //空间不足
					// Too little space abandons the whole queue through removeAllTask, not just
					// this item.
					ToastUtil.show(mContext, R.string.space_not_enough);
					removeAllTask();
					return;
				}
				if (!MusicUtils.fileIsExists(MusicUtils.getDownloadMusicPath())) {
					MusicUtils.createMusicFile();
				}
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownLoadData.info.musicUrl));
				// Android 10+ 只接受系统公共目录名，这里直接给出同一个文件 lorretix/music/xxx.mp3
				request.setDestinationUri(Uri.fromFile(new File(MusicUtils.getMusicPath(mDownLoadData.info))));
				
				request.setTitle(mContext.getResources().getString(R.string.app_name));
				request.setDescription(mDownLoadData.info.musicName);
				request.setVisibleInDownloadsUi(false);
				request.setShowRunningNotification(false); 
				mDownloadId = mDownloadManager.enqueue(request);
				ProfileUtil.setDownLoadId(mContext, mDownloadId);
				updateStatus();
			} catch (Throwable e) {
				mDownLoadData.status = 3;
				removeDownLoadTask(mDownLoadData);
				mHandler.sendMessage(mHandler.obtainMessage(2));//同步状态
			}
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Only the broadcast whose id equals the persisted id is handled. Success records the item in
	 * MusicDbManager and posts message 3. Failure deletes the record and drops the item from the
	 * queue. Any other status only refreshes progress.
	 */
	private class DownLoadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				mDownloadId = ProfileUtil.getDownLoadId(mContext);
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (id == mDownloadId) {
					updateStatus();
					if (mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_SUCCESSFUL) {   //download successful
						LogUtil.d(TAG,"STATUS_SUCCESSFUL");
						MusicDbManager.getInstance(mContext).addMusicDownRecord(mDownLoadData.info);
						mHandler.sendMessage(mHandler.obtainMessage(3));
					} else if (mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_FAILED) {
						LogUtil.d(TAG,"STATUS_FAILED");
						MusicDbManager.getInstance(mContext).delMusicDownRecord(mDownLoadData.info);
						removeDownLoadTask(mDownLoadData);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dispatches on msg.what: 0 is a progress update, 1 clears the queue, 2 removes the current
	 * item, and 3 finishes it. Each case builds a DownLoadResult from mDownLoadData and then
	 * overwrites its id, cid and status with setters.
	 */
	private class DownloadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 0:   //updateStatus
					int status = (Integer) msg.obj;
					if (isDownloading(status)) {
						DownLoadResult rec = new DownLoadResult(mDownLoadData.info.musicId, mDownLoadData.info.channelInfo.id,-1);
						rec.setStatus(1);
						rec.setId(mDownLoadData.info.musicId);
						rec.setCid(mDownLoadData.info.channelInfo.id);
						// arg1 and arg2 carry the first two values from getBytesAndStatus. A
						// negative arg2 reports progress 0 and leaves mDownLoadData.progress
						// unchanged.
						if (msg.arg2 < 0) {
							rec.setProgress(0);
						} else {
							rec.setProgress(MusicUtils.getNotiPercent(msg.arg1,msg.arg2));
							mDownLoadData.progress = MusicUtils.getNotiPercent(msg.arg1,msg.arg2);
						}
						if (mDownLoadData.info.getDownLoadListener() != null) {
							mDownLoadData.info.getDownLoadListener().updateItemStatus(rec);
						}
						if (mDownLoadData.info.getDownLoadPlayerListener() != null) {
							mDownLoadData.info.getDownLoadPlayerListener().updateItemStatus(rec);
						}
					}
					break;
				case 1:  //removeAllTask
					// One result, built from the current item, goes to every queued item's
					// listeners. Items that have a listener are marked 3, then the queue is
					// cleared and the status is reset to 0.
					DownLoadResult rec1 = new DownLoadResult(mDownLoadData.info.musicId, mDownLoadData.info.channelInfo.id,-1);
					rec1.setStatus(0);
					rec1.setId(mDownLoadData.info.musicId);
					rec1.setCid(mDownLoadData.info.channelInfo.id);
					
					if (mDownLoadList.size() > 0) {
						for (DownLoadData d : mDownLoadList) {
							if (d.info.getDownLoadListener() != null) {
								d.status = 3;
								d.info.getDownLoadListener().updateItemStatus(rec1);
							}
							if (d.info.getDownLoadPlayerListener() != null) {
								d.status = 3;
								d.info.getDownLoadPlayerListener().updateItemStatus(rec1);
							}
						}
						mDownLoadList.clear();//清空下载队列
						DownLoadDataManager.getInstance().setStatus(0); 
					}
					break;
				case 2:  //removeDownLoadTask  
					DownLoadResult rec2 = new DownLoadResult(mDownLoadData.info.id, mDownLoadData.info.channelId,-1);
					rec2.setStatus(0);
					rec2.setId(mDownLoadData.info.musicId);
					rec2.setCid(mDownLoadData.info.channelInfo.id);
					if (mDownLoadData.info.getDownLoadListener() != null) {
						mDownLoadData.info.getDownLoadListener().updateItemStatus(rec2);
					}
					if (mDownLoadData.info.getDownLoadPlayerListener() != null) {
						mDownLoadData.info.getDownLoadPlayerListener().updateItemStatus(rec2);
					}
					DownLoadDataManager.getInstance().removeDownLoadData(mDownLoadData.info.channelInfo.id, mDownLoadData.info.musicId);//移除下载队列
					DownLoadDataManager.getInstance().getNewStatusFromList(mContext, mDownLoadList);
					break;
				case 3:   //download successful
					DownLoadResult rec3 = new DownLoadResult(mDownLoadData.info.id, mDownLoadData.info.channelId,-1);
					rec3.setStatus(3);
					rec3.setId(mDownLoadData.info.musicId);
					rec3.setCid(mDownLoadData.info.channelInfo.id);
					if (mDownLoadData.info.getDownLoadListener() != null) {
						mDownLoadData.info.getDownLoadListener().updateItemStatus(rec3);
					}
					if (mDownLoadData.info.getDownLoadPlayerListener() != null) {
						mDownLoadData.info.getDownLoadPlayerListener().updateItemStatus(rec3);
					}
					// Unless the single-task flag is set, the item's entry in DownLoadDataManager
					// is set to 2 before the item is removed from both the local queue and
					// DownLoadDataManager.
					if (!getSignleTask()) {
						DownLoadDataManager.getInstance().setDownLoadDataStatus(mDownLoadData.info.musicId, 2);//成功后，更新下载列表
					}
					mDownLoadList.remove(mDownLoadData);
					
					DownLoadDataManager.getInstance().removeDownLoadData(mDownLoadData.info.channelInfo.id,mDownLoadData.info.musicId); //删除成功的数据
					DownLoadDataManager.getInstance().getNewStatusFromList(mContext, mDownLoadList); 
					break;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private class DownContentObserver extends ContentObserver {
		public DownContentObserver() {
			super(mHandler);
		}

		@Override
		public void onChange(boolean selfChange) {
			try {
				LogUtil.d(TAG,"DownloadChangeObserver onChange");
				updateStatus();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts message 0 with the first two queried values as arg1 and arg2 and the third, boxed, as
	 * obj. A failed query is swallowed and posts nothing.
	 */
	private void updateStatus() {
		try {
			int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(mDownloadId);
			mHandler.sendMessage(mHandler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static boolean isDownloading(int downloadManagerStatus) {
		return (downloadManagerStatus == DownloadManager.STATUS_RUNNING) || (downloadManagerStatus == DownloadManager.STATUS_PAUSED) || (downloadManagerStatus == DownloadManager.STATUS_PENDING);
	}

	public void setSignleTask(boolean flag) {
		flag_is_signle_task = flag;
	}

	public boolean getSignleTask() {
		return flag_is_signle_task;
	}
}
