/*
 * Holds one album or music category as built from server JSON: identity, display texts, icon, link
 * and check flags, plus the sorted Track array that MusicList attaches later. Fields are plain
 * mutable state behind getters and setters; String fields start empty and tracks starts null.
 */
package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;

import java.util.Arrays;

public class Album extends ObjectSerializable {

	private static final long serialVersionUID = 2505215146053624640L;

    /**
     * A single shared, mutable instance; any setter called on it changes what every user of
     * emptyAlbum sees.
     */
    public static Album emptyAlbum = new Album();

	private int id = 0;
	private String image = "";
	private String name = "";
	private double rating = 0;
	private String artistName = "";
	/**
	 * Holds the server's valid flag; it is read and written only through getValidClick and
	 * setValidClick, not through an isClick accessor.
	 */
	private int isClick;
	/**
	 * Set by AlbumBuilder from the server's create_ts value.
	 */
	private int createTime;
	private String validUrl = "";
	private String describe = "";
	/**
	 * Stays null until MusicList.parse calls setTracks, and is null again when that response has
	 * no tracks.
	 */
	private Track[] tracks = null;

    private int needCheck;
    private String jumpUrl = "";

    private String sec_title = "";
    private String sec_description = "";
    private String sec_buy_button = ""; //购买按钮文字
    private String sec_scan_mark = "";
    private String scan_mark_description = "";

    private String buy_title = ""; //购物title
    
    /**
     * Taken from the type key of the server JSON; AlbumBuilder leaves it empty when the key is
     * missing.
     */
    private String type = "";
    
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
    
    public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public int getNeedCheck() {
		return needCheck;
	}

	public void setNeedCheck(int needCheck) {
		this.needCheck = needCheck;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setId(int id) {
        this.id = id;
    }
	
	public int getId(){
		return this.id;
	}
	
	public void setRating(double rating) {
        this.rating = rating;
    }
	
	public double getRating(){
		return this.rating;
	}

    /**
     * Stores the caller's array itself, so later changes to that array show through getTracks.
     */
    public void setTracks(Track[] tracks) {
        this.tracks = tracks;
    }
    
    public Track[] getTracks(){
    	return tracks;
    }
    
    public int getValidClick() {
		return isClick;
	}

	public void setValidClick(int isClick) {
		this.isClick = isClick;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public String getValidUrl() {
		// Maps a null URL to the empty string and trims surrounding whitespace, so callers can
		// test isEmpty without a null check; the stored value keeps its whitespace.
		return (validUrl == null)?"":validUrl.trim();
	}

	public void setValidUrl(String validUrl) {
		this.validUrl = validUrl;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getSec_title() {
		return sec_title;
	}

	public void setSec_title(String sec_title) {
		this.sec_title = sec_title;
	}

	public String getSec_description() {
		return sec_description;
	}

	public void setSec_description(String sec_description) {
		this.sec_description = sec_description;
	}

	public String getSec_buy_button() {
		return sec_buy_button;
	}

	public void setSec_buy_button(String sec_buy_button) {
		this.sec_buy_button = sec_buy_button;
	}

	public String getSec_scan_mark() {
		return sec_scan_mark;
	}

	public void setSec_scan_mark(String sec_scan_mark) {
		this.sec_scan_mark = sec_scan_mark;
	}

	public String getScan_mark_description() {
		return scan_mark_description;
	}

	public void setScan_mark_description(String scan_mark_description) {
		this.scan_mark_description = scan_mark_description;
	}

	public String getBuy_title() {
		return buy_title;
	}

	public void setBuy_title(String buy_title) {
		this.buy_title = buy_title;
	}

	@Override
	public String toString() {
		return "Album [id=" + id + ", image=" + image + ", name=" + name
				+ ", rating=" + rating + ", artistName=" + artistName
				+ ", isClick=" + isClick + ", createTime=" + createTime
				+ ", validUrl=" + validUrl + ", describe=" + describe
				+ ", tracks=" + Arrays.toString(tracks) + ", needCheck="
				+ needCheck + ", jumpUrl=" + jumpUrl + "]";
	}
}
