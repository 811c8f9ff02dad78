package com.mivolor.mama.android.volley.toolbox;

import com.mivolor.mama.android.volley.NetworkResponse;
import com.mivolor.mama.android.volley.ParseError;
import com.mivolor.mama.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {
	/**
	 * Creates a new GET request.
	 *
	 * @param url    URL to fetch the JSON at
	 * @param listener Listener to receive the JSON response
	 * @param errorListener Error listener
	 */
	public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		// Method 0 with a null body gives a GET request with nothing sent.
		super(0, url, null, listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		Response<JSONArray> tResponse;
		try {
			// The charset comes from the response headers, so a server that declares a wrong
			// charset gives garbled JSON or a ParseError.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			tResponse = Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// A bad charset name and malformed JSON both become a ParseError, never an exception
			// to the caller.
			tResponse = Response.error(new ParseError(e));
		} catch (JSONException je) {
			tResponse = Response.error(new ParseError(je));
		}
		return tResponse;
	}

}
