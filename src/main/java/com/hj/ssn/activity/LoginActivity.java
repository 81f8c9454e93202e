/*
 * Login screen. It reads a user name and password, validates them and starts LoginTask, and it
 * also offers a dropdown of saved user names, a two-item "more" list and an optional third-party
 * login button. onCreate runs findViews, bindListeners, creates the progress dialog, then init for
 * the name history and initMoreList, in that order. validateInput leaves the trimmed name, the
 * md5Short password and any error text in fields that the listener classes can read, since each
 * listener is given this activity. onActivityResult handles request 19 by filling in the returned
 * account and calling autoLogin.
 */
package com.hj.ssn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.adapter.MoreAdapter;
import com.hj.ssn.bean.MoreBean;
import com.hj.ssn.bean.UserInfoByJson;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 用户登录
 */
public class LoginActivity extends BaseActivity {
  private Button thirdPartyLoginButton;
  private Button loginButton;
  private Button registerButton;
  String userName;
  String userPwd;
  private AutoCompleteTextView userNameInput;
  private EditText passwordInput;

  private MoreAdapter moreBeanAdapter;
  String errorMessage;
  // 初始化更多按钮集合对象
  private List<MoreBean> moreItems = new ArrayList<MoreBean>();
  private ListView moreList;
  private View extraView;
  ProgressDialog progressDialog;
  private String[] userNameHistory = null;
  private String savedUserNames = null;

  /**
   * Builds the list in display order: settings with id 1, then about with id 2, each with an arrow
   * icon. A MoreAdapter over moreItems is then set on moreList.
   */
  private void initMoreList() {
    // 设置用户登录更多操作
    MoreBean o1 = new MoreBean(1L, R.drawable.more_set, getString(R.string.login_label_more_set),
        R.drawable.ic_arrow);
    moreItems.add(o1);

    MoreBean o2 = new MoreBean(2L, R.drawable.more_about, getString(R.string.login_label_more_about),
        R.drawable.ic_arrow);
    moreItems.add(o2);

    moreBeanAdapter = new MoreAdapter(LoginActivity.this, moreItems);
    moreList.setAdapter(moreBeanAdapter);
  }

