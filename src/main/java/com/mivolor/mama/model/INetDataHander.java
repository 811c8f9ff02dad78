/*
 * Lifecycle-named hooks, onCreate through onDestroy, each passed a java.util.Observer.
 */
package com.mivolor.mama.model;

import java.util.Observer;

public interface INetDataHander {
	void onCreate(Observer observer);
	void onResume(Observer observer);
	void onPause(Observer observer);
	void onDestroy(Observer observer);
}
