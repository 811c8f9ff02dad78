package com.lorretix.platform.ui.activity.duotu.db;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorretix.platform.ui.activity.duotu.modle.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取系统媒体库中的本地图片
 */
public class LocalPhotoManager {
    private Activity mActivity;

    public LocalPhotoManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * All images in the media store, newest first, each with Type 1; an unreadable store gives an
     * empty list. Returns an ArrayList, which callers rely on.
     */
    public List<ImageInfo> getAllPhotos() {
        ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
        Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        ImageInfo info = new ImageInfo();
                        info.Type = 1;
                        info.setPath(path);
                        list.add(info);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }
}
