package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;

/**
 * 商品分类实体类.
 * 
 */

public class Category extends Entry {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5033765118740934611L;

	/**
	 * id 分类id
	 */
	private String id;

	/**
	 * name 商品分类的标题
	 */
	private String name = "";

	/**
	 * ishighlight 0表示不高亮，1表示高亮
	 */
	private int ishighlight;

	/**
	 * level 分类级别
	 */
	private String level;

	/**
	 * logourl 商品分类的大图
	 */
	private String logourl;

	/**
	 * isurllink
	 */
	private int isurllink;

	/**
	 * appurllink
	 */
	private String appurllink;

	/**
	 * wapurllink
	 */
	private String wapurllink;

	/**
	 * Child categories for the next level down; null when the server sends none.
	 */
	private ArrayList<Category> childs;

	/**
	 * imgUrl
	 */
	private String imgUrl = "";

	/**
	 * 当前组wrappedContent的位置
	 */
	private int currentPosition = 0;

	/**
	 * @return id
	 */
	public String getId() {
		// The category id as sent by the server; it may be null.
		return id;
	}

	/**
	 * @param id
	 *            要设置的 id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return name
	 */
	@Override
	public String getName() {
		// Name starts as "" rather than null, so callers may skip a null check unless
		// setName(null) is called.
		return name;
	}

	/**
	 * @param name
	 *            要设置的 name
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return ishighlight
	 */
	public int getIshighlight() {
		// Highlight flag: 0 means not highlighted and 1 means highlighted.
		return ishighlight;
	}

	/**
	 * @param ishighlight
	 *            要设置的 ishighlight
	 */
	public void setIshighlight(int ishighlight) {
		this.ishighlight = ishighlight;
	}

	/**
	 * @return level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            要设置的 level
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return logourl
	 */
	public String getLogourl() {
		return logourl;
	}

	/**
	 * @param logourl
	 *            要设置的 logourl
	 */
	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	/**
	 * @return isurllink
	 */
	public int getIsurllink() {
		// This flag is kept as the server sent it; choosing between the app link and the wap link
		// is left to the caller.
		return isurllink;
	}

	/**
	 * @param isurllink
	 *            要设置的 isurllink
	 */
	public void setIsurllink(int isurllink) {
		this.isurllink = isurllink;
	}

	/**
	 * @return appurllink
	 */
	public String getAppurllink() {
		return appurllink;
	}

	/**
	 * @param appurllink
	 *            要设置的 appurllink
	 */
	public void setAppurllink(String appurllink) {
		this.appurllink = appurllink;
	}

	/**
	 * @return wapurllink
	 */
	public String getWapurllink() {
		return wapurllink;
	}

	/**
	 * @param wapurllink
	 *            要设置的 wapurllink
	 */
	public void setWapurllink(String wapurllink) {
		this.wapurllink = wapurllink;
	}

	/**
	 * @return childs
	 */
	public ArrayList<Category> getChilds() {
		// The returned list is the stored one, so changes made by the caller change this category.
		return childs;
	}

	/**
	 * @param childs
	 *            要设置的 childs
	 */
	public void setChilds(ArrayList<Category> childs) {
		this.childs = childs;
	}

	/**
	 * @return imgUrl
	 */
	public String getImgUrl() {
		// imgUrl also starts as "", unlike logourl, which starts as null.
		return imgUrl;
	}

	/**
	 * @param imgUrl
	 *            要设置的 imgUrl
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @return currentPosition
	 */
	public int getCurrentPosition() {
		// Index within the current group's wrapped content. It starts at 0 and is not
		// bounds-checked here.
		return currentPosition;
	}

	/**
	 * @param currentPosition
	 *            要设置的 currentPosition
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

}
