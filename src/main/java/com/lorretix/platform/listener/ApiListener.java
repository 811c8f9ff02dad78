/*
 * Callback pair that receives the ApiBase call when it fails or succeeds.
 */
package com.lorretix.platform.listener;

import com.lorretix.platform.api.ApiBase;

public interface ApiListener {

	/**数据返回失败*/
	void failure(ApiBase api);
	/**数据返回成功*/
	void success(ApiBase api);
}
