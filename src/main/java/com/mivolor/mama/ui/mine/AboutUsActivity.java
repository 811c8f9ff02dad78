/*
 * Shows the installed app's version name and wires two buttons. One opens the web page activity
 * with no extras, so that activity falls back to its default page. The other closes this screen.
 */
package com.mivolor.mama.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;

/**
 * 
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	private TextView versionTv;
	private Button serviceBtn;
	
	public AboutUsActivity(){
		super(R.layout.mt_ac_about_us, false);
	}
	
	@Override
	protected void getData() {
	}

	@Override
	protected void initView() {
		versionTv = (TextView) findViewById(R.id.mt_ac_about_us_version);
		serviceBtn = (Button) findViewById(R.id.mt_ac_about_us_service);
		serviceBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtil.startIntent(AboutUsActivity.this, CommonWebActivity.class);
			}
		});
		PackageInfo pi;
		try {
			// Looks up this app's own package; flag 0 asks only for basic info, which includes
			// versionName. If the lookup throws, the version text keeps whatever the layout set.
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionTv.setText("版本号V"+pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.mt_ac_about_us_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            IntentUtil.finishActivity(AboutUsActivity.this);
			}
		});
	}
	

}
