/*
 * Holds one track's download state, with the status codes, progress, listener interfaces for
 * status updates and a comparator that orders queues by the track's id.
 */
package com.lorretix.platform.api.mobile_baby_listen.download;

import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;

import java.util.Comparator;

/**
 * 下载数据的实体数据
 */
public class DownLoadData {
    public static final int WAITING = 0;// 等待
    public static final int DOWNLOADING = 1;// 下载
    public static final int DOWNLOADED = 2;// 完成
    public static final int WAITED = 3;// 暂停
    public static final int FAILED = 4;//下载失败

    public BMusicInfo info;
    public int progress = 0;
    public int status;// 下载状态

    public static interface DownLoadPlayerListener {
        void updateItemStatus(DownLoadResult result);
    }

    public static interface DownLoadChannelListener {
        void updateItemStatus(DownLoadResult result);
    }

    public static class DownLoadComparator implements Comparator<DownLoadData> {
        @Override
        public int compare(DownLoadData downloadInfo1, DownLoadData downloadInfo2) {
            // Orders ascending by info.id; a negative result places the first entry earlier.
            int result = downloadInfo1.info.id - downloadInfo2.info.id;
            return result;
        }
    }
}
