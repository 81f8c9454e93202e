/*
 * Registration screen built on a ViewFlipper. Page 0 collects the account details; mobile
 * registration then shows page 2 for the SMS code, and page 3 is the final page.
 * submitRegistration validates the input locally, then RegisterLogicProvider performs the request
 * and reports back through the OnRegisterResultListener callbacks, which open and dismiss a
 * ProgressDialog and move the flipper. The id returned on registration is kept in verificationId
 * and later sent together with the typed code. Mobile or email mode is decided by whether
 * mobileLayout is shown at the moment of each check.
 */
package com.hj.ssn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.core.RegisterLogicProvider;
import com.core.listener.OnRegisterResultListener;
import com.hj.ssn.R;
import com.hj.ssn.bean.UserInfoByJson;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.mobclick.android.MobclickAgent;

/**
 * 注册
 * 输入注册所需信息进行注册
 */
public class RegistrationActivity extends Activity implements OnRegisterResultListener {
    EditText userNameEdit, pwdEdit, confirmPwdEdit, emailEdit, mobileEdit, verifyCodeEdit;
    ImageView captchaImage;
    Button emailModeButton, mobileModeButton, mailboxButton, submitButton, verifyButton, doneButton;
    ViewFlipper flipper;
    RelativeLayout mobileLayout;
    LinearLayout verifyLayout;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager = null;
    /**
     * Set by registerSuccess and parsed as an int in submitVerificationCode, so it must be numeric
     * before verification. While it is still empty, parsing fails and the user sees the wrong-code
     * toast.
     */
    String verificationId = "";

    /**
     * Obtained from RegisterLogicProvider.getInstance in onCreate, which also registers this
     * activity as its result listener.
     */
    RegisterLogicProvider registerProvider;

    /**
     * build a result intent, set it as the result of the activity and finish
     * @param userName user's name
     * @param pwd user's password
     * @return the intent which is set to the result of activity
     */
    final Intent buildResultIntent(String userName, String pwd) {
        UserInfoByJson userInfo = new UserInfoByJson();
        userInfo.setUsername(userName);
        userInfo.setUserpwd(pwd);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        intent.putExtras(bundle);
        DebugLog.logInfo("RegistrationActivity", "UserInfoByUid " + userInfo.toString());
        setResult(19, intent);
        finish();
        DialogUtil.playExitAnimation(this);
        return intent;
    }