  /**
   * Expects userName and the already hashed userPwd to be set; they go out as "UserName" and
   * "Pwd". The task runs asynchronously, so the name is saved to history before the login result
   * is known. init then reloads the history so the dropdown includes the new name.
   */
  final void autoLogin() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("UserName", userName);
    params.put("Pwd", userPwd);
    new LoginTask(this).execute(params);
    // 保存用户历史登录帐户
    AccountUtil.saveUserName(savedUserNames, userName, this);
    this.init();
  }

  /**
   * Checks in this order: blank name, blank password, then a length of 1 to 60 for each trimmed
   * value. Only a full pass replaces userPwd with its md5Short form. For example, name "tom" with
   * a 61-character password sets the pwdCharacterError text and returns false, leaving userPwd
   * unhashed.
   */
  final boolean validateInput() {
    boolean vaild = false;
    userName = userNameInput.getText().toString().trim();
    userPwd = passwordInput.getText().toString().trim();

    DebugLog.logInfo("LoginActivity", "userName is " + userName);

    if (MessageTextUtils.isBlank(userName)) {
      errorMessage = getString(R.string.login_hint_userNameIsNull);
    } else if (MessageTextUtils.isBlank(userPwd)) {
      errorMessage = getString(R.string.login_hint_pwdNull);
    } else {
      if (userName.length() <= 60 && userName.length() > 0) {
        if (userPwd.length() <= 60 && userPwd.length() > 0) {
          userPwd = MessageTextUtils.md5Short(userPwd);
          DebugLog.logDebug("LoginActivity", "userpwd....");
          vaild = true;
        } else {
          errorMessage = getString(R.string.login_hint_pwdCharacterError);
        }

      } else {
        errorMessage = getString(R.string.login_hint_userNameCharacterError);
      }
    }
    return vaild;
  }

  /**
   * thirdPartyLoginButton is not bound here; onCreate binds it only when third-party login is on.
   */
  private void bindListeners() {
    loginButton.setOnClickListener(loginClickListener);
    registerButton.setOnClickListener(registerClickListener);

    // 设置列表项被选中触发事件
    moreList.setOnItemClickListener(itemClickListener);

  }

  private void findViews() {
    userNameInput = (AutoCompleteTextView) findViewById(R.id.username_edit);
    // A threshold of 1 makes the history dropdown appear after one typed character.
    userNameInput.setThreshold(1);
    passwordInput = (EditText) findViewById(R.id.passwd_edit);
    loginButton = (Button) findViewById(R.id.login_button);
    registerButton = (Button) findViewById(R.id.register_button);
    thirdPartyLoginButton = (Button) findViewById(R.id.thirdPartyLogin_button);
    extraView = (View) findViewById(R.id.extra_view);
    moreList = (ListView) findViewById(R.id.more_list);
    // 去掉分割线
    moreList.setDivider(null);
  }

  /**
   * The saved names form one comma-separated string. "a,b" becomes ["a", "b"], and a string with
   * no comma becomes a one-element array. When the string is blank, the adapter is left as it was.
   */
  public void init() {
    savedUserNames = AccountUtil.getSavedUserNames(LoginActivity.this);
    if (!MessageTextUtils.isBlank(savedUserNames)) {
      if (savedUserNames.indexOf(",") == -1) {
        userNameHistory = new String[1];
        userNameHistory[0] = savedUserNames;
      } else {
        userNameHistory = savedUserNames.split(",");
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(LoginActivity.this,
          android.R.layout.simple_dropdown_item_1line, userNameHistory);
      userNameInput.setThreshold(1);
      userNameInput.setAdapter(adapter);
    }
  }

  AdapterView.OnItemClickListener itemClickListener = new LoginListItemClickListener(
      LoginActivity.this);

  View.OnClickListener registerClickListener = new RegisterClickListener(LoginActivity.this);

  View.OnClickListener thirdPartyClickListener = new ConfirmLoginListener(LoginActivity.this);

  View.OnClickListener loginClickListener = new LoginClickListener(LoginActivity.this);

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugLog.logInfo("LoginActivity", "requestCode = " + requestCode + ",resultCode = " + resultCode);
    // Only the case where both the request code and the result code are 19 is handled; every other
    // result is ignored.
    if (resultCode == 19 && requestCode == 19) {
      // Missing extras show the failure toast. A "return" extra equal to "return", in any case,
      // returns silently.
      if (data.getExtras() == null) {
        // 处理无返回的逻辑
        DialogUtil.showToast(LoginActivity.this, R.string.relogin_fail, 0);
        return;
      } else if ("return".equalsIgnoreCase(data.getExtras().getString("return"))) {
        // 处理无返回的逻辑
        return;
      }

      UserInfoByJson userInfoByUid = (UserInfoByJson) data.getExtras().getSerializable(
          "userInfo");
      DebugLog.logInfo("LoginActivity", "UserInfoByUid " + userInfoByUid);
      // A null user or a blank user name counts as a failed relogin.
      if (userInfoByUid == null || MessageTextUtils.isBlank(userInfoByUid.getUsername())) {
        DialogUtil.showToast(LoginActivity.this, R.string.relogin_fail, 0);
      } else {
        // 设置登陆帐户及密码
        this.userNameInput.setText(userInfoByUid.getUsername());
        passwordInput.setText(userInfoByUid.getUserpwd());

        // 进行重新登陆
        this.userName = userInfoByUid.getUsername();
        // Hashed with md5Short, as validateInput does, while the password field shows the returned
        // value as-is.
        this.userPwd = MessageTextUtils.md5Short(userInfoByUid.getUserpwd());
        this.autoLogin();

        // 提示连续登录成功
        DialogUtil.showToast(LoginActivity.this, R.string.relogin_success, 0);

      }
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView2(R.layout.login_activity);

    findViews();
    bindListeners();
    progressDialog = DialogUtil.createProgressDialog(LoginActivity.this, this
        .getText(R.string.loading));

    // Must follow findViews, because it sets the adapter on userNameInput.
    this.init();
    initMoreList();

    // 是否为第三方登录
    if (AccountUtil.isThirdPartyLogin(this)) {
      thirdPartyLoginButton.setVisibility(View.VISIBLE);
      thirdPartyLoginButton.setOnClickListener(thirdPartyClickListener);
      extraView.setVisibility(View.GONE);
    }

    DebugLog.logInfo("LoginActivity", "onCreate...");

  }

}
