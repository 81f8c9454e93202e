/*
 * Shows one subject's item list, loaded ten items per page by SuiListLoadTask, with a
 * pull-to-refresh header, a load-more footer and a long-press context menu. The subject comes from
 * the launching intent's extras. PullRefreshTouchListener and SuiScrollListener write the pull
 * state into this activity's fields (firstVisibleItem, pullStarted, touchStartY, headerState).
 * updateHeaderState then redraws the header to match. A refresh goes from resetAndRefresh to
 * loadFirstPage to the task, and the task's onPostExecute calls onRefreshComplete to hide the
 * header again. The refreshing, isRefreshing and pageIndex flags tell the task whether it is
 * showing a fresh first page or appending another one.
 */
package com.hj.ssn.activity.gc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.IngListAdapter2;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GCSuiListActivity extends BaseActivity {
	
	private TextView headerTextView; 
	private TextView headerTimeText;
	private ImageView headerArrow;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private ProgressBar headerProgress;
	/**
	 * True once a pull gesture has a recorded start point. It is cleared when the finger lifts.
	 */
	boolean pullStarted;

	// y coordinate where the current pull gesture started
	int touchStartY;
	 
	/**
	 * Updated by SuiScrollListener. A pull can only begin while this is 0, meaning the header row
	 * is at the top.
	 */
	int firstVisibleItem;
	 
	 
	/**
	 * Set when the drag crosses into the release state, so that a later return to the pulling
	 * state plays the flip-back animation once.
	 */
	boolean needArrowFlip;
	/**
	 * The touch listener ignores all events until initHeader sets this to true.
	 */
	boolean headerEnabled;
	
	IngListAdapter2 adapter;
	
	
	private Button backButton;
	private Button refreshButton;
	Button reloadButton;

	private TextView titleText;
	
	View loadingView;
	ListView listView;
	
	View emptyView;
	ImageButton scrollTopButton;
	LinearLayout footerView;
	Button loadMoreButton;
	ProgressBar footerProgress; 
	
	
	 
	/**
	 * Header states: 0 means release to refresh, 1 means pulling, 2 means refreshing, and 3 means
	 * idle with the header hidden. The touch listener also treats 4 as busy.
	 */
	int headerState;
	LinearLayout headerView;
	private int headerWidth;
	/**
	 * Measured natural header height. Top padding of minus this value hides the header, and the
	 * drag distance divided by 3 is compared against it.
	 */
	int headerHeight;

	
	/**
	 * True from the release state until the refresh completes. While it is true, SuiListLoadTask
	 * does not show the full-screen loading view.
	 */
	boolean isRefreshing = false;
	int pageIndex = 1; 
	/**
	 * Set by resetAndRefresh. SuiListLoadTask hides the empty view and clears this flag when the
	 * load finishes.
	 */
	boolean refreshing = false;
	
	
	/**
	 * Default values, replaced in onCreate by the intent extras.
	 */
	private String subjectId = "9475692";
	private String subjectName ="示例图文集";
	String subjectIcon =null; 
	
	View.OnClickListener backClickListener=new BackClickListener(this);
	View.OnClickListener refreshClickListener=new RefreshClickListener(this);
	 
	AbsListView.OnScrollListener scrollListener = new SuiScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SuiItemClickListener(this) ;
	 
	
	
	
	/**
	 * Finds the title-bar, list and footer views and hides the buttons this screen does not use.
	 * It must run before bindListeners and initHeader, which use these fields.
	 */
	private void applyOrientation() {
		 
				refreshButton = (Button) findViewById(R.id.tab_refresh_button);
				refreshButton.setVisibility(View.GONE);

				reloadButton = (Button)findViewById(R.id.tab_left_button);
				reloadButton.setVisibility(View.GONE);

				emptyView = findViewById(R.id.empty_view);
				
				backButton = (Button) findViewById(R.id.back_button);
				backButton.setVisibility(View.VISIBLE);
				

				titleText = (TextView) findViewById(R.id.tab_title_text);
				

				loadingView = findViewById(R.id.tab_loading_view);
				listView = (ListView) findViewById(R.id.tab_ings_listview);

				scrollTopButton = (ImageButton) findViewById(R.id.scroll_top_button);
				scrollTopButton.setVisibility(View.GONE);

				footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this,
						R.layout.footer_layout);
				loadMoreButton = (Button) footerView.findViewById(R.id.footer_button);
				loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
				footerProgress = (ProgressBar) footerView
						.findViewById(R.id.footer_progress);

				// The footer is added here, before SuiListLoadTask sets an adapter on the list.
				listView.addFooterView(footerView, null, false);
				footerView.invalidate();
				

			 
	}
	/**
	 * Measures a view that has not been laid out yet, so its height can be read before it is ever
	 * drawn. Missing layout params are treated as full width and wrap-content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With a zero, unspecified parent spec, a fixed width is measured exactly and other widths
		// are left unbounded.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is used exactly. Wrap or match height is measured unbounded,
		// giving the content's natural height.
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
	 * reloadButton and backButton must already be found by applyOrientation before this runs.
	 */
	private void bindListeners() {
	 
		 
		reloadButton.setOnClickListener(refreshClickListener);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(backClickListener);
	}
	@Override
	public boolean onContextItemSelected(MenuItem paramMenuItem) {
		AdapterView.AdapterContextMenuInfo localAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) paramMenuItem
				.getMenuInfo();
		DebugLog.logInfo("GCActivity", "lm.position..."
				+ localAdapterContextMenuInfo.position);
		// Position 0 of the list is the pull header, so the adapter index is the list position
		// minus one. For example, list position 1 gives item 0.
		IngBeanByXml localServerMsgBean = (IngBeanByXml) this.adapter
				.getItem(-1 + localAdapterContextMenuInfo.position);
		switch (paramMenuItem.getItemId()) {

		case R.id.fav:
			Map localMap = new HashMap();
			localMap.put("userid", AppConfig.currentLogin.getUserId());
			localMap.put("ingId", localServerMsgBean.getIngId());
			// Marks the item as a favourite. loginId is the user id DES-encrypted to hex, and
			// SubmitTask sends the map in the background.
			localMap.put("isFav", "1");
			localMap.put("functionName", "doFavIng");
			localMap.put(
					"loginId",
					MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),
							"YOUR_DES_KEY"));
			new SubmitTask(this).execute(new Map[] { localMap });
			break;
		case R.id.send_info:
			Intent localIntent = new Intent();
			localIntent.setClass(this, SendSuiSuiActivity.class);
			Bundle localBundle = new Bundle();
			// Opens the compose screen as type 3 for this item, with empty text, under request
			// code 8.
			localBundle.putInt("sendSsType", 3);
			SuiSuiSendBean localSuiSuiSendBean = new SuiSuiSendBean();
			localSuiSuiSendBean.setIngId(localServerMsgBean.getIngId());
			localSuiSuiSendBean.setIngText("");
			localBundle.putSerializable("sendSsTypeData", localSuiSuiSendBean);
			localIntent.putExtras(localBundle);
			startActivityForResult(localIntent, 8);
			break;
		case R.id.repeat_info:
			Intent localIntent1 = new Intent(this, SendSuiSuiActivity.class);
			Bundle localBundle1 = new Bundle();
			// Opens the compose screen as type 2, for a repost, under request code 7.
			localBundle1.putInt("sendSsType", 2);
			SuiSuiSendBean localSuiSuiSendBean1 = new SuiSuiSendBean();
			localSuiSuiSendBean1.setIngId(localServerMsgBean.getIngId());

			// A retweet id of "0" starts the repost with empty text. Any other id quotes the
			// original as "//@" + user name + ":" + content.
			if (localServerMsgBean.getRetweetId().equals("0")) {
				localSuiSuiSendBean1.setIngText("");
			} else {
				localSuiSuiSendBean1.setIngText("//@"
						+ localServerMsgBean.getUser().getUserName() + ":"
						+ localServerMsgBean.getContent());
			}
			localBundle1.putSerializable("sendSsTypeData", localSuiSuiSendBean1);
			localIntent1.putExtras(localBundle1);
			startActivityForResult(localIntent1, 7);
			break;
		case R.id.attention_info:
			// Opens the other user's profile through an hjss URI and a VIEW intent, under request
			// code 10.
			Uri localUri2 = Uri.parse("hjss://OtherUserInfoActivity/"
					+ localServerMsgBean.getUser().getUserName());
			startActivityForResult(new Intent("android.intent.action.VIEW",
					localUri2), 10);
			break;

		}
		return super.onContextItemSelected(paramMenuItem);
	}
	/**
	 * Loads page pageIndex of the subject's items, 10 per page. Results are applied in
	 * SuiListLoadTask.onPostExecute on the UI thread.
	 */
	private void loadFirstPage() {
		DebugLog.debugPrint("initData");
		Map map = new HashMap();
		map.put("IngsId", subjectId);
		map.put("pageSize", "10");
		map.put("CurrentPage", String.valueOf(pageIndex));
		map.put("functionName", "GetSubjectIngList");
		new SuiListLoadTask(this).execute(new Map[] { map });
	}

	/**
	 * Goes back to page 1 and marks a refresh in progress, so the task will replace the adapter
	 * instead of appending.
	 */
	final void resetAndRefresh() {
		pageIndex = 1;
		refreshing = true;
		loadFirstPage();

	}
	
	 
	/**
	 * Builds the pull header and hides it above the list. It must run after applyOrientation,
	 * because it needs listView, and before any adapter is set.
	 */
	private void initHeader() {
		findViewById(R.id.tab_left_button_arrow).setVisibility(View.GONE);
		headerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this,
				R.layout.listview_header);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.listview_header_arrow);
		headerArrow.setMinimumWidth(70);
		headerArrow.setMinimumHeight(50);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.listview_header_progress);
		headerTextView = (TextView) headerView
				.findViewById(R.id.listview_header_text);
		headerTimeText = (TextView) headerView
				.findViewById(R.id.listview_header_time);
		// The header is not laid out yet, so it is measured by hand to learn its height.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// Top padding of minus the height pushes the header fully above the list. For example, a
		// height of 60 gives padding -60.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		listView.addHeaderView(headerView, null, false);
		// The arrow rotates 0 to -180 degrees about its centre in 250ms, and fillAfter keeps the
		// final angle. The reverse animation takes 200ms.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// Starts idle (state 3) with the header hidden, then turns on touch handling.
		headerState = 3;
		headerEnabled = true;
		listView.setOnTouchListener(new PullRefreshTouchListener(this));
		
	}
	/**
	 * Screen width in pixels from the default display. It is passed to IngListAdapter2 when the
	 * adapter is built.
	 */
	final int getScreenWidth2() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Redraws the header for the current headerState. State 0 flips the arrow up and sets
	 * isRefreshing. State 1 flips it back only when needArrowFlip is set. State 2 shows the header
	 * fully with the progress bar. State 3 hides the header again and clears isRefreshing.
	 */
	final void updateHeaderState() {
		switch (headerState) {
		case 0:
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTextView.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerTextView.setText("松开刷新");
			isRefreshing = true;
			break;
		case 1:
			headerProgress.setVisibility(View.GONE);
			headerTextView.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			if (needArrowFlip) {
				needArrowFlip = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnimation);
				headerTextView.setText("下拉刷新");
			} else {
				headerTextView.setText("下拉刷新");
			}
			break;
		case 2:
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTextView.setText("正在刷新...");
			headerTimeText.setVisibility(View.VISIBLE);
			break;
		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(R.drawable.listview_arrow);
			headerTextView.setText("完毕");
			headerTimeText.setVisibility(View.VISIBLE);
			isRefreshing = false;
			break;
		}
	}
	/**
	 * The pre-increment advances pageIndex before the request runs. SuiListLoadTask decrements it
	 * again if the load fails.
	 */
	public void initNextData() {
		DebugLog.debugPrint("initNext");
		Map map = new HashMap();
		map.put("IngsId",subjectId);
		map.put("pageSize", "10");
		map.put("CurrentPage", String.valueOf(++pageIndex));
		map.put("functionName", "GetSubjectIngList");
		new SuiListLoadTask(this).execute(new Map[] { map });

	}
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView2(R.layout.gc_list);

		// The extras replace the field defaults. A missing extra leaves the field null.
		Intent mIntent = getIntent();
		subjectId = mIntent.getStringExtra("ingsid");
		subjectName = mIntent.getStringExtra("ingsname");
		subjectIcon = mIntent.getStringExtra("ingsicon");
		// Order: find the views, bind the listeners, register the context menu, add the header,
		// then start loading. Each step uses fields set by the step before it.
		applyOrientation();
		
		
		bindListeners();
		registerForContextMenu(this.listView);
		initHeader();
		loadFirstPage();
		scrollTopButton.setOnClickListener(new ScrollTopClickListener(this));
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu paramContextMenu,
			View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
		super.onCreateContextMenu(paramContextMenu, paramView,
				paramContextMenuInfo);
		paramContextMenu
				.setHeaderTitle(R.string.friends_context_menu_description);
		MenuInflater localMenuInflater = getMenuInflater();
		localMenuInflater.inflate(R.menu.msglist_context_menu, paramContextMenu);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 
	}
	/**
	 * Called by SuiListLoadTask after a page-1 load. It returns the header to idle and hidden, and
	 * stamps the time in MM-dd HH:mm form.
	 */
	public void onRefreshComplete() {

		headerState = 3;
		String time = DateUtil.format(new Date(), "MM-dd HH:mm");
		headerTimeText.setText("更新于:"+time);
		updateHeaderState();
	}
	
	@Override
	protected void onResume() {
		// The title is set on every resume from the subject name taken from the intent.
		titleText.setText(subjectName);
		
		listView.setFastScrollEnabled(true); 
		if (SettingsPrefActivity.isFastScrollOn(this))
		{
			listView.setFastScrollEnabled(true);
		}else
		{ 
			listView.setFastScrollEnabled(false); 
		}
		super.onResume();
	}
 
 
}
