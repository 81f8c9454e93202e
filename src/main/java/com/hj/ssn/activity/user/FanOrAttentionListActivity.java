/*
 * Shows a paged list of users whose kind comes from the "listType" extra: 1 or 11 are fans, 2 or
 * 22 are follows, 24 is hot users, 27 is search results for the "huyou" keyword, and 3 is an
 * authenticated-user list filtered by language. onCreate reads the extras, sets the title and
 * buttons, and calls loadData. Each page is fetched by a new FanOrAttentionListTask with a
 * parameter map whose functionName depends on listType, and pageIndex tracks the page. Filter
 * picks come back through onItemClick and reload page 1. For listType 3 the back key must be
 * pressed twice within two seconds to exit.
 */
package com.hj.ssn.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.bean.UserFansOrAByXml;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;
import com.hj.ssnfinal.view.ListPopupMenu;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity's own onItemClick serves the filter popup, not the user list. List rows go to
 * itemClickListener.
 */
public class FanOrAttentionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private LinearLayout filterLayout;
    private RelativeLayout filterBar;
    private Button leftButton;
    TextView titleText;
    private Button rightButton;
    private Button actionButton;
    private ImageView arrowImage;
    ListPopupMenu filterPopup;
    /**
     * Parallel to filterCodes: the label at index i is sent as the lang code at index i, so both
     * arrays must keep the same length and order. For example, index 2 shows 日语 and sends "jp".
     */
    String[] filterNames = {"全部", "英语", "日语", "小语种", "全考试", "幼教中小学", "其它"};
    private String[] filterCodes = {"all", "en", "jp", "xyz", "quankaoshi", "yjzxx", "ot"};
    /**
     * These listeners are built during construction with this activity, before onCreate has looked
     * up any view.
     */
    View.OnClickListener filterClickListener = new ShowPopupClickListener(this);
    AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);
    View.OnClickListener leftClickListener = new BackClickListener2(this);
    View.OnClickListener actionClickListener = new RefreshClickListener(this);
    View.OnClickListener rightClickListener = new HomeClickListener2(this);

    /**
     * Double-back exit state: the time the last hint was shown, and backPressCount, which is 1
     * with no pending hint and 2 after a hint.
     */
    private long lastBackPressTime;
    private int backPressCount = 1;

    View emptyView;
    ListView listView;
    LinearLayout footerView;
    ProgressBar loadMoreProgress;
    Button loadMoreButton;

    UserListAdapter adapter;

    ProgressDialog progressDialog;
    /**
     * Page number of the last requested page, starting at 1. initNextData pre-increments it and
     * refreshData resets it.
     */
    int pageIndex = 1;
    int listType;
    /**
     * Filter index that was in effect before the most recent filter pick.
     */
    int lastPosition = 0;
    int filterIndex = 0;
    private String userId;
    private Login login;
    private String keyword;

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        // Ten users per page. CurrentPage is the page number as text.
        params.put("pageSize", "10");
        params.put("CurrentPage", String.valueOf(pageIndex));
        params.put("Userid", userId);
        // loginId is derived from the logged-in user's id by desEncryptHex, so login must be
        // non-null by this point.
        params.put("loginId", MessageTextUtils.desEncryptHex(login.getUserId(), "LOGIN_ID_KEY_PLACEHOLDER"));
        // A listType outside these branches adds no functionName to the request.
        if (listType == 1 || listType == 11)
            params.put("functionName", "GetMyFans");
        else if (listType == 2 || listType == 22)
            params.put("functionName", "GetMyFollow");
        else if (listType == 24)
            params.put("functionName", "GetHotUserList");
        else if (listType == 27) {
            params.put("functionName", "SearchUser");
            params.put("keyword", keyword);
        } else if (listType == 3) {
            params.put("functionName", "GetAuthenUserList");
            // filterIndex comes from the popup position in onItemClick and must index into
            // filterCodes.
            params.put("lang", filterCodes[filterIndex]);
        }
        // Each call starts a new task, and nothing here blocks a second load while one is still
        // running.
        new FanOrAttentionListTask(this).execute(params);
    }

    private void bindListeners() {
        rightButton.setOnClickListener(rightClickListener);
        leftButton.setOnClickListener(leftClickListener);
        actionButton.setOnClickListener(actionClickListener);
        filterLayout.setOnClickListener(filterClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initViews() {
        leftButton = (Button) findViewById(R.id.leftButton);
        rightButton = (Button) findViewById(R.id.rightButton);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        titleText = (TextView) findViewById(R.id.titleText);
        filterBar = (RelativeLayout) findViewById(R.id.filter_bar);
        listView = (ListView) findViewById(R.id.list_view);
        actionButton = (Button) findViewById(R.id.action_button);
        emptyView = findViewById(R.id.empty_view);

        // The footer holds the load-more button, wired to ResetDataClickListener, and its progress
        // bar. It is added with isSelectable false so it takes no item clicks.
        footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this, R.layout.footer_view);
        loadMoreButton = (Button) footerView.findViewById(R.id.load_more);
        loadMoreButton.setOnClickListener(new ResetDataClickListener(this));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
        listView.addFooterView(footerView, null, false);
        footerView.invalidate();
    }

    /**
     * Records the press time and moves backPressCount from 1 to 2, so the next back press within
     * the window exits.
     */
    private void showExitHint() {
        lastBackPressTime = System.currentTimeMillis();
        DialogUtil.showToast(this, R.string.press_next_exist, 0);
        backPressCount++;
    }

    /**
     * The window is 2000 ms. A second press 1500 ms after the hint exits, while one at 2500 ms
     * only shows the hint again.
     */
    private boolean isExitWindowExpired() {
        return System.currentTimeMillis() - lastBackPressTime > 2000;
    }

    /**
     * Toggles following for the user at position in the adapter. A friendType of "0" or "1" sends
     * type "0", and any other value sends "-2". ToggleFollowTask receives the same value as its
     * second argument. friendType must be non-null, since equals is called on it.
     */
    public void AttentionDo(int position) {
        UserFansOrAByXml myInfo = (UserFansOrAByXml) adapter.getItem(position);
        DebugLog.logInfo("FanOrAttentionListActivity", "position:"
                + position + " " + myInfo.toString());
        Map<String, String> params = new HashMap<String, String>();
        //对方的信息
        params.put("userid", myInfo.getUserId());
        params.put("friendName", myInfo.getUserName());

        params.put("MyId", login.getUserId());//自己
        params.put("userName", login.getUserName());

        params.put("loginId", MessageTextUtils.desEncryptHex(
                login.getUserId(), "LOGIN_ID_KEY_PLACEHOLDER"));
        params.put("functionName", "doFans");
        if (myInfo.getFriendType().equals("0")
                || myInfo.getFriendType().equals("1")) {
            params.put("type", "0");
            new ToggleFollowTask(this, position).execute(params, "0");
        } else if (!myInfo.getFriendType().equals("1")
                && !myInfo.getFriendType().equals("0")) {
            params.put("type", "-2");
            new ToggleFollowTask(this, position).execute(params, "-2");
        }
    }

    public void changPopState(boolean open) {
        if (open) {
            arrowImage.setBackgroundResource(R.drawable.header_arrow_alt_down);
        } else {
            arrowImage.setBackgroundResource(R.drawable.header_arrow_alt_up);
        }
    }

    public void initNextData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", "10");
        // Same request as loadData, but pageIndex is raised before it is sent: after page 1 this
        // asks for CurrentPage 2.
        params.put("CurrentPage", String.valueOf(++pageIndex));
        params.put("Userid", userId);
        params.put("loginId", MessageTextUtils.desEncryptHex(login.getUserId(), "LOGIN_ID_KEY_PLACEHOLDER"));
        if (listType == 1 || listType == 11)
            params.put("functionName", "GetMyFans");
        else if (listType == 2 || listType == 22)
            params.put("functionName", "GetMyFollow");
        else if (listType == 24)
            params.put("functionName", "GetHotUserList");
        else if (listType == 27) {
            params.put("functionName", "SearchUser");
            params.put("keyword", keyword);
        } else if (listType == 3) {
            params.put("functionName", "GetAuthenUserList");
            params.put("lang", filterCodes[filterIndex]);
        }
        new FanOrAttentionListTask(this).execute(params);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The long-pressed row's position is used directly as the adapter index.
        AdapterView.AdapterContextMenuInfo lm = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        DebugLog.logInfo("FanOrAttentionListActivity", "lm.position..." + lm.position);
        UserFansOrAByXml user = (UserFansOrAByXml) adapter.getItem(lm.position);
        switch (item.getItemId()) {
            case R.id.group_chat:
                Intent intent = new Intent();
                intent.setClass(FanOrAttentionListActivity.this, SendSuiSuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("sendSsType", 1);
                SuiSuiSendBean suiSuiSendState = new SuiSuiSendBean();
                // The chat_group_at template's %s becomes the user's name plus a space. This
                // prefills a new post opened with sendSsType 1 and request code 8.
                String at = getString(R.string.chat_group_at);
                at = at.replace("%s", user.getUserName() + " ");
                suiSuiSendState.setIngText(at);
                bundle.putSerializable("sendSsTypeData", suiSuiSendState);
                intent.putExtras(bundle);
                startActivityForResult(intent, 8);// 跳转到发表页面
                break;
        }
        // Every selection, handled or not, is also passed to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.user_list);
        DialogUtil.addActivity(this);

        login = AccountUtil.getLogin(this);
        initViews();
        bindListeners();
        filterPopup = new ListPopupMenu(this, filterNames);
        registerForContextMenu(listView);
        progressDialog = DialogUtil.createProgressDialog(this, getText(R.string.loading));
        // The extras bundle must be present. A missing listType reads as 0, which matches no
        // branch below and no functionName in loadData.
        Bundle b = getIntent().getExtras();
        listType = b.getInt("listType");
        userId = b.getString("userId");
        DebugLog.logInfo("FanOrAttentionListActivity", "listType..." + listType);
        if (listType == 1 || listType == 11)
            titleText.setText(R.string.my_fans);
        else if (listType == 2 || listType == 22)
            titleText.setText(R.string.my_following);
        else if (listType == 3) {
            titleText.setText(R.string.group_chats);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
        } else if (listType == 24)
            titleText.setText(R.string.hot_user_top);
        else if (listType == 27) {
            // The search keyword is only read for listType 27 and stays null otherwise.
            keyword = b.getString("huyou");
            titleText.setText(R.string.hot_user_result);
        }
        loadData();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.list_list_select_title);
        getMenuInflater().inflate(R.menu.user_action, menu);
    }

    @Override
    public void onDismiss() {
        // Closing the popup always resets the arrow to its closed image.
        changPopState(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup position becomes the new filterIndex. refreshData then reloads page 1 with
        // that lang code before the popup is dismissed.
        lastPosition = filterIndex;
        filterIndex = position;
        refreshData();
        if (filterPopup != null) {
            filterPopup.popupWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Double-press exit applies only to listType 3, with a login present in both AppConfig and
        // AccountUtil. Other keys and list types get default handling.
        if (listType == 3 && AppConfig.currentLogin != null && AccountUtil.getLogin(getApplicationContext()) != null
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: the first press shows the hint and sets count 2. A second press within 2 s
            // finishes all activities. A later press resets count to 1 and shows the hint again,
            // which sets 2 and restarts the window.
            if (backPressCount == 2) {
                if (isExitWindowExpired()) {
                    backPressCount = 1;
                    showExitHint();
                } else {
                    DialogUtil.finishAll();
                    finish();
                }
            } else {
                showExitHint();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void refreshData() {
        // Starting over from page 1 uses the current listType and filterIndex.
        pageIndex = 1;
        loadData();
    }
}
