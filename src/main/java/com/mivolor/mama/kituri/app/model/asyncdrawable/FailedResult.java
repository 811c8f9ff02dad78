/*
 * Names the three ways a load can fail: download, read, or cancel.
 */
package com.mivolor.mama.kituri.app.model.asyncdrawable;

public enum FailedResult {
	downloadFailed, readFailed, taskCanceled
}
