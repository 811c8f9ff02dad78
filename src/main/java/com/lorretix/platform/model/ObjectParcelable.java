package com.lorretix.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可打包对象的基类：子类在 writeToParcel 中先调用 super 再写自己的字段，
 * 在 Parcel 构造函数中先调用 super(in) 再按同样的顺序读回。基类本身不写任何数据。
 */
public class ObjectParcelable implements Parcelable {

    public ObjectParcelable() {
    }

    protected ObjectParcelable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
