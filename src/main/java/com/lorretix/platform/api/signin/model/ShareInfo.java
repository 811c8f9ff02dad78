/*
 * Carries share content (texts, thumbnail and image bytes, a link, an image url or local path). It
 * writes these to a Parcel, and CREATOR rebuilds it by reading them back in the same order.
 */
package com.lorretix.platform.api.signin.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {

	public String title;
	public String description;
	public String content;
	public byte[] thumbData;
	public byte[] imageData;
	public String linkUrl;
	public String imageUrl;
	public String imageNativePath;
	public boolean useNew = false;
	/**
	 * writeToParcel does not write this field, so a ShareInfo rebuilt from a Parcel has
	 * bitmapShare null.
	 */
	public Bitmap bitmapShare;
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(content);
		dest.writeByteArray(thumbData);
		dest.writeByteArray(imageData);
		dest.writeString(linkUrl);
		dest.writeString(imageUrl);
		dest.writeString(imageNativePath);
		// The flag travels as 1 or 0, and on reading any value other than 1 becomes false.
		dest.writeInt(useNew ? 1 : 0);
	}

	public static final Parcelable.Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {

		public ShareInfo[] newArray(int size) {
			return new ShareInfo[size];
		}
		// Reads must follow the write order exactly. A null array written with writeByteArray
		// comes back as null from createByteArray.
		public ShareInfo createFromParcel(Parcel source) {
			ShareInfo shareWechatInfo = new ShareInfo();
			shareWechatInfo.title = source.readString();
			shareWechatInfo.description = source.readString();
			shareWechatInfo.content = source.readString();
			shareWechatInfo.thumbData = source.createByteArray();
			shareWechatInfo.imageData = source.createByteArray();
			shareWechatInfo.linkUrl = source.readString();
			shareWechatInfo.imageUrl = source.readString();
			shareWechatInfo.imageNativePath = source.readString();
			shareWechatInfo.useNew = (source.readInt() == 1);
			return shareWechatInfo;
		}
	};
}
