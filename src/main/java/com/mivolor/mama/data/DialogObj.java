package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * DialogObj : 通用弹窗表示类.
 * 
 * <T> 传递过来的数据类型(比如:flag、Entry或者Object)
 */
public class DialogObj<T> extends Entry {
	/**
	 * Generated ID
	 */
	private static final long serialVersionUID = 3100795337775089424L;
	
	/**
	 * btnType 弹出框左右按钮的个数
	 */
	public static final byte LEFT_ONLY = 0x00;
	/**
	 * Button layouts: left only, right only or both. These match the stored btnType values 0, 1
	 * and 2.
	 */
	public static final byte RIGTH_ONLY = 0x01;
	public static final byte BOTN = 0x02;
	
	/**
	 * 提示信息的题头
	 */
	private String title; 

	/**
	 * msg 在弹窗中显示的信息
	 */
	private String msg; 
	
	/**
	 * captionLeft 左侧按钮信息
	 */
	private String captionLeft; 
	
	/**
	 * captionRight 右侧按钮信息
	 */
	private String captionRight; 
	
	/**
	 * btnType 弹出框左右按钮的个数 0: 代表只有左侧按钮; 1:代表只有右侧按钮; 2:代表两个都有
	 */
	private byte btnType; 

	/**
	 * @return data
	 */
	public T getData() {
		// The payload handed back to the dialog caller; its type is fixed by T.
		return data;
	}

	/**
	 * @param data 要设置的 data
	 */
	public void setData(T data) {
		this.data = data;
	}

	/**
	 * 弹出框需要传递过来的数据(比如:flag、Entry或者Object)
	 */
	private T data;
	
	/**
	 * Should hold one of LEFT_ONLY, RIGTH_ONLY or BOTN; other values are not rejected.
	 */
	public byte getBtnType() {
		return btnType;
	}

	public void setBtnType(byte btnType) {
		this.btnType = btnType;
	}

	/**
	 * Empty constructor. btnType then defaults to 0, which means left button only.
	 */
	public DialogObj() {
	}
	
	/**
	 * @param msg
	 * @param captionLeft
	 * @param captionRight
	 * @param btnType
	 */
	public DialogObj(String msg, String captionLeft, String captionRight,
			byte btnType) {
		// The title is not set here and stays null until setTitle is called.
		this.msg = msg;
		this.captionLeft = captionLeft;
		this.captionRight = captionRight;
		this.btnType = btnType;
	}

	/**
	 * @param msg
	 * @param btnType
	 */
	public DialogObj(String msg, byte btnType) {
		// Both captions stay null, so the button labels must come from elsewhere or be set later.
		this.msg = msg;
		this.btnType = btnType;
	}

	/**
	 * @return msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg 要设置的 msg
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title 要设置的 title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return captionLeft
	 */
	public String getCaptionLeft() {
		return captionLeft;
	}

	/**
	 * @param captionLeft 要设置的 captionLeft
	 */
	public void setCaptionLeft(String captionLeft) {
		this.captionLeft = captionLeft;
	}

	/**
	 * @return captionRight
	 */
	public String getCaptionRight() {
		return captionRight;
	}

	/**
	 * @param captionRight 要设置的 captionRight
	 */
	public void setCaptionRight(String captionRight) {
		this.captionRight = captionRight;
	}

}
