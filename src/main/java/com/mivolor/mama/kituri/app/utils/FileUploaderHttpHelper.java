/*
 * Holds a nested callback for transfer progress, completion and waiting for a server response.
 */
package com.mivolor.mama.kituri.app.utils;

public class FileUploaderHttpHelper {

	public interface ProgressListener {

		public void transferred(long currSize);

		public void completed();

		public void waitServerResponse();

	}
}
