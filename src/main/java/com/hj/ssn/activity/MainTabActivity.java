/*
 * Hosts five tabs (home, GC, square, a fan or attention list and more) switched by five radio
 * buttons, and handles the app's notification intents. onCreate chooses a skinned layout, starts
 * the notification service, registers a receiver and resolves AppConfig.currentLogin. It then
 * builds the tab intents, finds the buttons and adds the tabs. When no login is stored it stops
 * early and leaves the redirect to LoginActivity in onResume. onNewIntent maps each update action
 * to a ClearNotifyMsgTask request plus a tab switch, a broadcast or a new screen. onDestroy
 * unregisters the receiver and stops the service.
 */
package com.hj.ssn.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.hj.ssn.R;
import com.hj.ssn.activity.gc.GCActivity;
import com.hj.ssn.activity.more.MoreActivity;
import com.hj.ssn.activity.square.SquareActivity;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.service.UpdateChecker;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;
import com.mobclick.android.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 主界面实现类
 */
public class MainTabActivity extends TabActivity {
  TabHost tabHost;
  private Intent homeIntent;
  static String TAG = "MainTabActivity";
  private Intent messageIntent;
  private Intent essenceIntent;
  private Intent moreIntent;
  private Intent userInfoIntent;
  private Intent notifyIntent;
  /**
   * Index i holds the button tagged "radio_button" + i, matching the order of tabs in setupTabs: 0
   * home, 1 essence, 2 message, 3 userinfo, 4 more.
   */
  RadioButton[] tabButtons;

  CompoundButton.OnCheckedChangeListener tabCheckListener = new TabCheckedListener(
      MainTabActivity.this);

  private BroadcastReceiver updateReceiver = new TabSwitchReceiver(this);

  /**
   * Sends plain text through the system chooser so the user picks the target app.
   */
  final void shareText(String text) {
    Intent actionSend = new Intent(Intent.ACTION_SEND);
    actionSend.putExtra(Intent.EXTRA_TEXT, text);
    actionSend.setType("text/plain");
    startActivity(Intent.createChooser(actionSend, "分享到哪里？"));
  }

  /**
   * 初始化tab窗口规格
   */
  private void setupTabs() {
    // 添加HOME页面tab
    TabHost.TabSpec homeSpec = tabHost.newTabSpec("home_tab");
    // Every tab gets an empty indicator; switching is driven by the radio buttons in tabButtons.
    homeSpec.setIndicator("");
    homeSpec.setContent(homeIntent);
    tabHost.addTab(homeSpec);

    // 添加GC页面tab
    TabHost.TabSpec essenceSpec = tabHost.newTabSpec("essence_tab");
    essenceSpec.setIndicator("");
    essenceSpec.setContent(essenceIntent);
    tabHost.addTab(essenceSpec);

    // 添加SQUARE
    TabHost.TabSpec messageSpec = tabHost.newTabSpec("message_tab");
    messageSpec.setIndicator("");
    messageSpec.setContent(messageIntent);
    tabHost.addTab(messageSpec);

    // 添加MY页面tab
    TabHost.TabSpec userInfoSpec = tabHost.newTabSpec("userinfo_tab");
    userInfoSpec.setIndicator("");
    userInfoSpec.setContent(userInfoIntent);
    tabHost.addTab(userInfoSpec);

    // 添加MORE页面tab
    TabHost.TabSpec moreSpec = tabHost.newTabSpec("more_tab");
    moreSpec.setIndicator("");
    moreSpec.setContent(moreIntent);
    tabHost.addTab(moreSpec);

    // 默认切换home
    String returnType = "";
    // The start tab is a stored setting per user id. With no current login, returnType stays empty
    // and home is chosen.
    if (AppConfig.currentLogin != null) {
      returnType = AccountUtil.getStartTab(AppConfig.currentLogin.getUserId(), MainTabActivity.this);
    }
    // A blank setting selects home and checks button 0. For a value that matches none of the five
    // names, selectTab changes neither the tab nor the buttons.
    if (MessageTextUtils.isBlank(returnType)) {
      tabHost.setCurrentTabByTag("home_tab");
      tabButtons[0].setChecked(true);
    } else {
      selectTab(returnType);
    }

  }

