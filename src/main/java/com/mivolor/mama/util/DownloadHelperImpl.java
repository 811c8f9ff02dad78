/*
 * Contract for starting a titled URL download and registering or unregistering its receiver.
 */
package com.mivolor.mama.util;

import android.content.Context;

public interface DownloadHelperImpl {
	void registerReceiver(Context context);
	void unregisterReceiver(Context context);
	long download(Context context,String url,String title);
}
