/*
 * Parcelable value object carrying a download's item id, channel id (cid), progress and status to
 * listeners.
 */
package com.lorretix.platform.api.mobile_baby_listen.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownLoadResult implements Parcelable {

	private int id;
	private int progress;
	private int status;
	private int cid;

	public int getId() {
		return id;
	}

	public void setId(int mId) {
		this.id = mId;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int mCid) {
		this.cid = mCid;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int mProgress) {
		this.progress = mProgress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int mStatus) {
		this.status = mStatus;
	}

	public DownLoadResult() {
	}
  
	/**
	 * Stores the three arguments as id, progress and status in that order and leaves cid at 0.
	 * DownLoadManager's callers then replace id and status and set cid with setters.
	 */
	public DownLoadResult(int id, int progress, int status) {
		this.id = id;
		this.progress = progress;
		this.status = status;
	}

	/**
	 * Reads the four ints in the order writeToParcel writes them: id, cid, progress, status.
	 * Changing one order without the other corrupts unparcelled values.
	 */
	public DownLoadResult(Parcel parce) {
		id = parce.readInt();
		cid = parce.readInt();
		progress = parce.readInt();
		status = parce.readInt();
	}

	public static final Parcelable.Creator<DownLoadResult> CREATOR = new Parcelable.Creator<DownLoadResult>() {
		public DownLoadResult createFromParcel(Parcel parce) {
			return new DownLoadResult(parce);
		}

		public DownLoadResult[] newArray(int size) {
			return new DownLoadResult[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(id);
		parcel.writeInt(cid);
		parcel.writeInt(progress);
		parcel.writeInt(status);
	}

}
