package com.lorretix.platform.ui.activity.duotu.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片: 路径和选中状态; Type 0 为拍照入口, 其余为图片
 */
public class ImageInfo implements Parcelable {
    public int Type;
    private String path;
    private boolean select;

    public ImageInfo() {
    }

    private ImageInfo(Parcel in) {
        Type = in.readInt();
        path = in.readString();
        select = in.readInt() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getSelect() {
        return select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Type);
        dest.writeString(path);
        dest.writeInt(select ? 1 : 0);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
