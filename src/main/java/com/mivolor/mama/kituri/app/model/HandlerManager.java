/*
 * Runs one delayed callback on an Android Handler and reports its stages to a listener.
 * postDelayed queues the runnable and calls handlerStart. When the delay ends, the runnable sends
 * message 1 to the same handler, and handleMessage turns that into handlerLoading. removeCallbacks
 * calls handlerStop and drops a runnable that is still pending, but a message the runnable has
 * already sent is not removed.
 */
package com.mivolor.mama.kituri.app.model;

import android.os.Handler;
import android.os.Message;

public class HandlerManager {
	private HandlerListener handlerListener;
	CustomRunnable custRunnable = new CustomRunnable();
	/**
	 * Built with the default constructor, so it binds to the Looper of the thread that creates
	 * this manager; that thread needs a Looper, and handleMessage runs on it.
	 */
	CustomHandler custHandler = new CustomHandler();

	public interface HandlerListener {
		void handlerStart();

		void handlerStop();

		void handlerLoading();
	}

	public HandlerManager(HandlerListener mListener) {
		handlerListener = mListener;
	}

	public void postDelayed(long delayMillis) {
		custHandler.postDelayed(custRunnable, delayMillis);
		handlerListener.handlerStart();
	}

	public void removeCallbacks() {
		if (custHandler != null) {
			handlerListener.handlerStop();
			custHandler.removeCallbacks(custRunnable);
		}
	}

	class CustomRunnable implements Runnable {

		@Override
		public void run() {
			// The runnable does not call the listener itself; it hands off to handleMessage
			// through message 1.
			Message message = custHandler.obtainMessage(1);
			custHandler.sendMessage(message);
		}

	}

	class CustomHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (handlerListener == null) {
				return;
			} else {
				switch (msg.what) {
				case 1:
					handlerListener.handlerLoading();
					break;
				}
			}
		}
	}

}
