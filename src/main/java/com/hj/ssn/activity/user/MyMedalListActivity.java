/*
 * Shows the paged medal list of the user whose id arrives in the "userId" extra. onCreate sets up
 * the views and listeners, then loadData asks a MedalListLoadTask for GetMyMedalList page 1.
 * initNextData fetches the following page and refreshData starts again at page 1, both tracked
 * through pageIndex. The listeners and the task receive this activity and reach its
 * package-visible fields.
 */
package com.hj.ssn.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.HashMap;
import java.util.Map;

public class MyMedalListActivity extends BaseActivity {
    private Button rightButton;
    private Button leftButton;
    private TextView titleText;

    View emptyView;
    ListView listView;
    LinearLayout footerView;
    Button loadMoreButton;
    ProgressBar loadMoreProgress;

    int pageIndex = 1;
    private String userId;
    private Login login;
    MedalAdapter medalAdapter;
    /**
     * These listeners are created during construction with this activity, before initViews has
     * found the views they refer to.
     */
    AbsListView.OnScrollListener scrollListener = new MedalListScrollListener(this);
    AdapterView.OnItemClickListener itemClickListener = new MedalItemClickListener(this);
    View.OnClickListener leftClickListener = new MedalListBackListener(this);
    View.OnClickListener rightClickListener = new MedalListHomeListener(this);

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        // The page-size key is lower-case "pagesize" here, with ten medals per page.
        params.put("pagesize", "10");
        params.put("CurrentPage", String.valueOf(pageIndex));
        params.put("userId", userId);
        // login must be non-null here, because its user id is read without a check.
        params.put("loginId", MessageTextUtils.desEncryptHex(login.getUserId(), "LOGIN_ID_KEY_PLACEHOLDER"));
        params.put("functionName", "GetMyMedalList");
        new MedalListLoadTask(this).execute(params);
    }

    private void bindListeners() {
        rightButton.setOnClickListener(rightClickListener);
        leftButton.setOnClickListener(leftClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initViews() {
        rightButton = (Button) findViewById(R.id.rightButton);
        leftButton = (Button) findViewById(R.id.leftButton);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(R.string.other_user_fans_xunzhang);
        //
        listView = (ListView) findViewById(R.id.list_view);
        // The footer holds the load-more button, wired to MedalListRetryListener, and its progress
        // bar. It is added as a non-selectable footer so it takes no item clicks.
        footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this, R.layout.footer_view);
        loadMoreButton = (Button) footerView.findViewById(R.id.load_more);
        loadMoreButton.setOnClickListener(new MedalListRetryListener(this));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
        listView.addFooterView(footerView, null, false);
        footerView.invalidate();
        emptyView = findViewById(R.id.empty_view);
    }

    public void initNextData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pagesize", "10");
        // pageIndex is raised before the request is sent: after page 1 this asks for CurrentPage
        // 2.
        params.put("CurrentPage", String.valueOf(++pageIndex));
        params.put("userId", userId);
        params.put("loginId", MessageTextUtils.desEncryptHex(
                login.getUserId(), "LOGIN_ID_KEY_PLACEHOLDER"));
        //我的勋章
        params.put("functionName", "GetMyMedalList");
        new MedalListLoadTask(this).execute(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.user_list);
        DialogUtil.addActivity(this);
        login = AccountUtil.getLogin(this);
        initViews();
        bindListeners();
        //
        Bundle b = getIntent().getExtras();
        // The extras bundle must be present. userId is set before loadData, which sends it, and
        // after the views and listeners are ready.
        userId = b.getString("userId");
        //
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void refreshData() {
        // Starting over resets the page counter so the next initNextData asks for page 2.
        pageIndex = 1;
        loadData();
    }
}
