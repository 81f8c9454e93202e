/*
 * Shows a paged list of category items for the logged-in user, with a language popup opened from
 * the title bar. loadData and initNextData both build the same request map, differing only in page
 * number, and hand it to LoadIngsTask, which runs in the background. The listener classes each
 * hold this activity and read or change its package-visible fields. pageIndex, listType and
 * isLoading are the state those listeners and the load task share with the request builders.
 * onCreate must run in order: inflate the layout, find the views, bind the listeners, then start
 * the first load.
 */
package com.hj.ssn.activity.gc;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.hj.ssn.adapter.IngsListAdapter;
import com.hj.ssn.activity.BaseTabConActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GCActivity extends BaseTabConActivity {
	/**
	 * The popup rows are built from this array in order, so row i of the popup is languages[i],
	 * and the title starts as languages[0].
	 */
	static String[] languages = new String[] { "全部", "英语", "日语", "韩语", "法语", "小语种",
			"其它" };
	PopupWindow popupWindow;
	private ListView popupList;
	private ImageView arrowView;
	IngsListAdapter userHelper;
	private Button tabRefreshButton;
	Button moreButton;
	TextView titleText;
	View loadingView;
	ListView listView;
	View emptyView;
	ImageButton scrollTopButton;
	LinearLayout footerView;
	Button footerButton;
	/**
	 * One-based page number sent as CurrentPage. refresh resets it to 1, and initNextData
	 * pre-increments it, so the first next-page request asks for page 2.
	 */
	int pageIndex = 1;
	boolean isLoading = false;
	/**
	 * Sent as the request's "type" value by both loadData and initNextData.
	 */
	int listType = 1;
	ProgressBar footerProgress;
	int previousListType = 1;

	View.OnClickListener buttonClickListener = new MorePageClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new IngsItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	View.OnClickListener titleClickListener = new ShowNameClickListener(this);

	/* 创建pop窗口 */
	final void showPopup(View paramView) {
		// The popup is built once, on the first call, and reused after that. Later calls skip the
		// inflate and adapter setup and only show it again.
		if (this.popupWindow == null) {
			LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
			View popupWindowView = localLayoutInflater.inflate(
					R.layout.paper_list, null);
			this.popupList = ((ListView) popupWindowView.findViewById(R.id.list));
			// The language list is copied in array order, which keeps popup row positions matched
			// to the languages indexes.
			List localArrayList = new ArrayList();
			localArrayList.add(languages[0]);
			localArrayList.add(languages[1]);
			localArrayList.add(languages[2]);
			localArrayList.add(languages[3]);
			localArrayList.add(languages[4]);
			localArrayList.add(languages[5]);
			localArrayList.add(languages[6]);
			IngsAdapter localIngsAdapter = new IngsAdapter(this, this,localArrayList);
			this.popupList.setAdapter(localIngsAdapter);
			// Popup size comes from dimension resources, and the int cast drops any fractional
			// pixels.
			int i = (int) getResources().getDimension(R.dimen.pw_width);
			int j = (int) getResources().getDimension(R.dimen.pw_height);
			this.popupWindow = new PopupWindow(popupWindowView, i, j);
		}
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Centres the popup under the anchor. For example, a 200px anchor and a 160px popup give
		// 100 - 80 = 20px. The -5 y offset lifts the popup 5px so it overlaps the anchor's bottom
		// edge.
		int k = paramView.getWidth() / 2 - this.popupWindow.getWidth() / 2;
		this.popupWindow.showAsDropDown(paramView, k, -5);
		// Both listeners are attached again on every show and replace the ones set before.
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
		this.popupList.setOnItemClickListener(new PageSelectListener(this));
		// 更改图标
		changPopState(true);
	}

	/**
	 * Must run after setContentView2, because every lookup here reads the layout that call set.
	 * The footer is added before the list gets an adapter.
	 */
	private void initViews() {

		tabRefreshButton = (Button) findViewById(R.id.tab_refresh_button);
		tabRefreshButton.setVisibility(View.GONE);
		moreButton = (Button) findViewById(R.id.tab_left_button);
		titleText = (TextView) findViewById(R.id.tab_title_text);
		titleText.setText(languages[0]);
		loadingView = findViewById(R.id.tab_loading_view);
		listView = (ListView) findViewById(R.id.tab_ings_listview);
		emptyView = findViewById(R.id.empty_view);
		scrollTopButton = (ImageButton) findViewById(R.id.scroll_top_button);
		scrollTopButton.setVisibility(View.GONE);

		footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this,
				R.layout.footer_layout);
		footerButton = (Button) footerView.findViewById(R.id.footer_button);
		footerButton.setOnClickListener(new NextPageClickListener(this));
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);

		// Passing false makes the footer row unselectable, so item clicks on it are not delivered
		// as list items.
		listView.addFooterView(footerView, null, false);
		footerView.invalidate();
		arrowView = (ImageView) findViewById(R.id.tab_left_button_arrow);
	}

	private void bindListeners() {

		moreButton.setOnClickListener(buttonClickListener);
		listView.setOnItemClickListener(itemClickListener);
		titleText.setOnClickListener(titleClickListener);
	}

	/**
	 * Asks for page pageIndex, 10 rows per page, for the current listType. AppConfig.currentLogin
	 * must already be set, or getUserId cannot be read.
	 */
	private void loadData() {
		DebugLog.debugPrint("initData");
		Map map = new HashMap();
		map.put("type", String.valueOf(listType));
		map.put("userid", AppConfig.currentLogin.getUserId());
		map.put("pageSize", "10");
		map.put("CurrentPage", String.valueOf(pageIndex));
		map.put("functionName", "GetCateEssence");
		new LoadIngsTask(this).execute(new Map[] { map });
	}

	/**
	 * Sets isLoading and shows the loading view before the request starts, and goes back to page
	 * 1.
	 */
	final void refresh() {
		pageIndex = 1;
		isLoading = true;
		loadingView.setVisibility(View.VISIBLE);
		loadData();
	}
	

	/**
	 * true sets the indicator drawable used while the popup is open (showPopup passes true); false
	 * sets the other one.
	 */
	public void changPopState(boolean paramBoolean) {
		if (paramBoolean) {
			arrowView.setBackgroundResource(R.drawable.indicators1then2);
		} else {
			arrowView.setBackgroundResource(R.drawable.indicators2then1);
		}
	}

	public void initNextData() {

		DebugLog.debugPrint("initNext");
		Map map = new HashMap();
		map.put("type", String.valueOf(listType));
		map.put("userid", AppConfig.currentLogin.getUserId());
		map.put("pageSize", "10");
		// The pre-increment advances pageIndex before the request completes. After a load of page
		// 1, this sends CurrentPage 2.
		map.put("CurrentPage", String.valueOf(++pageIndex));
		map.put("functionName", "GetCateEssence");
		new LoadIngsTask(this).execute(new Map[] { map });

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Order matters: initViews needs this layout, bindListeners needs the views from
		// initViews, and loadData comes last.
		setContentView2(R.layout.gc_list);

		initViews();
		bindListeners();
		loadData();
		scrollTopButton.setOnClickListener(new ScrollToTopClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {

		// Fast scroll is first turned on, then set again from the user's preference on every
		// resume.
		listView.setFastScrollEnabled(true);
		if (SettingsPrefActivity.isFastScrollOn(this))
			listView.setFastScrollEnabled(true);
		else {
			listView.setFastScrollEnabled(false);
		}
		super.onResume();
	}

}
