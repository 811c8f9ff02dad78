/*
 * Holds what is to be shared: title, a separate weibo title, body text, link, remote image URL and
 * a local image. It carries these across a Parcel. Each image setter keeps a raw bitmap requested
 * at 600 by 600 and a thumbnail byte array at 150 by 150, both made through ImageUtil. When
 * parceled, the raw bitmap is encoded as PNG bytes into mByteDraw, which the receiving side reads
 * back and getByteDraw returns. The bitmap itself is not written, so getBitmap() on a rebuilt copy
 * returns null.
 */
package com.lorretix.platform.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorretix.platform.util.ImageUtil;

import java.io.ByteArrayOutputStream;

/**
 * 分享内容实体
 */
public class ShareContent extends ObjectParcelable {

	private String mTitle = null;
	private String mWeiboTitle = null;
	private String mContent = null;
	private String mUrl = null;
	private String mImageUrl = null;
	private int mImageId = 0;
	private byte mImageData[] = null;
	
	/**
	 * Static, so all instances share one array; every writeToParcel call and every parcel-reading
	 * constructor replaces it.
	 */
	private static byte[] mByteDraw = null;
	public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

	private  static final int THUMB_SIZE = 150;
    private static final int RAWDATA_SIZE = 600;
    private Bitmap mRawBitmap;

    private Context mContext;
    public ShareContent(Context activity) {
        mContext = activity;
    }
    /**
     * Reads must follow the exact order that writeToParcel writes, after the superclass part, or
     * fields will shift.
     */
    protected ShareContent(Parcel in) {
        super(in);
        mTitle = in.readString();
        mWeiboTitle = in.readString();
        mContent = in.readString();
        mUrl = in.readString();
        mImageUrl = in.readString();
        mImageData = in.createByteArray();
        mImageId = in.readInt();
        mByteDraw = in.createByteArray();
    }

    /**
     * Copies field references, so the thumbnail byte array is shared with the source; the raw
     * bitmap is not copied and stays null.
     */
    public ShareContent(ShareContent content) {
		mContext = content.mContext;
		mTitle = content.mTitle;
		mWeiboTitle = content.mWeiboTitle;
		mContent = content.mContent;
		mUrl = content.mUrl;
		mImageUrl = content.mImageUrl;
		mImageData = content.mImageData;
		mImageId = content.mImageId;
		mByteDraw = mByteDraw;
	}
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(mTitle);
        dest.writeString(mWeiboTitle);
        dest.writeString(mContent);
        dest.writeString(mUrl);
        dest.writeString(mImageUrl);
        dest.writeByteArray(mImageData);
        dest.writeInt(mImageId);
        // The PNG bytes are made at write time from the current raw bitmap; a null bitmap writes a
        // null array.
        mByteDraw = getBytes(mRawBitmap);
        dest.writeByteArray(mByteDraw);
    }
    

    
    public String getTitle() {
        return mTitle;
    }
    
    public void setTitle(String title) { 
        mTitle = title;
    }
//新浪微博
    public void setWeiboTitle(String weibotitle) { 
        mWeiboTitle = weibotitle;
    }
//新浪微博
    public String getWeiboTitle() {
        return mWeiboTitle ;
    }
    public String getContent() {
        return mContent;
    }
    
    public void setContent(String content) {
        mContent = content; 
    }
    public String getUrl() {
        return mUrl;
    }
    
    public void setUrl(String url) { 
        mUrl = url;
    }
    
    public void setImageUrl(String url) { 
        mImageUrl = url;
    }
    
    public String getImageUrl() {
        return mImageUrl;
    }
    
    public void setImage(String localImage) {
        mRawBitmap = ImageUtil.loadImageSync("file://" + localImage, RAWDATA_SIZE, RAWDATA_SIZE);
        mImageData = ImageUtil.bitmapToThumb(mRawBitmap, THUMB_SIZE, THUMB_SIZE, false);
    }
    
    public void setImageBit(Bitmap imageBitmap) { 
    	mRawBitmap = ImageUtil.scaleBitmap(imageBitmap, RAWDATA_SIZE, RAWDATA_SIZE);
    	// The thumbnail is made from the unscaled input bitmap, not from the scaled raw copy.
    	mImageData = ImageUtil.bitmapToThumb(imageBitmap, THUMB_SIZE, THUMB_SIZE, false);
    }
    
    /**
     * Recycles the previous raw bitmap before replacing it, so nothing may still be drawing that
     * bitmap; errors from recycle are ignored.
     */
    public void setRawImageBit(Bitmap imageBitmap) {
        try {
            if (mRawBitmap != null) {
                mRawBitmap.recycle();
            }
        } catch (Throwable t) {}
        
        mRawBitmap = ImageUtil.scaleBitmap(imageBitmap, RAWDATA_SIZE, RAWDATA_SIZE);
        mImageData = ImageUtil.bitmapToThumb(mRawBitmap, THUMB_SIZE, THUMB_SIZE, false);
    }
    
    public int getImageId() {
        return mImageId;
    }
    
    public void setImageId(int imageId) {
        mImageId = imageId;
        // The raw image and the thumbnail are each loaded from the drawable resource at their own
        // size, rather than the thumbnail being derived from the raw bitmap.
        mRawBitmap = ImageUtil.loadImageSync("drawable://" + mImageId, RAWDATA_SIZE, RAWDATA_SIZE);
        mImageData = ImageUtil.bitmapToThumb(ImageUtil.loadImageSync("drawable://" + imageId, THUMB_SIZE, THUMB_SIZE), THUMB_SIZE, THUMB_SIZE, false);
    }
    

    public byte[] getByteDraw() {
        return mByteDraw==null?null:mByteDraw;
    }
    
	 private byte[] getBytes(Bitmap bitmap){
	    	byte[] bs;
	    	if (bitmap != null) {
	        	ByteArrayOutputStream baops = new ByteArrayOutputStream();
	        	// PNG is lossless, so the quality argument 0 does not change the output.
	        	bitmap.compress(Bitmap.CompressFormat.PNG, 0, baops);
	    		bs = baops.toByteArray();
			}else {
				bs = null;
			}
	    	return bs;
	    }
	 
	 //根据字节获取Bitmap文件
	 public Bitmap getBitmap(byte[] data){
		  // Decodes encoded image bytes such as those from getByteDraw; BitmapFactory returns null
		  // if the bytes are not a decodable image.
		  return BitmapFactory.decodeByteArray(data, 0, data.length);
	 }

	 /**
	  * 取原大小的图片
	  * */
    public Bitmap getBitmap() {

        return mRawBitmap;
    }
}
