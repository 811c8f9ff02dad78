/*
 * Anything that can report the URL it is working on.
 */
package com.mivolor.mama.kituri.app.model.asyncdrawable;

public interface IPictureWorker {
	String getUrl();
}
