/*
 * Shows hot topics ten per page, loaded by TopicLoadTask with currentPage as the page to fetch.
 * The first page replaces the adapter, the load-more footer calls loadNextPage to append later
 * pages, and refreshData starts over from page 1. Package-visible fields are shared with the task
 * and the listeners, which toggle the progress views and read refreshing and currentPage to decide
 * how a result is shown.
 */
package com.hj.ssn.activity.square;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.R;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.HotTopicsAdapter;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.SkinManager;

import java.util.HashMap;
import java.util.Map;

public class TopicListActivity extends BaseActivity {
	static String logTag = "TopicListActivity";

	HotTopicsAdapter topicAdapter;
	LinearLayout footerLayout;
	Button loadMoreButton;
	ProgressBar loadMoreProgress;
	private View loadingView;
	private View footerView;
	TextView emptyText;
	View emptyProgress;
	ListView listView;
	View progressView;
	private Button backButton;
	private Button hideButton;
	private TextView titleView;
	/**
	 * Page to request, counting from 1, which loadNextPage raises before a request and
	 * TopicLoadTask lowers again after a failed one.
	 */
	int currentPage = 1;
	private boolean finished = false;
	/**
	 * True from refreshData until TopicLoadTask's onPostExecute, which swaps the footer progress
	 * back to text and clears it, and while true the full-screen progress is skipped.
	 */
	boolean refreshing = false;

	AdapterView.OnItemClickListener itemClickListener = new TopicItemClickListener(this);
	View.OnClickListener backClickListener = new TopicBackClickListener(this);

	/**
	 * 读取话题列表
	 */
	private void loadTopics() {
		// Sends currentPage unchanged, so this loads page 1 on create and after refreshData.
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "10");
		map.put("CurrentPage", String.valueOf(currentPage));
		map.put("functionName", "GetHotTopicList");
		TopicLoadTask loadActiveTopicTask = new TopicLoadTask(this);
		loadActiveTopicTask.execute(map);
	}

	final void loadNextPage(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", "10");
        // The page is incremented before the request is built, so currentPage already names the
        // page in flight. TopicLoadTask reads it to choose between replacing and appending, and
        // steps it back when the request fails.
        map.put("CurrentPage", String.valueOf(++currentPage ));
        map.put("functionName", "GetHotTopicList");
        TopicLoadTask loadActiveTopicTask = new TopicLoadTask(this);
        loadActiveTopicTask.execute(map);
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
		hideButton = (Button) findViewById(R.id.action_button);
		hideButton.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(R.string.ss_hjss_square_topics);
		listView = (ListView) findViewById(R.id.topic_listview);
		loadingView = LayoutInflater.from(this).inflate(R.layout.ajust_loading, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        emptyText = (TextView) footerView.findViewById(R.id.text);
        emptyProgress = footerView.findViewById(R.id.progress);
        progressView = findViewById(R.id.progressBar);
        
		// The load-more footer is inflated through SkinManager so it follows the current skin.
		footerLayout = (LinearLayout) SkinManager.inflateSkinViewSafe(this,
                R.layout.listview_load_more);
        loadMoreButton = (Button) footerLayout.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(new TopicLoadMoreClickListener(this));
        loadMoreProgress = (ProgressBar) footerLayout.findViewById(R.id.loadMoreProgress);
        // Added as a non-selectable footer, so tapping it does not reach the item click listener
        // and only its button responds.
        listView.addFooterView(footerLayout, null, false);
        footerLayout.invalidate();
	}

	/**
	 * @see com.hj.ssn.activity.BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.hot_topic_list);
		DialogUtil.addActivity(this);
		// Views must exist before listeners are bound and before the first load, whose task
		// touches progressView and the footer.
		initViews();
		bindListeners();
		loadTopics();
	}

	@Override
	protected void onResume() {
		// Fast scroll is read from the settings on each resume, so a change made in
		// SettingsPrefActivity applies on return.
		if (SettingsPrefActivity.isFastScrollOn(this)) {
            listView.setFastScrollEnabled(true);
        } else {
            listView.setFastScrollEnabled(false);
        }
        super.onResume();
	}
	
	public void refreshData() {
        // Going back to page 1 makes the task replace the adapter instead of appending.
        currentPage = 1;
        finished = false;
        refreshing = true;
        emptyProgress.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        loadTopics();
    }
}
