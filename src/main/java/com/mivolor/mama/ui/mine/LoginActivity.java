/*
 * Collects an account and password, checks them locally and posts them to a sign-in endpoint. On
 * success it stores the returned user and login name through DataCenter, returns RESULT_OK,
 * finishes, and then starts any redirect intent the caller passed in. Registration is launched for
 * result, and its return either finishes with a user that is already stored or signs in with the
 * phone and password handed back. The account and captcha fields are inherited, and once the
 * server reports an error count at or above LOGIN_LIMIT, getIdentifyingCode is called so that any
 * captcha entered is sent with later attempts.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseIdentifyingActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseIdentifyingActivity implements
        View.OnClickListener {

    private TextView forgetTv;
    private EditText pwdEt;
    private Button loginBtn;
    private Button registerBtn;
    /**
     * Read once in getData and used by both the sign-in success path and the registration path;
     * null when the caller supplied no redirect, in which case the screen only finishes.
     */
    private Intent mRedirectIntent;
    /**
     * Failure count at which an identifying code is requested: a server errorcount of "3" reaches
     * it, while "2" does not.
     */
    private final int LOGIN_LIMIT = 3;

    public LoginActivity() {
        super(R.layout.mt_ac_login);
    }

    @Override
    protected void getData() {
        // getParcelableExtra yields null when the extra is absent, which leaves mRedirectIntent
        // null so that nothing is started after login.
        mRedirectIntent = getIntent().getParcelableExtra(
                "com.kituri.app.intent.extra.redirectIntent");
    }

    @Override
    protected void initView() {
        initView("0");
        super.initView();
        setTitle(R.string.login);
        forgetTv = (TextView) findViewById(R.id.mt_ac_login_forget);
        forgetTv.setOnClickListener(this);
        pwdEt = (EditText) findViewById(R.id.mt_ac_login_pwd);
        loginBtn = (Button) findViewById(R.id.mt_ac_login_login);
        loginBtn.setOnClickListener(this);
        registerBtn = (Button) findViewById(R.id.mt_ac_login_register);
        registerBtn.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the account field with the stored login name when the field is empty or holds a
        // different name. A name saved by an earlier login or registration therefore reappears
        // when the screen returns, and a matching name already typed is left untouched.
        if (null != et_account) {
            String curName = et_account.getText().toString();
            String mLogingName = DataCenter.getLoginName(this);
            if (TextUtils.isEmpty(curName) || !mLogingName.equals(curName)) {
                et_account.setText(DataCenter.getLoginName(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mt_ac_login_forget) {
            ProjectApplication
                    .gotoForgetPwdActivity(
                            this,
                            0);
        } else if (id == R.id.mt_ac_login_login) {
            check();
        } else if (id == R.id.mt_ac_login_register) {
            // Request code 13 must match the check in onActivityResult, or the registration result
            // is ignored.
            IntentUtil.startIntentForResult(this, RegisterActivity.class, 13);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // If registration already stored a user, that user's telephone becomes the login name
            // and the screen closes as if sign-in had succeeded.
            if (DataCenter.getUserData(this) != null) {
                DataCenter.setLoginName(this, DataCenter.getUserData(this)
                        .getTelephone());
                setResult(RESULT_OK);
                IntentUtil.finishActivity(this);
                if (mRedirectIntent != null) {
                    startActivity(mRedirectIntent);
                }
            } else {
                // Otherwise the screen signs in with the credentials passed back in the "phone"
                // and "pass" extras; if no intent comes back, nothing happens.
                if (data != null) {
                    String phone = data.getStringExtra("phone");
                    String password = data.getStringExtra("pass");
                    loginPost(phone, password);
                }
            }
        }
    }
    /**
     * Checks run in order, and the first failure shows its toast and stops. Emptiness is tested on
     * the raw text, but length is tested after trimming. For example, a password of "  abc12 " is
     * not empty, yet trims to 5 characters and gets err_pwd_rules. Both values are trimmed before
     * they are sent.
     */
    private void check() {
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            ToastUtil.showToast(LoginActivity.this, R.string.err_account_required);
        } else if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            ToastUtil.showToast(LoginActivity.this,R.string.err_pwd_required);
        } else if (pwdEt.getText().toString().trim().length() < 6) {
            ToastUtil.showToast(LoginActivity.this, R.string.err_pwd_rules);
        }  else {
            loginPost(et_account.getText().toString().trim(), pwdEt.getText().toString().trim());
        }
    }

    private void loginPost(final String phone, final String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telephone", phone);
        params.put("password", password);
            // The captcha is sent only when the inherited field holds text, so early attempts go
            // without it.
            if (!TextUtils.isEmpty(et_identifying_code.getText().toString())) {
                params.put("captchaImage", et_identifying_code.getText().toString());
            }
        FinalHttpFactory.postJson(
                this,
                "https://m.mall.example/mobile/user/signin.htm",
                params,
                new ProjectAjaxCallBack(
                        getResources().getString(R.string.msg_logining),
                        this,true) {

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        JSONObject jsonObject = NetUtil.getJsonObject(o
                                .toString());
                        // Any exception thrown in this handler is caught below and dropped, which
                        // leaves the screen open with no message.
                        try {
                            if (NetUtil.getStatus(jsonObject)) {
                                UserObj userObj = NetUtil.getRootData(
                                        o.toString(), UserObj.class);
                                DataCenter.setUserData(LoginActivity.this,
                                        userObj);

                                // Stores the phone as it was typed or passed in, not a value from
                                // the server's user object.
                                DataCenter.setLoginName(LoginActivity.this, phone);
                                setResult(RESULT_OK);
                                IntentUtil.finishActivity(LoginActivity.this);
                                if (mRedirectIntent != null) {
                                    startActivity(mRedirectIntent);
                                }
                            } else {
                                String code = jsonObject.optJSONObject("rescode").optString("code");
                                // For code "-99" the response is still parsed and stored as the
                                // user and the screen closes, but no result is set and the
                                // redirect is not started.
                                if (!TextUtils.isEmpty(code) && code.equals("-99")) {
                                    UserObj userObj = NetUtil.getRootData(
                                            o.toString(), UserObj.class);
                                    DataCenter.setUserData(LoginActivity.this,
                                            userObj);
                                    DataCenter.setLoginName(LoginActivity.this,phone);
                                    IntentUtil.finishActivity(LoginActivity.this);
                                } else {
                                    UserObj userObj = NetUtil.getRootData(
                                            o.toString(), UserObj.class);
                                    // For example, errorcount "3" parses to 3, which is at least
                                    // LOGIN_LIMIT, so an identifying code is requested before the
                                    // error toast.
                                    if (null != userObj && !TextUtils.isEmpty(userObj.getErrorcount()) && Integer.parseInt(userObj.getErrorcount()) >= LOGIN_LIMIT) {
                                       getIdentifyingCode();
                                    }
                                    // The server's error message is shown through runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(NetUtil
                                                    .getErrorMsg(jsonObject));
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }
                },NetUtil.getCurrentNetType(LoginActivity.this));

    }

}
