/*
 * Fetches a captcha image for the typed account and shows it as the background of the code view.
 * initView wires two triggers, a tap on the code view and the account field losing focus. Both
 * call the private getIdentifyingCode, which downloads in the background only when the account is
 * not empty and the code row is not GONE; the public getIdentifyingCode overrides the GONE check.
 */
package com.mivolor.mama.ui.common;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.net.tsz.afinal.FinalHttp;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class BaseIdentifyingActivity extends BaseActivity {

	public static final String TYPE_IMAGE_LOGIN = "0";
	public static final String TYPE_IMAGE_REGISTER = "1";
	/**
	 * Sent as the typeimage parameter; replaced through initView(String).
	 */
	private String mImageType = TYPE_IMAGE_LOGIN;

	protected EditText et_account;
	private View ll_identifying_code;
	protected EditText et_identifying_code;
	private TextView tv_identifying_code;

	public BaseIdentifyingActivity(int layoutId) {
		super(layoutId);
	}

	public BaseIdentifyingActivity(int layoutId, boolean isTitle) {
		super(layoutId, isTitle);
	}

	/**
	 * Only stores the captcha type; onCreate calls the no-argument initView, so this wires no
	 * views.
	 */
	protected void initView(String type) {
		mImageType = type;
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		ll_identifying_code = findViewById(R.id.ll_identifying_code);
		et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
		tv_identifying_code = (TextView) findViewById(R.id.tv_identifying_code);
		tv_identifying_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getIdentifyingCode(mImageType, false);
			}
		});
		et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					getIdentifyingCode(mImageType, false);
				}
			}
		});
	}

	/**
	 * Shows the code row and passes ignoreGone, so the fetch runs whenever the account field is
	 * not empty.
	 */
	public void getIdentifyingCode() {
		ll_identifying_code.setVisibility(View.VISIBLE);
		getIdentifyingCode(mImageType, true);
	}

	/**
	 * Example: with an empty account nothing happens; with text and the row GONE, the tap and
	 * focus triggers do nothing while the public method still fetches.
	 */
	private void getIdentifyingCode(String type, boolean ignoreGone) {
		if (!TextUtils.isEmpty(et_account.getText().toString())
				&& (ll_identifying_code.getVisibility() != View.GONE || ignoreGone)) {
			// Each qualifying call starts its own task, so overlapping downloads may finish in any
			// order and the last to finish sets the image.
			new IdentifyingCodeAsyncTask().execute(type);
		}
	}

	protected class IdentifyingCodeAsyncTask extends AsyncTask<String, Integer, Drawable> {

		@Override
		protected Drawable doInBackground(String... params) {
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("telephone", et_account.getText().toString());
			ajaxParams.put("typeimage", params[0]);
			ajaxParams.put("apptype", "3");

			HttpURLConnection conn = null;
			try {
				URL url = new URL(FinalHttp.getUrlWithQueryString("http://m.mall.example/mobile/init/captchaimage.htm",
						ajaxParams));
				conn = (HttpURLConnection) url.openConnection();
				// Connect and read each time out after 5000 ms; any caught failure falls through
				// to return null.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestMethod("GET");
				conn.connect();
				return Drawable.createFromStream(conn.getInputStream(), "src");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
			} catch (IOException e) {
				e.printStackTrace();
			} catch (final OutOfMemoryError err) {
			} finally {
				if (conn != null)
					conn.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			if (result != null) {
				tv_identifying_code.setBackgroundDrawable(result);
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download, so after the first fetch the row stays
			// visible and later focus losses fetch again.
			ll_identifying_code.setVisibility(View.VISIBLE);
		}

	}
}
