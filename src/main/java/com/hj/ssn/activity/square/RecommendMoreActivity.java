/*
 * Shows a list of recommended apps fetched in the background by RecommendAppsTask. onCreate notes
 * a high-density screen, builds the views, wires the item and back listeners and starts the first
 * load behind a progress dialog. Fields without private are shared with the task and the
 * listeners, which read the adapter, the list and the footer's empty-state views. refreshData
 * reloads with the footer's progress shown instead of its text.
 */
package com.hj.ssn.activity.square;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.R;
import com.hj.ssn.adapter.AppInfoAdapter;
import com.hj.ssn.util.DialogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RecommendMoreActivity extends BaseActivity {
	/**
	 * Log tag also used by RecommendItemClickListener.
	 */
	static String logTag = "RecommendMoreActivity";

	private Button backButton;
	private Button actionButton;
	private TextView titleView;
	AppInfoAdapter adapter;
	private View footerView;
	ListView listView;
	TextView emptyText;
	View emptyProgress;
	/**
	 * Set true by refreshData, and nothing in this class clears it.
	 */
	boolean refreshing = false;
	/**
	 * True only when the display reports DENSITY_HIGH, and any other density leaves it false.
	 */
	boolean highDensity = false;
	ProgressDialog progressDialog;

	AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(this);
	View.OnClickListener backClickListener = new RecommendBackClickListener(this);

	/**
	 * 读取推荐应用列表
	 */
	private void loadRecommendData() {
		// Each load creates a new progress dialog and stores it here, replacing any earlier
		// reference.
		progressDialog = DialogUtil.createProgressDialog(this, this.getText(R.string.menu_more_loading));
		Map<String, String> map = new HashMap<String, String>();
		// The request parameters reach RecommendAppsTask as one map.
		map.put("alias", "android_ing");
		map.put("action", "get_more_app");
		RecommendAppsTask loadRecommendTask = new RecommendAppsTask(this);
		loadRecommendTask.execute(map);
	}

	/**
	 * 绑定与组建相关的监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(backClickListener);
	}

	/**
	 * 初始化组建
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		backButton = (Button) findViewById(R.id.tv_back);
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(R.string.ss_hjss_action_topic_group);
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		// emptyText and emptyProgress live in this footer, and refreshData toggles between them.
		emptyText = (TextView) footerView.findViewById(R.id.text);
		emptyProgress = footerView.findViewById(R.id.progress);
	}

	/**
	 * @see com.hj.ssn.activity.BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.recommend_list);
		DialogUtil.addActivity(this);
		// Screen metrics are read before initViews, so highDensity is set before any load starts.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			highDensity = true;
		}
		initViews();
		bindListeners();
		loadRecommendData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void refreshData() {
		refreshing = true;
		emptyProgress.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		loadRecommendData(); 
	}
}