  /**
   * Maps each name to a tab tag and a button index. Both are set so the button bar and the shown
   * tab stay in sync.
   */
  private void selectTab(String returnType) {
    if (AppConfig.currentLogin == null || MessageTextUtils.isBlank(returnType)) {
      return;
    }

    if (returnType.equals("home")) {
      tabHost.setCurrentTabByTag("home_tab");
      tabButtons[0].setChecked(true);
    } else if (returnType.equals("essence")) {
      tabHost.setCurrentTabByTag("essence_tab");
      tabButtons[1].setChecked(true);
    } else if (returnType.equals("message")) {
      tabHost.setCurrentTabByTag("message_tab");
      tabButtons[2].setChecked(true);
    } else if (returnType.equals("userinfo")) {
      tabHost.setCurrentTabByTag("userinfo_tab");
      tabButtons[3].setChecked(true);
    } else if (returnType.equals("more")) {

      tabHost.setCurrentTabByTag("more_tab");
      tabButtons[4].setChecked(true);
    }
  }

  /**
   * 初始化tab按钮
   */
  private void findTabButtons() {

    // The layout must contain all five tagged buttons inside buttons_group. For example, i = 3
    // looks up "radio_button3".
    RadioGroup rg = (RadioGroup) findViewById(R.id.buttons_group);
    tabButtons = new RadioButton[5];
    for (int i = 0; i <= 4; i++) {
      StringBuffer buffer = new StringBuffer("radio_button");
      buffer.append(i);
      String rbName = buffer.toString();
      tabButtons[i] = (RadioButton) rg.findViewWithTag(rbName);
      tabButtons[i].setOnCheckedChangeListener(tabCheckListener);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Set first, so other code can reach this activity through AppConfig while onCreate runs.
    AppConfig.currentActivity = this;

    View currentView = SkinManager.inflateSkinView(MainTabActivity.this,
        R.layout.main_tab_menu);

    // A null skin view falls back to the default layout.
    if (currentView == null) {
      this.setContentView(R.layout.main_tab_menu);
    } else {
      this.setContentView(currentView);
    }
    DialogUtil.addActivity(this);
    // 应用提示消息收集服务
    notifyIntent = new Intent("com.hj.ssn.service.NotifyService").setPackage(getPackageName());
    startService(notifyIntent);

    // 接收消息更新广播
    IntentFilter filter = new IntentFilter();
    // Receives broadcasts with the action named after this class; TabSwitchReceiver holds this
    // activity.
    filter.addAction("com.hj.ssn.activity.MainTabActivity");
    registerReceiver(updateReceiver, filter);

    tabHost = getTabHost();
    // 初始化

    homeIntent = new Intent(this, HomeListActivity.class);
    essenceIntent = new Intent(this, GCActivity.class);
    messageIntent = new Intent(this, SquareActivity.class);
    userInfoIntent = new Intent(this, FanOrAttentionListActivity.class);
    // 传递参数给用户信息页面
    Bundle bundle = new Bundle();

    // Reloads the login from storage when it is missing or has no user id.
    if (AppConfig.currentLogin == null || AppConfig.currentLogin.getUserId() == null) {
      AppConfig.currentLogin = AccountUtil.getLogin(MainTabActivity.this);
    }
    // Returning here skips findTabButtons and setupTabs, so tabButtons and moreIntent stay null.
    // The service and receiver were already set up above, so onDestroy can still undo them.
    if (AppConfig.currentLogin == null) {
      return; // 未登录，由onResume转到登录界面
    }

    bundle.putString("userId", AppConfig.currentLogin.getUserId());
    // List type 3 is used for the user-info tab; the fans notification below opens the same
    // activity with type 1.
    bundle.putInt("listType", 3);
    userInfoIntent.putExtras(bundle);

    moreIntent = new Intent(this, MoreActivity.class);
    findTabButtons();
    setupTabs();

    // The checker is created only for what its constructor does; the instance is not kept.
    new UpdateChecker(this, 0);

    // A launch counter under "SSN_APP". Below AppConfig.pageSize it grows by one per launch. When
    // it equals pageSize, the rating dialog shows and the count stays put. Above it, nothing
    // happens. For example, with pageSize 10, launches reading 0 to 9 count up and the launch
    // reading 10 shows the dialog.
    int i = AccountUtil.getInt("SSN_APP", MainTabActivity.this);
    if (i <= AppConfig.pageSize) {
      if (i == AppConfig.pageSize) {
        // 向用户提问是否喜欢
        new AlertDialog.Builder(MainTabActivity.this)
            .setTitle(R.string.used_title)
            .setMessage(R.string.used_message)
            .setPositiveButton(R.string.used_btn_yes,
                new DialogShareListener(this))
            .setNeutralButton(R.string.used_btn_later,
                new DialogAccountListener(this))
            .setNegativeButton(R.string.used_btn_no,
                new DialogPageListener(this)).show();
      } else {
        // 记录使用次数
        i++;
        AccountUtil.putInt("SSN_APP", i, MainTabActivity.this);
      }
    }

    // 注册是否存在反馈信息

    UMFeedbackService.enableNewReplyNotification(this,
        NotificationType.AlertDialog);

  }

  @Override
  protected void onDestroy() {

    DebugLog.logInfo(TAG, "onDestory.....");

    // Undoes the receiver registration and the service start from onCreate, in the same pairing.
    unregisterReceiver(updateReceiver);
    stopService(notifyIntent);
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {

    // A blank action skips all action handling and goes straight to the returnType check.
    if (!MessageTextUtils.isBlank(intent.getAction())) {
      // Requires the tabs to be set up and AppConfig.currentLogin to be non-null. The server-side
      // @-me count is cleared, home is shown and told to reload by broadcast.
      if (intent.getAction().equals("com.hj.ssn.action.UPDATEAT")) {
        tabButtons[0].setChecked(true);
        tabHost.setCurrentTabByTag("home_tab");

        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", AppConfig.currentLogin.getUserId());
        params.put("UserName", AppConfig.currentLogin.getUserName());
        // loginId is the user id passed through MessageTextUtils.desEncryptHex, built the same way
        // in every request here.
        params.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),
            "<LOGIN_ID_KEY>"));
        params.put("functionName", "ClearAtMe");
        new ClearNotifyMsgTask(MainTabActivity.this).execute(params);

        Intent updateAtMe = new Intent();
        updateAtMe.setAction("com.hj.ssn.action.reload.UPDATEHOME");
        sendBroadcast(updateAtMe);

      } else if (intent.getAction().equals("com.hj.ssn.action.UPDATECOMMENT")) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", AppConfig.currentLogin.getUserId());
        params.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),
            "<LOGIN_ID_KEY>"));
        params.put("functionName", "ClearComment");
        new ClearNotifyMsgTask(MainTabActivity.this).execute(params);

        // 打开用户通知界面
        Intent commetIntent = new Intent(this, MsgCommentActivity.class);
        startActivity(commetIntent);
      } else if (intent.getAction().equals("com.hj.ssn.action.UPDATEFANS")) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", AppConfig.currentLogin.getUserId());
        params.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),
            "<LOGIN_ID_KEY>"));
        params.put("functionName", "ClearFans");
        new ClearNotifyMsgTask(MainTabActivity.this).execute(params);

        // 打开用户通知界面
        Intent commetIntent = new Intent(this, FanOrAttentionListActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("userId", AppConfig.currentLogin.getUserId());
        bundle.putInt("listType", 1);
        commetIntent.putExtras(bundle);

        this.startActivityForResult(commetIntent, 16);
      } else if (intent.getAction().equals("com.hj.ssn.action.UPDATEHOME")) {
        tabButtons[0].setChecked(true);
        tabHost.setCurrentTabByTag("home_tab");

        Intent updateHome = new Intent();
        updateHome.setAction("com.hj.ssn.action.reload.UPDATEHOME");
        sendBroadcast(updateHome);
      }
    }
    // A "first" returnType extra switches to home whatever the action was.
    String returnType = intent.getStringExtra("returnType");

    if (!MessageTextUtils.isBlank(returnType) && returnType.equals("first")) {
      tabButtons[0].setChecked(true);
      tabHost.setCurrentTabByTag("home_tab");
    }

    super.onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with MobclickAgent.onResume for usage statistics.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    DebugLog.logInfo(TAG, "onResume.....");
    // 判断是否登录
    if (AccountUtil.getLogin(this) == null) {
      DialogUtil.showToast(MainTabActivity.this, R.string.loading_load_login, 1);
      Intent loginIntent = new Intent();
      loginIntent.setClass(MainTabActivity.this, LoginActivity.class);
      startActivity(loginIntent);
      DialogUtil.finishAll();
    }
    // 友盟应用统计
    MobclickAgent.onResume(this);
    super.onResume();
  }
}