    /**
     * Sends the stored registration id and the typed code as ints. Empty input only shows a toast.
     * A non-numeric code or id throws NumberFormatException, which is reported as a wrong code, as
     * is any exception from the provider call itself.
     */
    final void submitVerificationCode() {
        if (TextUtils.isEmpty(verifyCodeEdit.getText())) { // 验证码未输入
            Toast.makeText(RegistrationActivity.this, R.string.pleaseInputVerifyCode, Toast.LENGTH_SHORT).show();
        } else try {
            registerProvider.verificationMobileCode(Integer.parseInt(verificationId), Integer.parseInt(verifyCodeEdit.getText().toString()));
        } catch (Exception e) {
            Toast.makeText(RegistrationActivity.this, R.string.verifyCodeIsWrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in order and stop at the first problem, so only one toast appears per tap. The
     * mobile number is required only while mobileLayout is visible. Password and confirmation are
     * compared exactly, without trimming.
     */
    final void submitRegistration() {
        if (TextUtils.isEmpty(userNameEdit.getText())) { // 未输入用户名
            Toast.makeText(RegistrationActivity.this, R.string.accountIsEmpty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwdEdit.getText())) { // 未输入密码
            Toast.makeText(RegistrationActivity.this, R.string.passwordIsEmpty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPwdEdit.getText())) { // 未输入确认密码
            Toast.makeText(RegistrationActivity.this, R.string.confirmpswIsEmpty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(emailEdit.getText())) { // 未输入邮箱
            Toast.makeText(RegistrationActivity.this, R.string.emailIsEmpty, Toast.LENGTH_SHORT).show();
        } else if (mobileLayout.isShown() && TextUtils.isEmpty(mobileEdit.getText())) { // 未输入手机号
            Toast.makeText(RegistrationActivity.this, R.string.phoneIsEmpty, Toast.LENGTH_SHORT).show();
        } else if (!pwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) { // 密码与确认密码不符
            Toast.makeText(RegistrationActivity.this, R.string.passwordIsEqual, Toast.LENGTH_SHORT).show();
        } else {
            // Visibility of the mobile area alone chooses the action name sent to the provider.
            if (mobileLayout.isShown()) { // 手机号可见
                registerProvider.setAction("register_by_mobile");
            } else
                registerProvider.setAction("register_by_email");
            // Email and mobile are trimmed, but the user name and password are sent as typed. The
            // mobile value is set even in email mode.
            registerProvider.setEmail(emailEdit.getText().toString().trim());
            registerProvider.setMethod("POST");
            registerProvider.setMobile(mobileEdit.getText().toString().trim());
            registerProvider.setSource("android_ing");
            registerProvider.setTimeOut(5);
            registerProvider.setUserName(userNameEdit.getText().toString());
            registerProvider.setUserPwd(pwdEdit.getText().toString());
            registerProvider.register();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        userNameEdit = (EditText) findViewById(R.id.username_edit); // 用户名
        pwdEdit = (EditText) findViewById(R.id.pwd_edit); // 密码
        confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_edit); // 确认密码
        emailEdit = (EditText) findViewById(R.id.email_edit); // 邮箱
        emailEdit.setOnEditorActionListener(new EmailEditorActionListener(this));
        mobileEdit = (EditText) findViewById(R.id.mobile_edit); // 手机号
        verifyCodeEdit = (EditText) findViewById(R.id.verify_edit); // 验证码
        verifyCodeEdit.setOnEditorActionListener(new VerifyCodeEditorActionListener(this));
        captchaImage = (ImageView) findViewById(R.id.captcha_Image); // 验证码
        mobileLayout = (RelativeLayout) findViewById(R.id.mobile_relative); // 手机号输入区域
        emailModeButton = (Button) findViewById(R.id.btnRegister);
        emailModeButton.setOnClickListener(new RegistrationCaptchaHideListener(this));
        mobileModeButton = (Button) findViewById(R.id.emailBtn);
        mobileModeButton.setOnClickListener(new RegistrationCaptchaShowListener(this));
        submitButton = (Button) findViewById(R.id.resend_button);
        submitButton.setOnClickListener(new RegistrationSubmitListener(this));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        verifyButton = (Button) findViewById(R.id.switch_email);
        verifyButton.setOnClickListener(new RegistrationVerifyListener(this));
        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
        mailboxButton = (Button) findViewById(R.id.nextButton);
        mailboxButton.setOnClickListener(new RegistrationMailLinkListener(this));
        doneButton = (Button) findViewById(R.id.email_switch_button);
        doneButton.setOnClickListener(new RegistrationDoneListener(this));
        // Results come back through this activity's callbacks, so the listener has to be
        // registered here before any submit can happen.
        registerProvider = RegisterLogicProvider.getInstance();
        registerProvider.setOnRegisterResultListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // On page 1, Back returns to page 0 instead of leaving. The right-push animations are used
        // only for this step; afterwards the flipper is given the left-push pair again, so later
        // forward moves slide the usual way.
        if (flipper.getDisplayedChild() == 1 && keyCode == KeyEvent.KEYCODE_BACK) { // 第二页按下返回键时回到第一页
            result = true;
            AnimationSet outAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(
                    RegistrationActivity.this, R.anim.push_right_out);
            AnimationSet inAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(RegistrationActivity.this,
                    R.anim.push_right_in);
            flipper.setInAnimation(inAnimationSet);
            flipper.setOutAnimation(outAnimationSet);
            flipper.setDisplayedChild(0);
            AnimationSet outAnimation = (AnimationSet) AnimationUtils.loadAnimation(
                    RegistrationActivity.this, R.anim.push_left_out);
            AnimationSet inAnimation = (AnimationSet) AnimationUtils.loadAnimation(RegistrationActivity.this,
                    R.anim.push_left_in);
            flipper.setInAnimation(inAnimation);
            flipper.setOutAnimation(outAnimation);
        } else {
            // Other keys, or Back on any other page, get the default Activity handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent session is paused and resumed together with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // 以下是接口OnRegisterResultListener中定义的动作的实现：
    @Override
    public void registerBegin() {
        // A new dialog is created for each request. The fail and success callbacks dismiss the
        // latest one, so they rely on the matching begin callback having run first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.onRegistering));
        progressDialog.show();
    }

    @Override
    public void registerFail(String msg) {
        progressDialog.dismiss();
        Toast.makeText(RegistrationActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void registerSuccess(String id) {
        verificationId = id;
        progressDialog.dismiss();
        // Mobile registration moves to page 2 to enter the SMS code. Email registration reveals
        // verifyLayout and jumps straight to page 3.
        if (mobileLayout.isShown())
            flipper.setDisplayedChild(2);
        else {
            verifyLayout.setVisibility(View.VISIBLE);
            flipper.setDisplayedChild(3);
        }
    }

    @Override
    public void verificationBegin() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.onVerifying));
        progressDialog.show();
    }

    @Override
    public void verificationFail(String msg) {
        progressDialog.dismiss();
        Toast.makeText(RegistrationActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void verificationSuccess(String msg) {
        // After a correct code, the flipper shows the same final page 3 that email registration
        // reaches.
        progressDialog.dismiss();
        flipper.setDisplayedChild(3);
    }

}
