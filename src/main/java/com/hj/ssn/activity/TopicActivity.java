/*
 * Lists the posts carrying one topic tag, ten per page; the tag is taken from the path of the
 * launching intent's data URI. loadTopicList and initNextData build the same GetIngListByTag
 * request for TopicListTask and differ only in the page number: refresh resets it to 1, and
 * initNextData pre-increments it. The helper listener classes act directly on the package-visible
 * fields here, such as adapter, listView, the footer views, topicTag and currentPage. onResume
 * reapplies fast scrolling, view mode and font size from the settings.
 */
package com.hj.ssn.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.IngListAdapter;
import com.hj.ssn.bean.Login;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 主题动弹列表显示
 */
public class TopicActivity extends BaseActivity {

    /**
     * These fields are static, so the last applied mode and scale carry over between instances.
     * LoadViewMode only touches the adapter when a setting differs from the last applied value.
     */
    static int viewMode;

    private static int lastViewMode;

    private static float textScale;

    private static float lastTextScale;

    private View titleBar;

    private TextView titleView;

    /**
     * 当前列表页，默认是第一页
     */
    int currentPage = 1;

    private int loadedCount = 0;

    boolean refreshing = false;

    ListView listView;

    /**
     * 列表adapter
     */
    IngListAdapter adapter;

    Button topicButton;

    View topicContainer;

    private Button sendButton;

    private Button closeButton;

    private TextView titleText;

    private View headerView;

    View emptyView;

    LinearLayout footerLayout;

    Button loadMoreButton;

    ProgressBar loadProgress;

    private ImageButton scrollTopButton;

    /**
     * Set by loadTopicList from the URI path with its leading slash removed. initNextData and
     * SendTopicClickListener read it, so loadTopicList has to run first.
     */
    String topicTag;

    private Login login;

    /**
     * 列表点击事件监听
     */
    AdapterView.OnItemClickListener itemClickListener = new TopicItemClickListener(this);

    /**
     * 主题按钮点击事件
     */
    View.OnClickListener topicClickListener = new TopicButtonClickListener(this);

    /**
     * 发表动弹点击事件监听器
     */
    View.OnClickListener sendClickListener = new SendTopicClickListener(this);

    /**
     * 关闭事件监听
     */
    View.OnClickListener closeClickListener = new TopicCloseClickListener(this);

    /**
     * 加载主题动弹数据
     */
    private void loadTopicList() {
        // The intent must carry a data URI, and the path's first character is dropped. For
        // example, path "/music" gives tag "music".
        topicTag = getIntent().getData().getPath().substring(1);
        DebugLog.logInfo("TopicActivity", "uriPath--" + topicTag);
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("tag", topicTag);
        parameterMap.put("pageSize", "10");
        parameterMap.put("CurrentPage", String.valueOf(currentPage));
        parameterMap.put("functionName", "GetIngListByTag");
        // The user id is sent DES-encrypted as hex under loginId, using the login read in
        // onCreate.
        parameterMap.put("loginId", MessageTextUtils.desEncryptHex(login.getUserId(), "DES_KEY_PLACEHOLDER"));
        new TopicListTask(this).execute(parameterMap);
    }

    /**
     * 刷新列表
     */
    final void refresh() {
        // Restarts from page 1 and makes emptyView visible before the first page is requested.
        currentPage = 1;
        loadedCount = 0;
        refreshing = true;
        emptyView.setVisibility(View.VISIBLE);
        loadTopicList();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(closeClickListener);
        topicButton.setOnClickListener(topicClickListener);
        listView.setOnItemClickListener(itemClickListener);
        // The send listener sits on the list title text, so tapping the title opens the post
        // composer; sendButton itself is hidden in initViews.
        titleView.setOnClickListener(sendClickListener);
        scrollTopButton.setOnClickListener(new ScrollToTopClickListener(this));
    }

    private void initViews() {
        // The shared homelist layout is reused here. Home-only controls (the send button, the
        // logo, and the new and refresh buttons) are hidden, and the close button is shown.
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setVisibility(View.GONE);
        topicButton = (Button) findViewById(R.id.topic_button);
        topicContainer = findViewById(R.id.topic_container);
        closeButton = (Button) findViewById(R.id.close_topic_button);
        closeButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.topic_title);
        findViewById(R.id.header_logo).setVisibility(View.GONE);
        findViewById(R.id.btnHomeNew).setVisibility(View.GONE);
        findViewById(R.id.btnHomeRefr).setVisibility(View.GONE);
        emptyView = findViewById(R.id.topic_list_empty);
        listView = (ListView) findViewById(R.id.lvSsList);
        headerView = LayoutInflater.from(this).inflate(R.layout.listloading, null);
        titleBar = findViewById(R.id.list_title);
        titleBar.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.list_title_text);
        footerLayout = (LinearLayout) SkinManager.inflateSkinViewSafe(this, R.layout.homelist_foot);
        loadMoreButton = (Button) footerLayout.findViewById(R.id.load_more);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        loadProgress = (ProgressBar) footerLayout.findViewById(R.id.load_progressBar);
        // The footer is added as non-selectable, so tapping it never reaches the item listener. It
        // holds both the load-more button and the progress bar that LoadMoreClickListener swaps.
        listView.addFooterView(footerLayout, null, false);
        footerLayout.invalidate();
        scrollTopButton = (ImageButton) findViewById(R.id.scroll_top);
    }

    /**
     * Any exception while updating the adapter, such as no adapter yet, is swallowed, and the last
     * value is recorded even then.
     */
    public void LoadViewMode() {
        viewMode = SettingsPrefActivity.getLoadViewMode(this);
        if (lastViewMode != viewMode) {
            try {
                adapter.setMode(viewMode);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            lastViewMode = viewMode;
        }
        textScale = AccountUtil.getFontSize(this);
        if (lastTextScale != textScale) {
            try {
                adapter.setFontSize(textScale);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            lastTextScale = textScale;
        }
    }

    /**
     * 点击加载更多事件
     */
    public void initNextData() {
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("tag", topicTag);
        parameterMap.put("pageSize", "10");
        // Pre-increment: after page 1 has loaded, the first click requests page 2 and leaves
        // currentPage at 2.
        parameterMap.put("CurrentPage", String.valueOf(++currentPage));
        parameterMap.put("functionName", "GetIngListByTag");
        parameterMap.put("loginId", MessageTextUtils.desEncryptHex(login.getUserId(), "DES_KEY_PLACEHOLDER"));
        new TopicListTask(this).execute(parameterMap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.homelist);
        DialogUtil.addActivity(this);
        // The login has to be read before loadTopicList, which encrypts its user id. initViews
        // must run before bindListeners because the listeners are attached to the views it finds.
        login = AccountUtil.getLogin(this);
        initViews();
        bindListeners();
        loadTopicList();
    }

    @Override
    protected void onResume() {
        listView.setFastScrollEnabled(true);
        // The unconditional enable above is immediately replaced by the value from the settings.
        if (SettingsPrefActivity.isFastScrollOn(this))
            listView.setFastScrollEnabled(true);
        else
            listView.setFastScrollEnabled(false);
        LoadViewMode();
        super.onResume();
    }
}
