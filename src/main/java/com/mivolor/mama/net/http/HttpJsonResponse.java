/*
 * Wraps a server reply and reads a status code and an error text from either of two envelope
 * shapes. The response can also be carried through a Parcel. isSucceeed is true only for code 0,
 * and -1 means neither envelope object was present.
 */
package com.mivolor.mama.net.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 客户端网络请求返回参数处理
 * 
 */
public class HttpJsonResponse implements Parcelable {

	private JSONObject data;

	private String _err;

	private int code;

	private int request_id;
	
	private Object value;

	public void clear() {
		data = null;
	}

	public HttpJsonResponse(int request_id, JSONObject result, Object value) {
		this.request_id = request_id;
		this.value = value;
		data = parseData(result);
	}

	private JSONObject parseData(JSONObject result) {
		// rescode supplies both code and info. Without it, resultInfo supplies the code and the
		// top-level message field supplies the text. Example: {"resultInfo":{"code":0}} gives code
		// 0 and success.
		JSONObject rescode = result.optJSONObject("rescode");
		if(null == rescode){
			rescode = result.optJSONObject("resultInfo");
			_err = result.optString("message");
		}else {
			_err = rescode.optString("info");
		}
			

		// A rescode object without a code field gives 0 through optInt, which counts as success.
		code = rescode != null ? rescode.optInt("code") : -1;
		return result;
	}

	/**
	 * 判断是否是成功的返回
	 * @return
	 */
	public boolean isSucceeed() {
		return code == 0;
	}

	/**
	 * 得到错误信息
	 * @return
	 */
	public String getErrorStr() {
		return _err;
	}

	/**
	 * 获取标识id
	 * @return
	 */
	public int getRequestID() {
		return request_id;
	}
	
	public boolean hasData() {
		return data != null;
	}
	
	public JSONObject getData(){
		return data;
	}
	
	
	public Object getValue(){
		return value;
	}
	
	/**
	 * 获取返回错误码
	 * @return
	 */
	public int getCode() {
		return this.code;
	}

	// Parcelable 序列化
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Written in the order code, request id, error text, data. The Parcel constructor reads
		// them in the same order, so both must change together. value is not written and is null
		// after unparceling.
		dest.writeInt(code);
		dest.writeInt(request_id);
		dest.writeString(_err);
		dest.writeString(data == null ? "" : data.toString());
	}

	public static final Parcelable.Creator<HttpJsonResponse> CREATOR = new Parcelable.Creator<HttpJsonResponse>() {
		@Override
		public HttpJsonResponse[] newArray(int size) {
			return new HttpJsonResponse[size];
		}

		@Override
		public HttpJsonResponse createFromParcel(Parcel source) {
			return new HttpJsonResponse(source);
		}
	};

	public HttpJsonResponse(Parcel source) {
		this.code = source.readInt();
		this.request_id = source.readInt();
		this._err = source.readString();
		String dataStr = source.readString();
		data = null;
		// An empty string stands for absent data, so null data comes back as null.
		if (!TextUtils.isEmpty(dataStr)) {
			try {
				data = new JSONObject(dataStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
