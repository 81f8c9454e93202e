/*
 * Presents the main post timeline: a list for the selected tab, a pull-to-refresh header, a
 * load-more footer, a tab popup on the title and a long-press menu per post. onCreate registers a
 * reload broadcast receiver, builds the list with its footer and hidden header, requests page one
 * for currentTab and requests the user's card state. initData and initNextData both send a request
 * named by listApis[currentTab] to HomeRefreshTask, and refresh resets currentPage to 1 before
 * reloading. The header moves through refreshState 0 to 3 via updateHeaderState, driven by
 * PullRefreshTouchListener and onRefreshComplete. Tab and display settings are static, so they
 * persist across instances in the same process.
 */
package com.hj.ssn.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.IngListAdapter;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的主碎碎列表页面，显示的内容有:
 * 标题栏，选项卡。碎碎内容，评论，转发，等等。。。。
 */
public class HomeListActivity extends BaseTabConActivity {
	private Button topLeftButton;
	Button topRightButton;
	TextView titleText;
	View newIngTip;
	ListView listView;
	View loadingView;
	View punchCardBar;

	Button punchCardButton;
	ImageButton scrollTopButton;
	IngListAdapter listAdapter;
	LinearLayout footerLayout;
	Button footerButton;
	ProgressBar footerProgress;
	/**
	 * Set true when the header reaches state 0 and false when it returns to state 3 in
	 * updateHeaderState.
	 */
	boolean loading = false;
	int currentPage = 1;//当前加载到第几页
	/**
	 * Set by refresh just before a page-one reload is requested.
	 */
	boolean refreshing = false;
	
	//================Header Start================
	LinearLayout headerLayout;
	/**
	 * As updateHeaderState handles them: 0 is release-to-refresh, 1 is pull-to-refresh, 2 is
	 * refreshing, and 3 is done with the header hidden. It starts at 3 in initHeader.
	 */
	int refreshState;
	private int headerWidth;
	/**
	 * Measured once in initHeader. Its negative is used as the top padding that hides the header.
	 */
	int headerHeight;
	private TextView headerStateText;
	private TextView headerTimeText;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private RotateAnimation arrowUpAnim;
	private RotateAnimation arrowDownAnim;
	boolean pullRefreshing;
	int touchStartY;
	int firstVisibleItem;
	/**
	 * When true, state 1 plays the down-rotation animation and then clears the flag.
	 */
	boolean arrowFlipped;
	boolean headerShown;

	//================Header End================ 
	
	
	//================TopTab Start================
	private ImageView tabIcon; //顶部
	PopupWindow popup;
	private ListView popupList;
	
	/**
	 * Tab titles in popup order. The index is the value stored in currentTab.
	 */
	static String[] tabTitles = {
			"全部碎碎",
			"我的碎碎",
			"@提到我",
			"我的收藏",
			"我的评论"
	};
	/**
	 * Server function names indexed by currentTab and sent as functionName, e.g. tab 2 requests
	 * GetIngMentionsMe.
	 */
	private static String[] listApis = { "GetFriendIngList", "GetIngListByUserId",
		"GetIngMentionsMe","GetMyFavList"};

	/**
	 * Static, so the chosen tab survives this activity being recreated in the same process.
	 */
	static int currentTab = 0; 
	static int previousTab = 0; 
	static int loadViewMode = 0;
	/**
	 * These hold the last applied settings, so LoadViewMode only touches the adapter when a
	 * preference has changed.
	 */
	private static int lastLoadViewMode = 0; 
	private static float textScale = 0F; 
	private static float lastTextScale = 0F; 
	//================TopTab End ================
	
	View.OnClickListener takeCardListener = new HomeTakeCardListener(this);

	View.OnClickListener newSuiSuiListener = new HomeNewSuiSuiListener(this);

	View.OnClickListener showNameListener = new HomeShowNameListener(this);

	View.OnClickListener showListListener = new HomeShowListListener(this);

	AbsListView.OnScrollListener scrollListener = new HomeScrollListener(this);

	AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

	/**
	 * 接收首页刷新广播
	 */
	private BroadcastReceiver reloadReceiver = new HomeReloadReceiver(this);

