/*
 * Keeps an in-memory download queue for each channel id, built from track lists as DownLoadData
 * entries with status WAITED and at most one entry per musicId on a fresh build. setDataList
 * either rebuilds a channel's queue or merges new track details into it, and it points mDownList
 * at that queue. setDownLoadDataStatus then works on that current list only. When DownLoadManager
 * reports an empty download list, every channel's queue is dropped before this one is rebuilt.
 * getNewStatusFromList starts the head of a queue, or, if there is none, stops
 * DownloadMusicService and resets status to 0.
 */
package com.lorretix.platform.api.mobile_baby_listen.download;

import android.content.Context;

import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 下载数据的实体数据manager
 */
public class DownLoadDataManager {
    private static DownLoadDataManager mInstance = null;
    /**
     * Points to the queue of the channel last passed to setDataList. It is null until that call
     * first builds a queue, so setDownLoadDataStatus must not run before then.
     */
    private ArrayList<DownLoadData> mDownList = null;
    public int status = 0;

    /**
     * Maps a channel id to its queue; getDataList returns these lists themselves, so callers see
     * later changes made here.
     */
    private HashMap<Integer, ArrayList<DownLoadData>> mDataMap = new HashMap<Integer, ArrayList<DownLoadData>>();

    public static DownLoadDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownLoadDataManager();
        }
        return mInstance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public synchronized ArrayList<DownLoadData> getDataList(int cid) {
        return mDataMap.get(cid);
    }

    /**
     * @param list
     * @param cid  保持下载队列的完整性
     */
    public synchronized void setDataList(ArrayList<BMusicInfo> list, int cid) {
        if (list == null || list.size() == 0) {//一开始的时候不作任何操作
            return;
        }
        if (cid < 0) {
            return;
        }
        try {
            ArrayList<DownLoadData> downloadData = DownLoadManager.getInstance().getDownLoadList();
            // While downloads are pending, an existing channel queue is merged instead of rebuilt,
            // so its entries keep their status and progress; with none pending, all channels are
            // cleared and only this one is rebuilt.
            if (downloadData != null && downloadData.size() > 0) {
                if (mDataMap.get(cid) == null) {
                    mDownList = new ArrayList<DownLoadData>();
                    mDataMap.put(cid, mDownList);
                    defaultDownloadData(list);
                } else {//有数据,校验比较
                    ArrayList<DownLoadData> list2 = mDataMap.get(cid);
                    mDownList = list2;
                    downLoadDataEquals(list, cid);
                }
            } else {
                mDataMap.clear();
                mDownList = new ArrayList<DownLoadData>();
                mDataMap.put(cid, mDownList);
                defaultDownloadData(list);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one WAITED entry per distinct musicId, keeping the first occurrence, so musicIds 5,
     * 7, 5 give two entries. Duplicates are checked only within list, not against entries already
     * in mDownList.
     */
    private synchronized void defaultDownloadData(ArrayList<BMusicInfo> list) {
        HashSet<Integer> tempSet = new HashSet<Integer>();
        DownLoadData downData = null;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!tempSet.contains(list.get(i).musicId)) {
                    tempSet.add(list.get(i).musicId);
                    downData = new DownLoadData();
                    downData.info = list.get(i);
                    downData.status = DownLoadData.WAITED;
                    mDownList.add(downData);
                }
            }
        }
    }

    /**
     * 如果原来list中已经有数据了，比较原来的数据跟现在新的数据
     */
    private synchronized void downLoadDataEquals(ArrayList<BMusicInfo> list, int cid) {
        if (list == null || cid < 0) {
            return;
        }
        HashSet<Integer> tempSet = new HashSet<Integer>();
        if (mDownList != null && mDownList.size() > 0) {
            DownLoadData tempData = null;
            for (int i = 0; i < list.size(); i++) {// 更新数据源
                for (int j = 0; j < mDownList.size(); j++) {
                    tempData = mDownList.get(j);
                    if (tempData.info.channelInfo.id != cid) {
                        mDownList.remove(j);//删除其余的数据
                        // Stepping j back after remove keeps the element that shifted into slot j
                        // from being skipped.
                        j--;
                        continue;
                    }
                    // Copies name, url and lyric from the new track onto the queued entry, keeping
                    // that entry's status and progress.
                    if (tempData.info.musicId == list.get(i).musicId) {
                        tempData.info.musicName = list.get(i).musicName;
                        tempData.info.musicUrl = list.get(i).musicUrl;
                        tempData.info.musicLrc = list.get(i).musicLrc;
                    }
                }
            }

            for (int j = 0; j < mDownList.size(); j++) {
                tempSet.add(mDownList.get(j).info.musicId);
            }

            // A DownLoadData is built for every track, but only musicIds not already queued are
            // appended, as WAITED.
            for (BMusicInfo info : list) {
                DownLoadData data = new DownLoadData();
                data.info = info;
                if (!tempSet.contains(info.musicId)) {
                    data.status = DownLoadData.WAITED;
                    mDownList.add(data);
                }
            }

            // Reorders the merged queue by info.id, so appended tracks do not simply stay at the
            // end.
            Collections.sort(mDownList, new DownLoadData.DownLoadComparator());
        } else {
            defaultDownloadData(list);
        }
    }

    /**
     * 开始下载列表中的第一条数据，没有则停止下载服务
     */
    public void getNewStatusFromList(Context context, ArrayList<DownLoadData> list) {
        if (list != null && list.size() > 0) {
            DownLoadData tempData = list.get(0);
            if (tempData != null) {
                // Status becomes DOWNLOADING only after onDownLoadClick returns, and the entry
                // stays in the list.
                DownLoadManager.getInstance().onDownLoadClick(tempData);
                tempData.status = DownLoadData.DOWNLOADING;
                return;
            }
        }
        DownloadMusicService.stopService(context);
        getInstance().setStatus(0);
    }

    /**
     * Sets the status on every entry of the current queue whose musicId matches; other channels'
     * queues are untouched.
     */
    public synchronized void setDownLoadDataStatus(int id, int status) {
        Iterator<DownLoadData> itr = mDownList.iterator();
        DownLoadData tempData = null;
        while (itr.hasNext()) {
            tempData = itr.next();
            if (tempData != null && tempData.info.musicId == id) {
                tempData.status = status;
            }
        }
    }

    /**
     * 根据id删除数据
     */
    public synchronized void removeDownLoadData(int cid, int musicId) {
        // Only positive channel and music ids are handled; anything else returns without change.
        if (cid <= 0 || musicId <= 0) {
            return;
        }
        try {
            ArrayList<DownLoadData> list = mDataMap.get(cid);
            if (list == null || list.isEmpty()) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                DownLoadData data = list.get(i);
                if (data != null && data.info != null) {
                    if (data.info.musicId == musicId) {
                        // Removes only the first match; break exits before the index shift caused
                        // by remove could matter.
                        list.remove(data);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
