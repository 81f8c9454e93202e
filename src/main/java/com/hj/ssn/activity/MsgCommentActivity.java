/*
 * Lists comments for the logged-in user, ten per page, in a DownRefreashListView. This list is
 * created at runtime and placed into the content layout, while the layout's own list is hidden.
 * loadComments requests currentPage as it is, loadNextPage advances it first, and refreshData
 * resets it to 1; MsgCommentLoadTask does the loading. A long press opens a context menu to reply,
 * view the commenter, open the original post or delete the comment. A receiver for the reload
 * UPDATECOMMENT broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.hj.ssn.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.ReplyListAdapter;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;
import com.hj.ssnfinal.view.DownRefreashListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 碎碎评论列表
 */
public class MsgCommentActivity extends BaseActivity {
  ReplyListAdapter commentAdapter;
  /**
   * A 1-based page number shared by loadComments, loadNextPage and refreshData.
   */
  int currentPage = 1;
  static String TAG = "MsgCommentActivity";
  View emptyView;

  DownRefreashListView commentListView;
  LinearLayout footerView;
  Button loadMoreButton;
  ProgressBar loadProgress;
  private Button topButton;

  /**
   * Created in findViews and given to the pull-down list.
   */
  private Handler refreshHandler = null;
  private BroadcastReceiver commentReceiver = new CommentUpdateReceiver(this);
  /**
   * Read once in onCreate and used by both loaders. The delete request uses AppConfig.currentLogin
   * instead.
   */
  private Login loginUser;

