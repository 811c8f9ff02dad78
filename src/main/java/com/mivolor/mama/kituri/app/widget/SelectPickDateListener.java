/*
 * One-method callback that receives a picked result as a String.
 */
package com.mivolor.mama.kituri.app.widget;

public interface SelectPickDateListener{
	void onResult(String result);
}
