package com.mivolor.mama.ui;

import android.os.Message;

/**
 * Receiver of the messages posted through HandlerUtil.
 */
public interface HandlerObserver {

	void handleMessage(Message msg);
}
