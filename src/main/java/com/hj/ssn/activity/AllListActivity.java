/*
 * Shows one of ten paged feeds of posts in a ListView, chosen by the "type" extra, with a
 * pull-to-refresh header above the list and a load-more footer below it. onCreate finds the views,
 * binds the listeners and reads the type (plus userId or keyWord for types 4 and 9). It then
 * builds the header, and loadData requests page 1. initNextData fetches later pages and
 * refreshData restarts at page 1; each builds a parameter map and hands it to LoadIngsTask. The
 * header follows refreshState through updateHeaderState, and the touch, scroll and click helper
 * classes share this activity's package-visible fields. A long press opens a menu for replying,
 * favouriting or viewing the author, and the menu is offered only to logged-in users.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.IngListAdapter;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AllListActivity extends BaseActivity {
	IngListAdapter adapter;
	/**
	 * 0:热门转发 1:随便看看 2:我的碎碎 3:我的收藏 4:用户碎碎 5:英文碎碎 6:法语碎碎7:日语碎碎 8:韩语碎碎 9:搜索碎碎
	 */
	private static String[] functionNames = { "GetRecentIngList",
			"GetRecentIngList", "GetIngListByUserId", "GetMyFavList",
			"GetIngListByUserId", "GetIngListByLang", "GetIngListByLang",
			"GetIngListByLang", "GetIngListByLang", "SearchIng" };
	private static String[] titles = { "热门转发", "随便看看", "我的碎碎", "我的收藏", "碎碎", "英语精华",
			" 法语精华", "日语精华", "韩语精华", "搜索碎碎" };
	/**
	 * Only indexes 5–8 are read (en, fr, jp, kr for the language feeds); the earlier entries fill
	 * positions so listType can index the array directly, and type 9 never reads it.
	 */
	private static String[] langCodes = { "en", "en", "en", "en", "en", "en",
			"fr", "jp", "kr" };
	/**
	 * Set once in onCreate from the "type" intent extra; it selects the request function, the
	 * title and the extra parameters.
	 */
	private int listType = 0;
	boolean pendingRefresh;
	ProgressBar footerProgress;
	/**
	 * Header state that updateHeaderState switches on; besides the values noted in initHeaderView,
	 * 0 shows the flipped arrow with the release-to-refresh prompt.
	 */
	int refreshState;
	/**
	 * Measured height of the header; its negative is the top padding that hides the header above
	 * the list.
	 */
	int headerHeight;
	private int headerWidth;
	int firstVisibleItem;
	private String userId;
	boolean isRefreshing = false;
	private TextView statusText;
	private TextView timeText;
	int startY;
	boolean flippedUp;
	private ImageView arrowImage;
	private ProgressBar pgBar;
	/**
	 * 这个是箭头图标的旋转动画
	 */
	private RotateAnimation animUp;
	private RotateAnimation animDown;
	boolean headerReady;
	LinearLayout headerView;
	/**
	 * These four fields are static, so the last applied mode and font size are shared by every
	 * instance and kept across screens; LoadViewMode compares against them and updates the adapter
	 * only on a change.
	 */
	static int loadViewMode;
	private static int lastLoadViewMode;
	private static float fontSize;
	private static float lastFontSize;
	LinearLayout footerView;
	private Button leftButton;
	Button rightButton;
	private String keyword = "";
	/** 回首页按钮 **/
	private Button homeButton;
	private TextView titleText;
	View emptyView;
	ListView listView;
	ImageButton scrollTopButton;
	/**
	 * Page number of the last request; starts at 1 and is incremented before each load-more
	 * request.
	 */
	int currentPage = 1;
	boolean isRefresh = false;
	private Button topButton;
	Button loadMoreButton;
	View listContainer;

	/**
	 * Measures a view that has no parent yet, so its size is known before layout. A positive
	 * layout height is used exactly; otherwise the height is unconstrained and the view reports
	 * its natural size. A view without layout params is treated as full width and wrap content.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Must run before bindListeners and before the onCreate steps that use titleText and listView,
	 * because it assigns those fields. The side buttons are hidden, and the write button is shown
	 * only to a logged-in user.
	 */
	private void initViews() {
		leftButton = (Button) findViewById(R.id.ssn_list_header_left_button);
		leftButton.setVisibility(View.GONE);
		rightButton = (Button) findViewById(R.id.ssn_list_header_right_button);
		rightButton.setVisibility(View.GONE);
		topButton = (Button) this.findViewById(R.id.ssn_list_header_top_home);
		topButton.setVisibility(View.VISIBLE);
		homeButton = (Button) this.findViewById(R.id.ssn_list_header_write);
		homeButton.setVisibility(View.VISIBLE);
		if (AppConfig.currentLogin == null) {
			homeButton.setVisibility(View.GONE);
		}
		titleText = (TextView) this.findViewById(R.id.ssn_list_header_title);
		titleText.setText(R.string.all_list_header_icon_last);

		emptyView = this.findViewById(R.id.ssn_list_empty);
		listView = (ListView) this.findViewById(R.id.ssn_all_listView);
		listContainer = this.findViewById(R.id.ssn_list_content_layout);
		// 初始化回到顶部的按钮
		scrollTopButton = (ImageButton) this
				.findViewById(R.id.ssn_list_scroll_top);
		scrollTopButton.setVisibility(View.GONE);
		// 初始化底部加载更多
		footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this,
				R.layout.ssn_list_footer);
		loadMoreButton = (Button) footerView
				.findViewById(R.id.ssn_foot_more_btn);
		loadMoreButton.setOnClickListener(new AllListMoreClickListener(this));
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.ssn_foot_progress);
		// Added as not selectable, so tapping the footer row does not fire the item click
		// listener; loading more goes through loadMoreButton instead.
		listView.addFooterView(footerView, null, false);
		footerView.invalidate();
	}

	private void bindListeners() {
		rightButton.setOnClickListener(retryClickListener);
		homeButton.setOnClickListener(homeClickListener);
		listView.setOnItemClickListener(itemClickListener);
		topButton.setOnClickListener(topClickListener);
	}

	View.OnClickListener topClickListener = new AllListCloseListener(this);
	View.OnClickListener emptyClickListener = new HomeNewSuiSuiListener(
			this);
	View.OnClickListener homeClickListener = new GoHomeTabListener(this);
	View.OnClickListener retryClickListener = new RetryClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	/**
	 * Builds the request for the current page of the selected feed. Every type sends a page size
	 * of 10, and type 1 asks for IngState 0 while all others ask for 2. Types 2–4 read
	 * AppConfig.currentLogin, so they require a logged-in user.
	 */
	private void loadData() {
		DebugLog.debugPrint("initData");
		// 请求获取数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("OriginalType", "-1");
		params.put("IngType", "0");
		params.put("pageSize", "10");
		params.put("CurrentPage", String.valueOf(currentPage)); // 第一次查询 页码量是1
		if (listType == 1) {
			params.put("IngState", "0");
		} else {
			params.put("IngState", "2");
		}
		if (listType == 2 || listType == 3) {
			params.put("UserId", AppConfig.currentLogin.getUserId());
			// 加密userid
			params.put("loginId", MessageTextUtils.desEncryptHex(
					AppConfig.currentLogin.getUserId(), "YOUR_DES_KEY"));
			params.put("myId", AppConfig.currentLogin.getUserId());
		}
		// Another user's feed: UserId is the requested user, while loginId and myId still identify
		// the viewer.
		if (listType == 4) {
			params.put("UserId", userId);
			// 加密userid
			params.put("loginId", MessageTextUtils.desEncryptHex(
					AppConfig.currentLogin.getUserId(), "YOUR_DES_KEY"));
			params.put("myId", AppConfig.currentLogin.getUserId());
		}
		// Language feeds: for example, listType 6 sends lang "fr" with GetIngListByLang.
		if (listType >= 5 && listType <= 8) {
			params.put("lang", langCodes[listType]);
		}
		if (listType == 9) {
			params.put("keyword", keyword);
		}
		params.put("functionName", functionNames[listType]);

		new LoadIngsTask(this).execute(params);
	}

	/**
	 * Restarts paging at page 1 and flags the load as a refresh before sending it.
	 */
	final void refreshData() {
		currentPage = 1;
		isRefresh = true;
		loadData();
	}

	/**
	 * 初始化顶部view
	 */
	private void initHeaderView() {
		View btns = findViewById(R.id.ssn_list_header_btns);
		btns.setVisibility(View.GONE);
		headerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this,
				R.layout.ssn_pull_to_refresh_header);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.ssn_pull_to_refresh_image);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		pgBar = (ProgressBar) headerView
				.findViewById(R.id.ssn_pull_to_refresh_progress);
		statusText = (TextView) headerView
				.findViewById(R.id.ssn_pull_to_refresh_text);
		timeText = (TextView) headerView
				.findViewById(R.id.ssn_pull_to_refresh_updated_at);
		// Measured before it is attached, so headerHeight is available immediately.
		this.measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A negative top padding equal to the header's height pushes it fully out of sight; for
		// example, a 60px header gets padding -60. updateHeaderState sets the padding to 0 to show
		// the header and restores this value to hide it.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		listView.addHeaderView(headerView, null, false);

		// Flips the arrow 180° around its centre in 250 ms, and fill-after keeps it flipped until
		// animDown turns it back in 200 ms.
		animUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animUp.setInterpolator(new LinearInterpolator());
		animUp.setDuration(250);
		animUp.setFillAfter(true);
		// 添加反向旋转动画
		animDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animDown.setInterpolator(new LinearInterpolator());
		animDown.setDuration(200);
		animDown.setFillAfter(true);
		refreshState = 3; // 1 = pulling, 2 = refreshing and 3 = finished
		headerReady = true;
		listView.setOnTouchListener(new ListTouchListener(this));
	}

	/**
	 * Applies refreshState to the header widgets. 0 flips the arrow up for release-to-refresh. 1
	 * shows the pull prompt and animates the arrow back down only if flippedUp says it was
	 * flipped. 2 fully reveals the header with the spinner, and 3 hides it again and clears
	 * isRefreshing.
	 */
	final void updateHeaderState() {
		switch (refreshState) {

		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			pgBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(animUp);

			statusText.setText("松开刷新");

			isRefreshing = true;
			break;
		case 1:
			pgBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flippedUp) {
				flippedUp = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(animDown);
				statusText.setText("下拉刷新");
			} else {
				statusText.setText("下拉刷新");
			}
			break;
		case 2:
			headerView.setPadding(0, 0, 0, 0);
			pgBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText("正在刷新...");
			timeText.setVisibility(View.VISIBLE);

			break;
		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			pgBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.bg_ssn_progress);
			statusText.setText("完毕");
			timeText.setVisibility(View.VISIBLE);
			isRefreshing = false;
			break;
		}
	}

	/**
	 * Reads the display-mode preference and the font size, and pushes each to the adapter only
	 * when it differs from the static last value. Because the statics start at zero, a first mode
	 * or size of zero causes no adapter call. Exceptions from the adapter calls are ignored, and
	 * the new value is recorded either way.
	 */
	public void LoadViewMode() {
		loadViewMode = SettingsPrefActivity.getLoadViewMode(this);

		if (lastLoadViewMode != loadViewMode) {
			try {
				this.adapter.setMode(AllListActivity.loadViewMode); // set the mode of showing message				
				this.adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
			lastLoadViewMode = loadViewMode;
		}

		fontSize = AccountUtil.getFontSize(AllListActivity.this);
		if (lastFontSize != fontSize) {
			try {
				this.adapter.setFontSize(fontSize);
				this.adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
			lastFontSize = fontSize;
		}
	}

	/**
	 * Same request as loadData but for the next page. currentPage is incremented first, so after
	 * page 1 this asks for page 2, and isRefresh is left unchanged.
	 */
	public void initNextData() {
		DebugLog.debugPrint("initNext");
		Map<String, String> params = new HashMap<String, String>();

		params.put("OriginalType", "-1");
		params.put("IngType", "0");
		params.put("pageSize", "10");
		params.put("CurrentPage", String.valueOf(++currentPage));
		if (listType == 1) {
			params.put("IngState", "0");
		} else {
			params.put("IngState", "2");
		}
		if (listType == 2 || listType == 3) {
			params.put("UserId", AppConfig.currentLogin.getUserId());
			// 加密userid
			params.put("loginId", MessageTextUtils.desEncryptHex(
					AppConfig.currentLogin.getUserId(), "YOUR_DES_KEY"));
			params.put("myId", AppConfig.currentLogin.getUserId());
		}
		if (listType == 4) {
			params.put("UserId", userId);
			// 加密userid
			params.put("loginId", MessageTextUtils.desEncryptHex(
					AppConfig.currentLogin.getUserId(), "YOUR_DES_KEY"));
			params.put("myId", AppConfig.currentLogin.getUserId());
		}
		if (listType >= 5 && listType <= 8) {
			params.put("lang", langCodes[listType]);
		}
		if (listType == 9) {
			params.put("keyword", keyword);
		}
		params.put("functionName", functionNames[listType]);
		new LoadIngsTask(this).execute(params);
	}

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo lm = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		DebugLog.logInfo("AllListActivity", "lm.position..." + lm.position);
		// Subtracts one because the pull-to-refresh header occupies list position 0; for example,
		// the first post is at position 1 and is adapter item 0.
		IngBeanByXml array = (IngBeanByXml) adapter.getItem(lm.position - 1);
		switch (item.getItemId()) {
		case R.id.suisui_context_reply:
			// 弹出评论框
			Intent intent = new Intent(AllListActivity.this,
					SendSuiSuiActivity.class);
			Bundle bunde = new Bundle();
			bunde.putInt("sendSsType", 2);
			SuiSuiSendBean ssBean = new SuiSuiSendBean();
			ssBean.setIngId(array.getIngId());
			// A retweetId of "0" starts the reply empty; otherwise the text is prefilled as
			// "//@name:content" from this post.
			if (array.getRetweetId().equals("0")) {
				ssBean.setIngText("");
			} else {
				ssBean.setIngText("//@" + array.getUser().getUserName() + ":"
						+ array.getContent());
			}
			bunde.putSerializable("sendSsTypeData", ssBean);
			intent.putExtras(bunde);
			startActivityForResult(intent, 7);
			break;
		case R.id.suisui_context_replyAll:
			// 弹出评论框
			Intent replyIntent = new Intent();
			replyIntent.setClass(AllListActivity.this, SendSuiSuiActivity.class);
			Bundle replyBunde = new Bundle();
			replyBunde.putInt("sendSsType", 3);
			SuiSuiSendBean replySsBean = new SuiSuiSendBean();
			replySsBean.setIngId(array.getIngId());
			replySsBean.setIngText("");
			replyBunde.putSerializable("sendSsTypeData", replySsBean);
			replyIntent.putExtras(replyBunde);
			startActivityForResult(replyIntent, 8);
			break;
		case R.id.suisui_context_goray:
			// Favourites the post through doFavIng with isFav 1. The menu is built only for
			// logged-in users, so currentLogin is set whenever this item can be chosen.
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", AppConfig.currentLogin.getUserId());
			params.put("ingId", array.getIngId());
			params.put("isFav", "1");
			params.put("functionName", "doFavIng");
			// 加密userid
			params.put("loginId", MessageTextUtils.desEncryptHex(
					AppConfig.currentLogin.getUserId(), "YOUR_DES_KEY"));
			new AllListRequestTask(this).execute(params);
			break;

		case R.id.suisui_context_goray_account:
			// Opens the author's profile through the app's hjss scheme, with the user name as the
			// path.
			Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
					+ array.getUser().getUserName());
			startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 10);
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.ssn_list_main);
		this.initViews();
		this.bindListeners();
		registerForContextMenu(listView);
		// 初始化数据
		Intent intent = this.getIntent();
		// Defaults to type 0 when the extra is absent.
		listType = intent.getIntExtra("type", 0);
		if (listType == 4) {
			userId = intent.getStringExtra("userId");
		}
		titleText.setText(titles[listType]);
		if (listType == 9) {
			keyword = intent.getStringExtra("keyWord");
			titleText.setText("搜索\"" + keyword + "\"");
		}
		// Built after the title is set and before loadData, so the header and its touch listener
		// exist before the first request is sent.
		initHeaderView();
		loadData();
		// 初始化事件处理区域
		scrollTopButton.setOnClickListener(new ScrollToTopListListener(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Guests get a hint and no menu items, so the actions that read currentLogin are never
		// offered to them.
		if (AppConfig.currentLogin == null) {
			// 游客模式
			DialogUtil.showToast(AllListActivity.this, R.string.onlooker_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		menu.setHeaderTitle(R.string.context_suisui);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_suisui, menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Marks the refresh as finished, stamps the time as MM-dd HH:mm (for example 更新于:03-14 09:05)
	 * and hides the header.
	 */
	public void onRefreshComplete() {
		refreshState = 3;
		String str = DateUtil.format(new Date(), "MM-dd HH:mm");
		timeText.setText("更新于:" + str);
		updateHeaderState();
	}

	/**
	 * Applies the fast-scroll preference and the view settings before super.onResume, which then
	 * runs the base analytics and orientation steps.
	 */
	@Override
	protected void onResume() {
		// 快速滚动条
		listView.setFastScrollEnabled(true);
		// Fast Scroll
		if (SettingsPrefActivity.isFastScrollOn(AllListActivity.this))
			listView.setFastScrollEnabled(true);
		else
			listView.setFastScrollEnabled(false);
		LoadViewMode();
		super.onResume();
	}

}
