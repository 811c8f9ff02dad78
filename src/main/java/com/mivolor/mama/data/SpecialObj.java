/*
 * Holds one special: name, type, images, link, a generic brand list and start, end and current
 * times as strings. It extends TimerData, overriding its zero-returning time getters with values
 * parsed by StrParseUtil.parseLong, and supplies a share image through
 * BaseShareActivity.ShareData. isTimeShow decides from showtime whether the time is shown.
 */
package com.mivolor.mama.data;

import android.text.TextUtils;

import com.mivolor.mama.ui.BaseShareActivity;
import com.mivolor.mama.util.StrParseUtil;

/**
 * @desc 专题数据
 */
public class SpecialObj<T> extends TimerData implements BaseShareActivity.ShareData {

	private static final long serialVersionUID = -1884287553746093389L;

    private String currenttime;

    private String showtime;

    /**
     * 专题名称
     */
    private String name;

    private String starttime;
    private String endtime;

    /**
     * 1：品牌专题 2：球队专题 3.feed专题 4 单品专题
     */
    private String type;

    /**
     * 品牌专题和单品专题默认图片
     */
    private String brandimages;

    private String imageurl;

    private String url;

    /**
     * 专题品牌列表
     */
    private T classifybrandlist;

    /**
     * Shows the time unless showtime is exactly "1"; null, empty or any other text gives true.
     */
    public boolean isTimeShow(){
        return TextUtils.isEmpty(showtime) || !"1".equals(showtime);
    }

    public String getShowtime() {
        return showtime;
    }
    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getStarttime() {
        return starttime;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getBrandimages() {
        return brandimages;
    }
    public void setBrandimages(String brandimages) {
        this.brandimages = brandimages;
    }

    public String getImageurl() {
        return imageurl;
    }
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public T getClassifybrandlist() {
        return classifybrandlist;
    }
    public void setClassifybrandlist(T classifybrandlist) {
        this.classifybrandlist = classifybrandlist;
    }


    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getUrl() {
        return url;
    }

	/**
	 * 从 imageurl 中的 src="..." 取出图片地址，取不到时返回原值
	 */
	@Override
	public String getShareImageurl() {
		// Example: imageurl <img src="a.jpg"> gives a.jpg, because the text after the five
		// characters of src=" is cut at the next quote. With no closing quote indexOf gives -1 and
		// substring throws; the exception is logged and the whole imageurl is returned. Without
		// src=" the imageurl is returned as is.
		if(imageurl != null){
			try {
				int index = imageurl.indexOf("src=\"");
				if(index >= 0){
					String s = imageurl.substring(index + 5);
					int index2 = s.indexOf("\"");
					return s.substring(0, index2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imageurl;
	}

    /**
     * The three time getters parse on every call, so the next read sees any later setter call.
     */
    @Override
    public long getStartTime() {
        return StrParseUtil.parseLong(starttime);
    }

    @Override
    public long getEndTime() {
        return StrParseUtil.parseLong(endtime);

    }

    @Override
    public long getCurrentTime() {
        return StrParseUtil.parseLong(currenttime);
    }

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}
    
}
