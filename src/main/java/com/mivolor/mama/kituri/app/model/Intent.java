package com.mivolor.mama.kituri.app.model;

import java.io.Serializable;

/**
 * 随Entry传递的动作；是一个 android.content.Intent，可以直接用于 setResult 等
 */
public class Intent extends android.content.Intent implements Serializable {
	private static final long serialVersionUID = 1L;

	public Intent() {
		super();
	}

	public Intent(String action) {
		super(action);
	}
}
