/*
 * Drives one request from its parameters to its observers. Subclasses add parameters and call
 * commit, which sends through JsonClient when the status is idle. The network callback stores an
 * HttpJsonResponse and sets loaded, which makes refreshPageView parse the data through onResponse
 * and post the result to Observers. While the handler is paused, the stored response waits for
 * onResume. Status moves from idle to loading to loaded, then to load_success or failed, and a
 * return to idle cancels any request still in flight.
 */
package com.mivolor.mama.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.android.volley.toolbox.JsonRequest;
import com.mivolor.mama.model.common.Config;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;

import java.util.Observable;

import org.json.JSONObject;

/**
 * 
 *  网络数据请求基类
 * 
 */
public abstract class NetHandler extends Observable implements
		IJSONRPCResponseHandler, Parcelable {

	final String TAG = NetHandler.class.getSimpleName();

	private HttpJsonRequest request;

	protected HttpJsonResponse response;

	protected JsonRequest<JSONObject> mFilter;

	protected volatile NetStatus status = NetStatus.idle;// 数据請求的状态

	private boolean isPause = false;// 页面是否已经pause

	// 创建一个handler放到主线程中
	private Handler _jsonrpcHandler = new Handler();

	// 构造函数
	public NetHandler(int netType, int requestid, String url) {
		request = new HttpJsonRequest(netType, requestid, url, this);
		// Every request starts with the common device and app parameters.
		addCommonParameter();
	}
	
	public NetHandler(int netType, String value, int requestid, String url) {
		request = new HttpJsonRequest(netType,value, requestid, url, this);
		addCommonParameter();
	}

	/**
	 * 添加Json数据
	 * 
	 * @param data
	 */
	public void addJsonData(JSONObject data) {
		// Replacing the JSON object drops the common parameters, so they are added again.
		request.setJsonData(data);
		addCommonParameter();
	}

	public void addStringParameter(String name, String value) {
		request.addStringParameter(name, value);
	}

	public void addObjectParameter(String name, Object value) {
		request.addObjectParameter(name, value);
	}

	/**
	 * 添加token
	 * 
	 * @param context
	 */
	public void addToken(Context context) {
		if(DataCenter.getUserData(context)!=null){//避免请求已经退出，而在线状态一直
			addStringParameter("token", DataCenter.getUserData(context).getToken());
		}
	}

	/**
	 * 添常用参数
	 */
	public void addCommonParameter() {
		request.addStringParameter("oem", "AM");
		request.addStringParameter("osversion", "" + Constants.SDK_VERSION);
		request.addStringParameter("screenwidth", "" + Constants.WID);
		request.addStringParameter("screenheight", "" + Constants.HEI);
		request.addStringParameter("apptype", ProjectApplication.getAppType());
		// Read from the application context because no Context is passed in here.
		request.addStringParameter("nettype", NetUtil.getCurrentNetType(ProjectApplication.getContext()));
		request.addStringParameter("regcode", "250");
		request.addStringParameter("provcode", "264");
		request.addStringParameter("partner", "sampleshop");
		request.addStringParameter("appversion", Constants.APP_VERSION);
	}

	public void clearRequest() {
		request.clear();
	}

	public void setValue(Object value) {
		request.setValue(value);
	}

	protected void onRefresh() {
		if (Config.isDebug)
			Log.e(getCmdStr(), "onRefresh ");
		if (request != null) {
			// A null result means JsonClient has no instance yet, so the request is marked failed
			// without any network call.
			mFilter = JsonClient.cmd(request);
			if (mFilter == null) {
				setStatus(NetStatus.failed);
			} else {
				setStatus(NetStatus.loading);
			}
		}
	}

	/**
	 * 数据重新获取,或手动刷新
	 * 
	 * @param force
	 *            是否无条件从网络获取数据
	 */
	public void commit(boolean force) {
		if (force)
			setStatus(NetStatus.idle);
		if (Config.isDebug)
			Log.e(getCmdStr(), "commit:{" + status + " force:" + force + " "
					+ response + "}");
		// loading has no case, so a commit during a request does not send a second one. failed
		// only resets to idle, so a retry needs a second commit.
		switch (status) {
		case idle:// 状态：空闲
			onRefresh();
			break;
		case load_success:
		case loaded:
			if (response == null) {// 如果是已经就绪状态,但response为空(当前页面资源被回收),返回idle状态,重新请求
				setStatus(NetStatus.idle);
				onRefresh();
			} else {// 如果req已经就绪且没有被回收.重新进入当前activity就直接刷新页面
				refreshPageView();
			}
			break;
		case failed:
			setStatus(NetStatus.idle);
			break;
		}
	}

	/**
	 * 解析得到最新的数据通知到上层
	 */
	protected void onResponse(JSONObject result, Object value) {
		onResponse(result);
	}

	/**
	 * 解析得到最新的数据通知到上层
	 */
	protected void onResponse(JSONObject result) {

	}

	/**
	 * 刷新数据
	 */
	protected void refreshPageView() {
		// When paused or holding no new response, nothing happens. The response stays stored until
		// onResume delivers it.
		if (!isPause && response != null) {
			if (response.isSucceeed()) {
				// Only a reply that has just arrived, status loaded, is parsed. The status then
				// becomes load_success before observers are notified.
				if (status == NetStatus.loaded) {//只有loaded 数据才是从网络获取
					try {
						onResponse(response.getData(), response.getValue());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				setStatus(NetStatus.load_success);
				notifyListeners(response);// 观察的 setData
			} else {
				setStatus(NetStatus.failed);
				notifyListeners(response);// 观察的 setData
			}
			// Each reply is delivered once. A later commit in load_success finds null here,
			// returns to idle and requests again.
			response = null;
		}
	}

	/**
	 * observer 通知
	 * 
	 * @param _data
	 */
	public void notifyListeners(final HttpJsonResponse _data) {
		_jsonrpcHandler.post(new Runnable() {
			@Override
			public void run() {
				// Observable skips notifyObservers unless setChanged is called first. Both run on
				// the handler's thread.
				setChanged();
				notifyObservers(_data);
			}
		});
	}

	public void notifyListeners(final int _data) {
		_jsonrpcHandler.post(new Runnable() {
			@Override
			public void run() {
				setChanged();
				notifyObservers(_data);
			}
		});
	}

	// ==========网络监听回调start==============
	@Override
	public void onJsonResponse(int requestId, JSONObject result, Object value) {
		if (Config.isDebug) {
			Log.e(TAG, "onJsonResponse :" + requestId);
			Log.e(TAG, "onJsonResponse :" + result);
		}

		response = new HttpJsonResponse(requestId, result, value);
		// Setting loaded runs refreshPageView at once, so parsing and notification happen within
		// this callback unless the handler is paused.
		setStatus(NetStatus.loaded);

	}

	@Override
	public void onError(int requestid, int errCode, HttpJsonRequest request) {

		if (Config.isDebug) {
			Log.e(TAG, "onError :" + requestid + " " + errCode);
			Log.e(TAG, "request :" + request.getCommond());
		}
		setStatus(NetStatus.failed);
		// Observers receive the Integer 0 instead of an HttpJsonResponse, which separates a
		// transport error from a server reply.
		notifyListeners(0);

	}

	// ==========end==============

	/**
	 * 更新本handle当前的status
	 * 
	 * @param s
	 */
	protected void setStatus(NetStatus s) {
		status = s;
		// Only idle and loaded have side effects: idle cancels the pending request, and loaded
		// delivers the stored response.
		switch (status) {
		case idle:// 状态：空闲
			onCancel();
			break;
		case loaded:// 状态：已加载完毕
			refreshPageView();
			break;
		}
	}

	/**
	 * 取消网络数据请求
	 */
	protected void onCancel() {
		if (mFilter != null) {
			JsonClient.cancel(mFilter);
			// Clearing the reference stops a later idle transition from cancelling the same
			// request again.
			mFilter = null;
		}
	}

	/**
	 * 类似Activity的onResume()函数,假如页面之前已pause,则刷新一遍界面
	 */
	public void onResume() {
		if (Config.isDebug)
			Log.e(getCmdStr(), "onResume ");
		if (isPause) {
			isPause = false;
			refreshPageView();
		}
	}

	/**
	 * 类似Activity的onPause()函数,置isPause= true
	 */
	public void onPause() {
		if (Config.isDebug)
			Log.e(getCmdStr(), "onPause");
		isPause = true;
	}

	/**
	 * 页面销毁
	 */
	public void onDestroy() {
		if (Config.isDebug)
			Log.e(getCmdStr(), "onDestroy");
	}

	private String getCmdStr() {
		return request == null ? "# " + getClass().getSimpleName() : request
				.getCommond();
	}
}
