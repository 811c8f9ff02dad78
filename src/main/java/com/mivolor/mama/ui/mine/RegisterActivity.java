/*
 * Handles phone sign-up in two stages: a tap on either send-code button validates the phone and
 * the image code, then requests an SMS code. Once that request succeeds, a 60-second countdown
 * locks the resend button and the SMS-code field, the password field and the register button
 * appear. The register tap validates phone, password and the agreement flag, then posts the form.
 * On a success status, the result is handed back to the calling screen with setResult before
 * finishing. The phone and image-code fields (et_account, et_identifying_code) come from
 * BaseIdentifyingActivity and are read here, not created here.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.common.BaseIdentifyingActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.RegularExpressionUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseIdentifyingActivity implements
        View.OnClickListener {

    /**
     * These evaluate to 13 and 23.
     */
    public static final int REG_FROM_TO_LOGIN = 1 * 10 + 3;
    public static final int REG_FROM_TO_MINE = 2 * 10 + 3;

    private EditText et_register_code, et_register_pwd;
    private Button btn_register, btn_register_get_code, btn_blue_register_code;
    private View ll_register_code;
    private boolean isSend = false;
    /**
     * Starts true, so registration is allowed until the agreement icon is tapped; each tap flips
     * it.
     */
    private boolean isAgreed = true;
    private ImageView mt_ac_register_agreement_iv;
    private TextView mt_ac_register_deal_tv;

    /**
     * Countdown length in seconds; it also seeds number and is what number is reset to when the
     * timer finishes.
     */
    private static final int NEXT_MESSAGE_TIME = 60;
    private CountDownTimer countDownTimer;
    /**
     * Seconds shown on the resend button; only the timer callbacks change it.
     */
    private int number = NEXT_MESSAGE_TIME;

    public RegisterActivity() {
        super(R.layout.mt_ac_register);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        // Runs before super.initView(); the base class sets up et_account and et_identifying_code,
        // which checkAccount and registerPost read later.
        initView("1");
        super.initView();
        setTitle(R.string.register);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        btn_register_get_code = (Button) findViewById(R.id.btn_register_get_code);
        btn_register_get_code.setOnClickListener(this);

        ll_register_code = (View) findViewById(R.id.ll_register_code);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        et_register_pwd = (EditText) findViewById(R.id.et_register_pwd);
        btn_blue_register_code = (Button) findViewById(R.id.btn_blue_register_code);
        btn_blue_register_code.setOnClickListener(this);

        // Built once here and only started after a successful send, so later sends reuse the same
        // timer; it ticks every 1000 ms for 60000 ms.
        countDownTimer = new CountDownTimer(NEXT_MESSAGE_TIME * 1000L,
                1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Lowers number by one per tick, so the label counts down toward 0 from 60.
                RegisterActivity.this.number--;
                btn_register_get_code.setTextColor(getResources().getColor(
                        R.color.t5c8f94));
                btn_register_get_code.setText(number + "s后重发");
            }

            @Override
            public void onFinish() {
                btn_register_get_code.setTextColor(getResources().getColor(
                        R.color.t5c8f94));
                btn_register_get_code.setText(getResources().getString(
                        R.string.mt_input_code));
                // Re-enables the button that the send callback disabled, allowing a new code
                // request.
                btn_register_get_code.setClickable(true);
                number = NEXT_MESSAGE_TIME;// 使倒计时还原

            }
        };

        mt_ac_register_agreement_iv = (ImageView) findViewById(R.id.mt_ac_register_agreement_iv);
        mt_ac_register_deal_tv = (TextView) findViewById(R.id.mt_ac_register_deal_tv);

        mt_ac_register_agreement_iv.setOnClickListener(this);
        mt_ac_register_deal_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register) {
            check();
        } else if (id == R.id.mt_ac_register_deal_tv) {
            UserDealActivity.newInstance(this, UserDealActivity.DEAL_USER);
        } else if (id == R.id.mt_ac_register_agreement_iv) {
            // Sets the icon from the old value before flipping, so the icon's selected state and
            // isAgreed are set to the same new value.
            mt_ac_register_agreement_iv.setSelected(!isAgreed);
            isAgreed = !isAgreed;
        } else if (id == R.id.btn_blue_register_code
                || id == R.id.btn_register_get_code) {
            // Both send buttons share one path; the blue one is only visible before the first
            // successful send.
            checkAccount();
        }
    }

    /**
     * Checks stop at the first failure and show one toast: empty phone, then bad phone format,
     * then empty image code. Only when all three pass is the SMS request made.
     */
    private void checkAccount() {

        if (TextUtils.isEmpty(et_account.getText().toString())) {
            showToast(R.string.err_phone_required);
        } else if (!RegularExpressionUtil.isCellphone(et_account.getText()
                .toString().trim())) {
            showToast(R.string.err_phone_rule);
        } else {
            if (TextUtils.isEmpty(et_identifying_code.getText().toString())) {
                showToast(getString(R.string.empty_code));
                return;
            }
            // The phone is trimmed but the image code is sent as typed; the success callback is
            // the only place that starts the countdown and reveals the rest of the form.
            CommonRemoteFunction.sendMsg(this,
                    getResources().getString(R.string.sending_code), et_account
                            .getText().toString().trim(), "1",
                    et_identifying_code.getText().toString(),
                    new CommonRemoteFunction.CallBack() {

                        @Override
                        public void successBackWithString(String result) {
                            isSend = true;
                            countDownTimer.start();
                            // Blocks resend until onFinish makes the button clickable again.
                            btn_register_get_code.setClickable(false);
                            ll_register_code.setVisibility(View.VISIBLE);
                            btn_blue_register_code.setVisibility(View.GONE);
                            btn_register.setVisibility(View.VISIBLE);
                            et_register_pwd.setVisibility(View.VISIBLE);
                            et_register_code.setVisibility(View.VISIBLE);
                        }
                    }, NetUtil.getCurrentNetType(this));

        }
    }

    // 检查是否可以注册
    private void check() {
        // Validation order matters: the first failing rule wins, so a user with an empty phone and
        // no agreement only sees the phone message. The SMS code itself is not checked here.
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            showToast(R.string.err_phone_required);
        } else if (!RegularExpressionUtil.isCellphone(et_account.getText()
                .toString().trim())) {
            showToast(R.string.err_phone_rule);
        } else if (TextUtils.isEmpty(et_register_pwd.getText().toString())) {
            showToast(R.string.err_pwd_required);
        } else if (!RegularExpressionUtil.isPassword(et_register_pwd.getText()
                .toString().trim())) {
            showToast(R.string.err_pwd_rules);
        } else if (!isAgreed) {
            showToast(R.string.err_agree_required);
        } else {

            registerPost();
        }
    }

    // 处理注册成功的结果
    private void registerResult(String result, String phone,String pass) {
        // A missing user or an empty token is treated as "registered but not logged in".
        UserObj user = (UserObj) NetUtil.getRootData(result, UserObj.class);
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            Intent data = new Intent();
            // Hands the trimmed phone and password back to the caller in the result intent instead
            // of storing a session.
            data.putExtra("phone", phone);
            data.putExtra("pass", pass);
            setResult(RESULT_OK, data);
        } else {
            // Stores the returned user, and the result carries no extras in this case.
            DataCenter.setUserData(this, user);
            setResult(RESULT_OK);
        }
        // Both branches finish the screen, so the caller gets RESULT_OK either way and tells the
        // cases apart by the presence of extras.
        IntentUtil.finishActivity(this);
    }

    private void registerPost() {
        // Trimmed values are captured as finals so the callback hands the same phone and password
        // to registerResult.
        final String phone = et_account.getText().toString().trim();
        final String pass = et_register_pwd.getText().toString().trim();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("telephone", phone);
        map.put("password", pass);
        map.put("captcha", et_register_code.getText().toString().trim());
        // captchaImage is added only when the image-code field is not empty; an empty field leaves
        // the key out of the request.
        if (!TextUtils.isEmpty(et_identifying_code.getText().toString())) {
            map.put("captchaImage", et_identifying_code.getText().toString());
        }
        FinalHttpFactory.postJson(this, "https://m.babyshop.example/mobile/user/register.htm", map,
                new ProjectAjaxCallBack("注册中", this, true) {

                    @Override
                    public void onSuccess(Object t) {
                        // The base callback runs first; the success toast and registerResult only
                        // follow when NetUtil reports a true status.
                        super.onSuccess(t);
                        JSONObject json = NetUtil.getJsonObject(t.toString());
                        // An exception while reading the status or handling the result ends
                        // processing without a toast or finish.
                        try {
                            if (NetUtil.getStatus(json)) {
                                showToast("注册成功");
                                registerResult(t.toString(), phone, pass);
                            } else {
                                showToast(NetUtil.getErrorMsg(json));
                            }
                        } catch (Exception e) {

                        }
                    }

                }, NetUtil.getCurrentNetType(this));
    }

}
