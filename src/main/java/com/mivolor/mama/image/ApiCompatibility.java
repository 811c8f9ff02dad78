package com.mivolor.mama.image;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * 创建和关闭下载用的 HttpClient
 */
public class ApiCompatibility {

	private static ApiCompatibility sInstance;

	public static synchronized ApiCompatibility getInstance() {
		if (sInstance == null) {
			sInstance = new ApiCompatibility();
		}
		return sInstance;
	}

	public HttpClient newHttpClient(String userAgent) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}

	public void close(HttpClient client) {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}
}
