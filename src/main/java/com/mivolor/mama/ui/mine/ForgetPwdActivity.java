/*
 * Serves two flows, chosen by the "status" extra. With 0 the user resets a password using phone,
 * SMS code and a new password. Any other value binds a phone using phone and code only, and the
 * password field is hidden. Requests go through ForgetPwdModel. Results come back to handleMessage
 * keyed by command code, and failures reach it through onHttpFailed. A countdown disables the code
 * button after each code request, and a failed code request cancels it and restores the button.
 */
package com.mivolor.mama.ui.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivolor.mama.R;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.model.ForgetPwdModel;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.RegularExpressionUtil;

import java.io.Serializable;

/**
 * 忘记密码
 * 
 */
public class ForgetPwdActivity extends BaseFragmentActivity<ForgetPwdModel> implements View.OnClickListener {
    private EditText codeEt;
    private EditText phoneEt;
    private EditText pwdEt;

    private Button getCodeBtn;
    private Button submitBtn;
    /**
     * Length of the resend countdown in seconds.
     */
    private static final int NEXT_MESSAGE_TIME = 60;
    private CountDownTimer downTimer;
    /**
     * Seconds left, shown on the code button. It resets to the full 60 when the timer finishes or
     * a code request fails.
     */
    private int number = NEXT_MESSAGE_TIME;
    private int status = 0;

    /**
     * Passed back unchanged under "data" in the bind result, and only when not null.
     */
    private Serializable mData;

    @Override
    public int getLayoutID() {
        return R.layout.mt_ac_forget_pwd;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        status = getIntent().getIntExtra("status", 0);
        mData = getIntent().getSerializableExtra("data");
    }

    @Override
    protected ForgetPwdModel initJsonModel() {
        return new ForgetPwdModel();
    }

    @Override
    public void initView() {
        setHomeAction(false);
        setTitle(status == 0 ? R.string.forget_pwd : R.string.bind_mobile);
        findView();
        if (status == 0) {
            pwdEt.setVisibility(View.VISIBLE);
        } else {
            pwdEt.setVisibility(View.GONE);
        }

        // Runs 60 000 ms with 1000 ms ticks. Since number is decremented before it is shown, the
        // label counts 59, 58 and so on.
        downTimer = new CountDownTimer(NEXT_MESSAGE_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                number--;
                getCodeBtn.setTextColor(getResources().getColor(R.color.t5c8f94));
                getCodeBtn.setText(number + getString(R.string.cap_resend_after));
            }

            @Override
            public void onFinish() {
                initGetCodeBtn();
                number = NEXT_MESSAGE_TIME;
            }
        };

    }

    /**
     * Restores the original label and makes the button clickable again after the countdown or a
     * failure.
     */
    private void initGetCodeBtn() {
        getCodeBtn.setTextColor(getResources().getColor(R.color.t5c8f94));
        getCodeBtn.setText(getResources().getString(R.string.mt_input_code));
        getCodeBtn.setClickable(true);
    }

    private void check() {
        // The && means the code is checked only when the phone is valid, so at most one error
        // toast appears per tap.
        if (isValidPhone() && isValidCode()) {
            if (status == 0) {
                // The empty test uses the untrimmed text, so spaces-only input passes it. It is
                // then trimmed and fails the password rule check instead.
                if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                    showToast(R.string.err_new_pwd_required);
                    return;
                } else {
                    if (!RegularExpressionUtil.isPassword(pwdEt.getText().toString().trim())) {
                        showToast(R.string.err_pwd_rules);
                        return;
                    }
                    getJsonModel().cmdForgetPwd(phoneEt.getText().toString().trim(),
                            pwdEt.getText().toString().trim(), codeEt.getText().toString().trim());
                }
            } else {
                getJsonModel().cmdBindMobile(this, phoneEt.getText().toString().trim(),
                        codeEt.getText().toString().trim());
            }
        }
    }

    private boolean isValidPhone() {
        boolean bool = true;
        // A phone that is empty or does not match the cellphone pattern shows its own toast and
        // returns false.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            showToast(R.string.err_phone_required);
            bool = false;
        } else {
            if (!RegularExpressionUtil.isCellphone(phoneEt.getText().toString().trim())) {
                showToast(R.string.err_phone_rule);
                bool = false;
            }
        }
        return bool;
    }

    private void findView() {
        codeEt = (EditText) findViewById(R.id.mt_ac_forget_pwd_code_et);
        phoneEt = (EditText) findViewById(R.id.mt_ac_forget_pwd_phone_et);
        pwdEt = (EditText) findViewById(R.id.mt_ac_forget_pwd_pwd_et);
        getCodeBtn = (Button) findViewById(R.id.mt_ac_forget_pwd_code_btn);
        submitBtn = (Button) findViewById(R.id.mt_ac_forget_pwd_submit_btn);
        getCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mt_ac_forget_pwd_submit_btn) {
            check();
        } else if (viewId == R.id.mt_ac_forget_pwd_code_btn) {
            if (isValidPhone()) {
                // The button is disabled and the timer started before the request is sent, so
                // repeated taps cannot ask for another code until the countdown ends or the
                // request fails.
                if (downTimer != null) {
                    downTimer.start();
                    getCodeBtn.setClickable(false);
                }
                // Sends code type "0" for the reset flow and "2" for the bind flow.
                getJsonModel().cmdVerifyCode(phoneEt.getText().toString().trim(), status == 0 ? "0" : "2", null);
            }
        }

    }

    @Override
    public void onHttpFailed(int cmd, HttpJsonResponse response) {
        // 失败的应答也交给 handleMessage：由它提示，并在验证码失败时还原按钮
        sendMessage(cmd, response);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast expects msg.obj to be the HttpJsonResponse for every handled command, as
        // onHttpFailed sends it.
        HttpJsonResponse response = (HttpJsonResponse) msg.obj;
        switch (msg.what) {
            case 23:// 忘记密码
                if (response.isSucceeed()) {
                    // The server's message text is shown whether the call succeeds or fails.
                    showToast(response.getErrorStr());
                    IntentUtil.finishActivity(this);
                } else {
                    showToast(response.getErrorStr());
                }
                break;
            case 56:// 获取验证码
                // Only a failed code request is handled; after a success the countdown keeps
                // running.
                if (!response.isSucceeed()) {
                    showToast(response.getErrorStr());
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                    number = NEXT_MESSAGE_TIME;
                    initGetCodeBtn();
                }
                break;
            case 24:// 绑定手机
                if (response.isSucceeed()) {
                    showToast(response.getErrorStr());
                    // Intent here is the class imported from the app's model package, not
                    // android.content.Intent.
                    Intent it = new Intent();
                    if (mData != null) {

                        it.putExtra("data", mData);
                    }
                    setResult(RESULT_OK, it);
                    IntentUtil.finishActivity(this);
                } else {
                    showToast(response.getErrorStr());
                }
                break;
            default:
                break;
        }
    }

    private boolean isValidCode() {
        // Only emptiness is checked; the code's format is left for the server to judge.
        String verifyCode = codeEt.getText().toString().trim();
        boolean bool = true;
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(R.string.cap_require_short_msg_code);
            bool = false;
        }
        return bool;
    }
}
