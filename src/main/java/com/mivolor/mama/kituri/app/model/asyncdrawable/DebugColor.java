/*
 * Holds five mutable static int values, one for each download or list state, each zero until
 * assigned.
 */
package com.mivolor.mama.kituri.app.model.asyncdrawable;

public class DebugColor {

	public static int DOWNLOAD_START = 0;

	public static int DOWNLOAD_FAILED = 0;

	public static int DOWNLOAD_CANCEL = 0;

	public static int PICTURE_ERROR = 0;

	public static int LISTVIEW_FLING = 0;

}
