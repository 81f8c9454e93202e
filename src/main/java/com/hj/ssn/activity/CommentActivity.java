/*
 * Shows the paged replies to one post, whose id comes from the "ingId" extra, and lets the user
 * reply or open a replier's profile from a long-press menu. onCreate loads the stored login, finds
 * the views, binds the close and reply buttons and requests page 1. loadMoreComments asks for
 * later pages, and resetAndLoad starts again from page 1. Each request is a parameter map handed
 * to CommentLoadTask. The activity registers itself with DialogUtil, whose finishAll the tab
 * screens call on exit.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.adapter.ReplyAdapter;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseActivity {
	/**
	 * 回碎碎按钮
	 */
	private Button replyButton;

	/**
	 * Read in onCreate before the first load; both load methods dereference it, so a stored login
	 * is required.
	 */
	private Login loginUser;

	ListView listView;
	/**
	 * 初始加载中
	 */
	View loadingView;
	/**
	 * 返回按钮
	 */
	private Button backButton;

	ReplyAdapter adapter;
	/** 正在加载 等等 **/
	View footerView;
	private TextView hintText;

	int currentPage = 1;

	/**
	 * 控制是否是加载更多
	 */
	boolean isLoadingMore = false;

	boolean isRefreshing = false;

	/**
	 * 滚动事件
	 */
	AbsListView.OnScrollListener scrollListener = new CommentScrollListener(
			this);
	String ingId;

	/**
	 * Reads ingId from the launching intent's extras on every call, so those extras must be
	 * present; the id is kept for loadMoreComments and the reply menu.
	 */
	private void loadComments() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		ingId = bundle.getString("ingId");
		// 请求接口
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		params.put("CurrentPage", String.valueOf(currentPage)); // 第一次查询 页码量是1
		params.put("ingid", ingId);
		// 加密userid
		params.put("loginId", MessageTextUtils.desEncryptHex(loginUser.getUserId(),
				"YOUR_DES_KEY"));
		params.put("functionName", "GetIngReplyByIngId");
		new CommentLoadTask(this).execute(params);
	}

	// 加载更多回复数据
	final void loadMoreComments() {
		// currentPage is incremented first, so after page 1 this requests page 2 for the same
		// ingId.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		params.put("CurrentPage", String.valueOf(++currentPage));
		params.put("ingid", ingId);
		// 加密userid
		params.put("loginId", MessageTextUtils.desEncryptHex(loginUser.getUserId(),
				"YOUR_DES_KEY"));
		params.put("functionName", "GetIngReplyByIngId");
		new CommentLoadTask(this).execute(params);
	}

	/**
	 * 发射评论的事件处理
	 */
	View.OnClickListener sendClickListener = new CommentSendListener(this);

	/**
	 * 关闭页面
	 */
	View.OnClickListener closeClickListener = new CommentCloseListener(this);

	/**
	 * 重置列表内容
	 */
	private void resetAndLoad() {
		// Clears load-more mode and flags a refresh before reloading page 1.
		currentPage = 1;
		isLoadingMore = false;
		isRefreshing = true;
		loadComments();
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(closeClickListener);
		replyButton.setOnClickListener(sendClickListener);
	}

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.comment_write_button);
		replyButton = (Button) this.findViewById(R.id.comment_forword_button);
		replyButton.setText(R.string.comment_forword_reply);
		hintText = (TextView) this.findViewById(R.id.comment_hint_text);
		hintText.setText(R.string.comment_hint_text);
		loadingView = findViewById(R.id.ssn_list_loading_view);
		listView = (ListView) this.findViewById(R.id.ssn_all_listView);
		registerForContextMenu(listView);
		footerView = SkinManager.inflateSkinViewSafe(this,
				R.layout.ssn_list_pull_up_refresh_footer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8 is the request code of the reply-to-all screen launched from the context menu, so
		// returning from it reloads the replies from page 1.
		if (requestCode == 8) {
			resetAndLoad();
		}
	}

	/**
	 * 跳转
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		AdapterView.AdapterContextMenuInfo lm = (AdapterView.AdapterContextMenuInfo) menuItem
				.getMenuInfo();
		DebugLog.logInfo("CommentActivity", "lm.position..." + lm.position);
		// The menu position is used as the adapter index with no offset.
		ReplyByXml array = (ReplyByXml) adapter.getItem(lm.position);
		switch (menuItem.getItemId()) {

		case R.id.comment_context_replyAll:
			// 弹出评论框
			Intent replyIntent = new Intent();
			replyIntent.setClass(CommentActivity.this, SendSuiSuiActivity.class);
			Bundle replyBunde = new Bundle();
			replyBunde.putInt("sendSsType", 3);
			SuiSuiSendBean replySsBean = new SuiSuiSendBean();
			replySsBean.setIngId(ingId);
			// Prefills the reply from a string resource by replacing %s with the replier's name.
			// The post id stays the thread's ingId, not the reply's.
			replySsBean.setIngText(this.getString(
					R.string.suisui_send_suisui_replyto_someone).replace("%s",
					array.getUserName()));
			replyBunde.putSerializable("sendSsTypeData", replySsBean);
			replyIntent.putExtras(replyBunde);
			startActivityForResult(replyIntent, 8);
			break;

		case R.id.comment_context_userinfo:
			Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
					+ array.getUserName());
			startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 10);
			break;
		}
		return super.onContextItemSelected(menuItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.comment);
		DialogUtil.addActivity(CommentActivity.this);

		loginUser = AccountUtil.getLogin(CommentActivity.this);
		this.initViews();
		this.bindClickListeners();
		this.loadComments();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.context_suisui);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_comment, menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