	/**
	 * The popup and its list are built only on the first call and reused afterwards. The x offset
	 * centers it under the view: a view 200 wide with a popup 160 wide gives (200/2) - (160/2) =
	 * 20, and it sits 5 pixels higher than a plain drop-down.
	 */
	final void showPopup(View view) {
		if (popup == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupWindow = inflater.inflate(R.layout.group_list, null);
			popupList = (ListView) popupWindow.findViewById(R.id.lvGroup);

			List<String> itemNames = new ArrayList<String>();
			itemNames.add(tabTitles[0]);
			itemNames.add(tabTitles[1]);
			itemNames.add(tabTitles[2]);
			itemNames.add(tabTitles[3]);
			itemNames.add(tabTitles[4]);

			HomeListAdapter homeListAdapter = new HomeListAdapter(this, this,itemNames);
			popupList.setAdapter(homeListAdapter);
			int width = (int) getResources().getDimension(R.dimen.pop_h_x);
			int height = (int) getResources().getDimension(R.dimen.pop_h_y);
			//设置弹出框的长宽
			popup = new PopupWindow(popupWindow, width, height);
		}
		// 获取popup焦点
		popup.setFocusable(true);
		// 设置popup外部可触摸
		popup.setOutsideTouchable(true);
		// 设置popup允许点击外部消失
		popup.setBackgroundDrawable(new BitmapDrawable());
		// 设置popup相对view居中显示
		int offset_x = view.getWidth() / 2 - popup.getWidth() / 2;
		popup.showAsDropDown(view, offset_x, -5);
		// Both listeners are reassigned on every show. changPopState(true) switches the title
		// arrow to its open image.
		popup.setOnDismissListener(new HomePopupDismissListener(this));

		popupList.setOnItemClickListener(new HomeListItemClickListener(this));

		changPopState(true);
	}

	/**
	 * 测量View
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,View.MeasureSpec.EXACTLY);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	private void initViews() {
		topLeftButton = (Button) findViewById(R.id.btnHomeNew);
		topRightButton = (Button) findViewById(R.id.btnHomeRefr);
		titleText = (TextView) findViewById(R.id.tvShowName);
		newIngTip = findViewById(R.id.homelistprogress);

		listView = (ListView) findViewById(R.id.lvSsList);
		loadingView = findViewById(R.id.ivHomeReload);
		punchCardBar = findViewById(R.id.llPunchCard);
		punchCardButton = (Button) findViewById(R.id.btnTimeCard);
		scrollTopButton = (ImageButton) findViewById(R.id.totop);
		scrollTopButton.setVisibility(View.GONE);

		footerLayout = (LinearLayout) SkinManager.inflateSkinViewSafe(this, R.layout.homelist_foot);
		footerButton = (Button) footerLayout.findViewById(R.id.foot_tips_btn);
		footerButton.setOnClickListener(new HomeLoadMoreListener(this));
		footerProgress = (ProgressBar) footerLayout.findViewById(R.id.foot_progressBar);
		// Added as a non-selectable footer, so tapping it does not count as a list item click.
		// Only its button, through HomeLoadMoreListener, requests more.
		listView.addFooterView(footerLayout, null, false);
		footerLayout.invalidate();
	}

	private void setListeners() {
		topLeftButton.setOnClickListener(newSuiSuiListener);
		topRightButton.setOnClickListener(showListListener);
		listView.setOnItemClickListener(itemClickListener);
		titleText.setOnClickListener(showNameListener);
	}

	/**
	 * Requests the page in currentPage with fixed filters (OriginalType -1, IngType 0, IngState 2,
	 * page size 10) for the current tab's function. Needs AppConfig.currentLogin to be non-null.
	 */
	private void initData() {
		DebugLog.debugPrint("initData");
		Map<String, String> map = new HashMap<String, String>();
		String pageSize = "10";
		map.put("OriginalType", "-1");
		map.put("IngType", "0");
		map.put("pageSize", pageSize);
		map.put("CurrentPage", String.valueOf(currentPage));
		map.put("functionName", listApis[currentTab]);
		map.put("IngState", "2");
		map.put("UserId", AppConfig.currentLogin.getUserId());
		map.put("loginId", MessageTextUtils.desEncryptHex(
				AppConfig.currentLogin.getUserId(), "YOUR_LOGIN_ID_KEY"));
		map.put("myId", AppConfig.currentLogin.getUserId());
		new HomeRefreshTask(this).execute(map);
	}

	/**
	 * Hides the new-post tip and resets to page 1 before requesting, so the task can tell through
	 * refreshing that the list is being replaced.
	 */
	final void refresh() {
		currentPage = 1;
		refreshing = true;
		newIngTip.setVisibility(View.GONE);
		initData();
	}

