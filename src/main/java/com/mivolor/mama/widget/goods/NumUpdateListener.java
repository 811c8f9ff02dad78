/*
 * Callback carrying a new quantity; DetailSelectSpecView shows and stores it.
 */
package com.mivolor.mama.widget.goods;

public interface NumUpdateListener {

	void onUpdate(int num);

}