  /**
   * Requests page currentPage with page size 10 using the server function "GetIngReplyByUserId".
   */
  private void loadComments() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("pageSize", "10");
    params.put("CurrentPage", currentPage + "");
    params.put("UserId", loginUser.getUserId());
    params.put("loginId", MessageTextUtils.desEncryptHex(loginUser.getUserId(), "<LOGIN_ID_KEY>"));
    params.put("functionName", "GetIngReplyByUserId");
    // 异步加载ss
    new MsgCommentLoadTask(MsgCommentActivity.this).execute(params);
  }

  final void loadNextPage() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("pageSize", "10");
    // Pre-increment: with currentPage 1 the request asks for page 2, and the field is already 2.
    params.put("CurrentPage", ++currentPage + "");
    params.put("UserId", loginUser.getUserId());
    params.put("loginId", MessageTextUtils.desEncryptHex(loginUser.getUserId(), "<LOGIN_ID_KEY>"));
    params.put("functionName", "GetIngReplyByUserId");
    // 异步加载ss
    new MsgCommentLoadTask(MsgCommentActivity.this).execute(params);
  }

  private void bindListeners() {
    // 设置列表选择事件监听器
    commentListView.setOnItemClickListener(itemClickListener);
    topButton.setOnClickListener(topClickListener);
  }

  // 监听器事件
  AdapterView.OnItemClickListener itemClickListener = new CommentItemLogListener(
      this);
  View.OnClickListener topClickListener = new BackClickListener(
      MsgCommentActivity.this);

  private void findViews() {
    refreshHandler = new RefreshHandler(this);

    topButton = (Button) findViewById(R.id.button_top);
    topButton.setVisibility(View.VISIBLE);
    ListView layoutListView = (ListView) findViewById(R.id.listview_ss);
    // The layout's list is hidden and the pull-down list is inserted as child 1 of the content
    // layout.
    layoutListView.setVisibility(View.GONE);

    commentListView = new DownRefreashListView(this);
    commentListView.setRefreshHandler(refreshHandler);

    LinearLayout commentListViewParent = (LinearLayout) DialogUtil.getContentLayout(this);
    commentListViewParent.addView(commentListView, 1);
    // Registers the new list, not the hidden one, so long presses reach onCreateContextMenu.
    registerForContextMenu(commentListView);

    emptyView = findViewById(R.id.emptyVew);
    // 加载尾部
    footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(
        MsgCommentActivity.this, R.layout.list_footer);

    loadMoreButton = (Button) footerView.findViewById(R.id.foot_more);
    loadMoreButton.setOnClickListener(new CommentLoadMoreListener(
        MsgCommentActivity.this));

    loadProgress = (ProgressBar) footerView
        .findViewById(R.id.foot_progress);

    // Added before any adapter is set, as older ListView versions require. Passing false makes the
    // footer not selectable as a list item.
    commentListView.addFooterView(footerView, null, false);
    footerView.invalidate();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The position counts the pull-down header row, so the adapter item is position - 1. For
    // example, a long press at position 3 reads item 2.
    AdapterView.AdapterContextMenuInfo lm = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    DebugLog.logInfo(TAG, "lm.position..." + lm.position);
    // 以下代码只针对评论列表的列表选项菜单
    ReplyByXml replyInfo = (ReplyByXml) commentAdapter
        .getItem(lm.position - 1);

    switch (item.getItemId()) {
      // Opens the sender in reply mode (sendSsType 3). The prompt has its "%s" replaced by the
      // commenter's name, and the result is requested with code 8.
      case R.id.comment_context_sendReply:
        Intent sendCommentIntent = new Intent();
        sendCommentIntent
            .setClass(MsgCommentActivity.this, SendSuiSuiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sendSsType", 3);

        SuiSuiSendBean ss = new SuiSuiSendBean();

        ss.setIngId(replyInfo.getIngId());
        ss.setIngText(this.getString(R.string.reply_suisui_reply_tip)
            .replace("%s", replyInfo.getUserName()));

        bundle.putSerializable("sendSsTypeData", ss);
        sendCommentIntent.putExtras(bundle);
        startActivityForResult(sendCommentIntent, 8);

        break;

      // Opens the commenter's profile through the hjss scheme with the user name in the path.
      case R.id.comment_context_sendAtUser:
        Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
            + replyInfo.getUserName());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivityForResult(intent, 10);
        break;
      case R.id.comment_context_viewReply:
        DebugLog.logInfo("LLFLV", replyInfo.getIngCount());
        // A null or blank ingCount is taken to mean the original post was deleted. Otherwise the
        // detail screen is opened by ingId alone, with "ss" set to null.
        if (replyInfo.getIngCount() == null
            || replyInfo.getIngCount().trim().equals("")) {
          Toast.makeText(getApplicationContext(), "此碎碎已被原作者删除。",
              Toast.LENGTH_SHORT).show();
        } else {
          Intent detailIntent = new Intent(MsgCommentActivity.this,
              DetailSsActivity.class);
          Bundle detailBundle = new Bundle();
          detailBundle.putSerializable("ss", null);
          detailBundle.putString("ingId", replyInfo.getIngId());
          detailIntent.putExtras(detailBundle);
          startActivityForResult(detailIntent, 4);
        }

        break;
    }
    // The delete item is added by title in onCreateContextMenu and has no menu id, so it is
    // matched by its title after the switch.
    if (item.getTitle().equals("删除评论")) {
      Map<String, String> applyParams = new HashMap<String, String>();
      applyParams.put("functionName", "delreply");
      applyParams.put("replyId", replyInfo.getReplyId());
      applyParams.put("ingId", replyInfo.getIngId());
      applyParams.put("userid", AppConfig.currentLogin.getUserId());
      applyParams.put("loginId", MessageTextUtils.desEncryptHex(
          AppConfig.currentLogin.getUserId(), "<LOGIN_ID_KEY>"));

      // 通过异步实现业务处理逻辑
      new DeleteReplyTask(MsgCommentActivity.this)
          .execute(applyParams);

    }

    return super.onContextItemSelected(item);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView2(R.layout.comment_list);
    DialogUtil.addActivity(this);
    loginUser = AccountUtil.getLogin(MsgCommentActivity.this);

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.hj.ssn.action.reload.UPDATECOMMENT");
    registerReceiver(commentReceiver, filter);

    findViews();
    bindListeners();
    loadComments();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    AdapterView.AdapterContextMenuInfo lm = (AdapterView.AdapterContextMenuInfo) menuInfo;
    // Position 0 with id -1 is the pull-down header, which gets no comment actions.
    if (lm.position == 0 && lm.id == -1) {
      super.onCreateContextMenu(menu, view, menuInfo);
    } else {
      menu.setHeaderTitle(R.string.comment_context_menu_title);
      MenuInflater menuInflater = getMenuInflater();
      // Added before the inflated items, so delete appears first in the menu.
      menu.add("删除评论");
      menuInflater.inflate(R.menu.comment_context, menu);
    }

  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(commentReceiver);

    super.onDestroy();
  }

  @Override
  protected void onResume() {
    // 设置列表滚动快速触发
    if (SettingsPrefActivity.isFastScrollOn(this)) {
      commentListView.setFastScrollEnabled(true);
    } else {
      commentListView.setFastScrollEnabled(false);
    }

    super.onResume();
  }

  /**
   * Restarts from page 1; the reset must come before loadComments reads currentPage.
   */
  public void refreshData() {
    this.currentPage = 1;
    loadComments();
  }

}