	/**
	 * Must run after initViews, because it adds the header to listView. The header is measured,
	 * then hidden with a top padding equal to minus its height, e.g. a height of 80 gives -80.
	 * Because it is a header view, adapter positions are one less than list positions.
	 */
	private void initHeader() {
		tabIcon = (ImageView) findViewById(R.id.arrow);
		headerLayout = (LinearLayout) SkinManager.inflateSkinViewSafe(this, R.layout.homelist_head);
		headerArrow = (ImageView) headerLayout.findViewById(R.id.head_arrowImageView);
		headerArrow.setMinimumWidth(70);
		headerArrow.setMinimumHeight(50);
		headerProgress = (ProgressBar) headerLayout.findViewById(R.id.head_progressBar);
		headerStateText = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);
		headerTimeText = (TextView) headerLayout.findViewById(R.id.head_lastUpdatedTextView);
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		listView.addHeaderView(headerLayout, null, false);
		// The up animation rotates 0 to -180 degrees about the arrow's center in 250 ms and keeps
		// the end pose. The down animation reverses it in 200 ms.
		arrowUpAnim = new RotateAnimation(0.0F, -180.0F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);

		arrowUpAnim.setInterpolator(new LinearInterpolator());
		arrowUpAnim.setDuration(250L);
		arrowUpAnim.setFillAfter(true);

		arrowDownAnim = new RotateAnimation(-180.0F, 0.0F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);

		arrowDownAnim.setInterpolator(new LinearInterpolator());
		arrowDownAnim.setDuration(200L);
		arrowDownAnim.setFillAfter(true);

		// Starts in the finished state, with the header hidden.
		refreshState = 3;
		headerShown = true;

