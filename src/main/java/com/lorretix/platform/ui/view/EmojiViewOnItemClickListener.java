/*
 * Callbacks EmojiView fires for an emoji tap or a delete tap.
 */
package com.lorretix.platform.ui.view;

public interface EmojiViewOnItemClickListener {
	void onItemClick(int position,String emojName,int emojID);
	void onDeleteClick();
}