		listView.setOnTouchListener(new PullRefreshTouchListener(this));
	}

	/**
	 * Applies refreshState to the header views and does nothing for unknown values. Only state 2
	 * reveals the whole header (padding 0) and only state 3 hides it again; states 0 and 1 change
	 * just the arrow and the text.
	 */
	final void updateHeaderState() {
		switch (refreshState) {
		default:
			break;
		case 0:
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerStateText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(arrowUpAnim);
			headerStateText.setText("松开刷新");
			loading = true;
			break;

		case 1:
			headerProgress.setVisibility(View.GONE);
			headerStateText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			if (arrowFlipped) {
				arrowFlipped = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(arrowDownAnim);
				headerStateText.setText("下拉刷新");
			} else {
				headerStateText.setText("下拉刷新");
			}
			break;

		case 2:
			headerLayout.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerStateText.setText("正在刷新...");
			headerTimeText.setVisibility(View.VISIBLE);
			break;

		case 3:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(R.drawable.pull_refresh_arrow);
			headerStateText.setText("完毕");
			headerTimeText.setVisibility(View.VISIBLE);
			loading = false;
			break;
		}
	}
	//显示模式
	public void LoadViewMode() {
		loadViewMode = SettingsPrefActivity.getLoadViewMode(this);
		if (lastLoadViewMode != loadViewMode) {
			try {
				listAdapter.setMode(loadViewMode);
				listAdapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
			lastLoadViewMode = loadViewMode; 
		}

		textScale = AccountUtil.getFontSize(this);
		if (lastTextScale != textScale) {
			try {
				listAdapter.setFontSize(textScale);
				listAdapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
			lastTextScale = textScale; 

		}
	}

	/**
	 * 改变弹出框标签状态
	 * @param state
	 */
	public void changPopState(boolean state) {
		if (state) {
			tabIcon.setBackgroundResource(R.drawable.title_popup_open);
		} else {
			tabIcon.setBackgroundResource(R.drawable.title_popup_closed);
		}
	}

	/**
	 * 初始化下一页数据
	 * initNextData()
	 */
	public void initNextData() {
		DebugLog.debugPrint("initNext");
		Map<String, String> map = new HashMap<String, String>();
		String pageSize = "10";
		map.put("OriginalType", "-1");
		map.put("IngType", "0");
		map.put("pageSize", pageSize);
		// Increments before sending, so after page 1 this asks for page 2. It otherwise builds the
		// same request as initData.
		map.put("CurrentPage", String.valueOf(++currentPage));
		map.put("UserId", AppConfig.currentLogin.getUserId());
		map.put("loginId", MessageTextUtils.desEncryptHex(
				AppConfig.currentLogin.getUserId(), "YOUR_LOGIN_ID_KEY"));
		map.put("myId", AppConfig.currentLogin.getUserId());
		map.put("IngState", "2");
		map.put("functionName", listApis[currentTab]);

		new HomeRefreshTask(this).execute(map);
	}

	//碎碎列表的长按菜单
	//1.删除/转发/评论
	//2.收藏
	//3.查看用户资料
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo lm = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		DebugLog.logInfo("HomeListActivity", "lm.position..." + lm.position);
		// Subtracts 1 because the pull header occupies list position 0. A long press on the first
		// post reports position 1 and reads adapter item 0.
		IngBeanByXml ingBean = (IngBeanByXml) listAdapter.getItem(lm.position - 1);
		switch (item.getItemId()) {
		case R.id.homelist_forward:
			{
				Intent intent = new Intent(this, SendSuiSuiActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("sendSsType", 2);
				SuiSuiSendBean sendBean = new SuiSuiSendBean();
				sendBean.setIngId(ingBean.getIngId());
				// A retweetId of "0" marks an original post and leaves the text empty. Otherwise
				// the text is prefilled with "//@name:content" so the chain being forwarded is
				// quoted.
				if(ingBean.getRetweetId().equals("0")){
					sendBean.setIngText("");
				} else {
					sendBean.setIngText("//@"+ingBean.getUser().getUserName()+":"+ingBean.getContent());
				}
				
				bundle.putSerializable("sendSsTypeData", sendBean);
				intent.putExtras(bundle);
				startActivityForResult(intent,7);
			}
		break;
			
		case R.id.homelist_comment://评论
			Intent intent = new Intent();
			intent.setClass(this, SendSuiSuiActivity.class);
			Bundle bundle = new Bundle();
			
			bundle.putInt("sendSsType", 3); //3:评论碎碎
			
			SuiSuiSendBean sendBean = new SuiSuiSendBean();
			bundle.putSerializable("sendSsTypeData", sendBean);
			sendBean.setIngId(ingBean.getIngId());
			sendBean.setIngText("");

			intent.putExtras(bundle);
			startActivityForResult(intent,8);
			break;

		case R.id.homelist_bookmark://收藏
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", AppConfig.currentLogin.getUserId());
			map.put("ingId",ingBean.getIngId());
			// isFav "1" asks doFavIng to add the post to favorites. HomeStatusTask handles the
			// response.
			map.put("isFav", "1");
			map.put("functionName", "doFavIng");
			map.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),"YOUR_LOGIN_ID_KEY"));
			new HomeStatusTask(this).execute(map);
			break;

		case R.id.homelist_userinfo://查看用户资料
			String s = "hjss://OtherUserInfoActivity/" + ingBean.getUser().getUserName();
			Uri uri = Uri.parse(s);
			Intent profileIntent = new Intent("android.intent.action.VIEW", uri);
			startActivityForResult(profileIntent, 10);
			break;

		}

		// The delete entry has no id, because onCreateContextMenu adds it by title only. It is
		// matched by this text, which must stay identical to the title added there.
		if( item.getTitle().equals("删除")){
			Map<String, String> map = new HashMap<String, String>();
			map.put("functionName", "deling");
			map.put("ingId", ingBean.getIngId());
			map.put("userid", AppConfig.currentLogin.getUserId());
			map.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),"YOUR_LOGIN_ID_KEY"));
			new HomeDeleteTask(this).execute(map);
			
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.homelist);

		// Registered before any request starts, so a reload broadcast is not missed during setup.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.hj.ssn.action.reload.UPDATEHOME");
		registerReceiver(reloadReceiver, intentFilter);

		initViews();
		setListeners();
		registerForContextMenu(listView);

		initHeader();
		initData();
		
		/**
		 * 获取登录用户的名片状态
		 */
		Map<String, String> map = new HashMap<String, String>();
		// This request uses an "action" key rather than functionName. HomeBannerTask handles the
		// card state it returns.
		map.put("action", "cardstate");
		map.put("userid", AppConfig.currentLogin.getUserId());
		map.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),"YOUR_LOGIN_ID_KEY"));
		new HomeBannerTask(this).execute(map);

		scrollTopButton.setOnClickListener(new HomeScrollToTopListener(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.item_menu_title);
		// Delete is offered only on tab 1, the user's own posts.
		if(currentTab == 1){
			menu.add("删除");
		}
		MenuInflater inflater=this.getMenuInflater();
		inflater.inflate(R.menu.homelist_contentmenu,menu);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(reloadReceiver);
		super.onDestroy();
	}

	/**
	 * Moves the header to state 3, which hides it, and stamps the update time formatted as MM-dd
	 * HH:mm.
	 */
	public void onRefreshComplete() {
		refreshState = 3;
		String dateStr = DateUtil.format(new Date(), "MM-dd HH:mm");
		headerTimeText.setText("更新于:" + dateStr);
		updateHeaderState();
	}

	@Override
	protected void onResume() {
		// Tab 0 shows the logged-in user's name as the title; other tabs show their tab title.
		if(currentTab == 0){
			titleText.setText(AppConfig.currentLogin.getUserName());
		} else {
			titleText.setText(tabTitles[currentTab]);
		}

		listView.setFastScrollEnabled(true);
		if (SettingsPrefActivity.isFastScrollOn(this))
			listView.setFastScrollEnabled(true);
		else {
			listView.setFastScrollEnabled(false);
		}
		// Picks up display mode or font size changes made in the settings screen while this
		// activity was in the background.
		LoadViewMode();
		super.onResume();
	}

}
