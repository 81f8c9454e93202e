/*
 * Shows the logged-in user's own profile. onCreate binds the views, attaches the click listeners
 * and then sends a GetUserInfo request for the current login through UserInfoLoadTask.
 * showUserInfo fills every view from a loaded UserInfoForUserNameByXml. reload repeats the same
 * request with the loading view shown and the retry button hidden.
 */
package com.hj.ssn.activity.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseTabConActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.UserInfoForUserNameByXml;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseTabConActivity {

    private ImageView defaultAvatar;
    private ImageView avatarView;
    private TextView nameView;
    private Button relationButton;
    private TextView cityView;
    private TextView wealthView;
    private TextView introView;
    private TextView followingCountView;
    private TextView postsCountView;
    private TextView fansCountView;
    private TextView medalCountView;
    private TextView favoritesCountView;
    private Button actionButton;
    private TextView titleView;
    private ImageView genderIcon;

    private View postsRow;
    private View followingRow;
    private View medalsRow;
    private View favoritesRow;
    private View fansRow;

    /**
     * progressDialog, loadingView, retryButton and refreshing are package-private, so other
     * classes in this package can reach them.
     */
    ProgressDialog progressDialog;
    View loadingView;
    Button retryButton;
    /**
     * The account read in onCreate. loadUserInfo takes every request value from it, so it must be
     * set before the first load.
     */
    private Login login;

    /**
     * Set to true by reload just before the repeated request is sent.
     */
    boolean refreshing = false;

    /**
     * Each listener is built during field initialization, before onCreate runs, with this activity
     * as its owner. bindListeners attaches them once bindViews has found the views.
     */
    View.OnClickListener actionListener = new OpenSendSuiSuiClickListener(this);

    View.OnClickListener retryListener = new ReloadClickListener(this);

    View.OnClickListener medalsListener = new OpenMedalListClickListener(this);

    View.OnClickListener fansListener = new OpenFansListClickListener(this);

    View.OnClickListener followingListener = new OpenFollowingListClickListener(this);

    View.OnClickListener postsListener = new OpenUserAllListClickListener(this);

    View.OnClickListener favoritesListener = new OpenAllListClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before bindViews looks up any view, so this comes first.
        this.setContentView2(R.layout.userinfo);
        DialogUtil.addActivity(this);
        this.progressDialog = DialogUtil.createProgressDialog(this,
                this.getText(R.string.messagetips_loadingmessage));

        // bindViews must run before bindListeners, which attaches listeners to the views found
        // there. loadUserInfo comes last, once the views exist to receive the result.
        this.login = AccountUtil.getLogin(this);
        this.bindViews();
        this.bindListeners();
        this.loadUserInfo();
    }

    /**
     * Asks for the logged-in user's own profile: UserName, UserID and MyId all come from login,
     * with MyId equal to UserID, and loginId is that id passed through desEncryptHex.
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", login.getUserName());
        params.put("UserID", login.getUserId());
        params.put("MyId", login.getUserId());
        params.put("loginId",
                MessageTextUtils.desEncryptHex(login.getUserId(), "LOGIN_KEY_PLACEHOLDER"));
        params.put("functionName", "GetUserInfo");
        // A new task is created per call, because an AsyncTask instance can only be executed once.
        new UserInfoLoadTask(this).execute(params);
    }

    /**
     * Fills the profile views from a loaded result. The displayed name comes from
     * AppConfig.currentLogin, not from userInfo.
     */
    final void showUserInfo(UserInfoForUserNameByXml userInfo) {
        // 头像
        new UserAvatarLoadTask(this, defaultAvatar).execute(userInfo.getFace());
        DialogUtil.setUserTypeIcon(avatarView, userInfo.getUserType(), this);
        nameView.setText(AppConfig.currentLogin.getUserName());
        // 性别
        if ("男".equalsIgnoreCase(userInfo.getSex())) {
            genderIcon.setImageResource(R.drawable.male_icon);
        } else if ("女".equalsIgnoreCase(userInfo.getSex())) {
            genderIcon.setImageResource(R.drawable.female_icon);
        }
        // getRelation must be a numeric string, since null or other text makes parseInt throw.
        // Values other than -2, 0 and 1 leave relationButton untouched, and bindViews hides that
        // button in any case.
        switch (Integer.parseInt(userInfo.getRelation())) {
            case -2:
                relationButton
                        .setBackgroundResource(R.drawable.button_userright_follow_bg);
                // With -2 and an unrecognized sex, the button gets the follow background but keeps
                // its previous text.
                if ("男".equalsIgnoreCase(userInfo.getSex())) {
                    relationButton
                            .setText(R.string.userinfo_relation_follow_male);
                } else if ("女".equalsIgnoreCase(userInfo.getSex())) {
                    relationButton
                            .setText(R.string.userinfo_relation_follow_female);
                }
                break;
            case 0:
                relationButton
                        .setBackgroundResource(R.drawable.button_userright_normal_bg);
                relationButton
                        .setText(R.string.userinfo_relation_follow_togetherfollows);
                break;
            case 1:
                relationButton.setText(R.string.userinfo_relation_savin);
                relationButton.setEnabled(false);
                break;
        }
        // 所在地
        cityView.setText(userInfo.getCity());
        wealthView.setText(userInfo.getUserWealth());
        if (MessageTextUtils.isBlank(userInfo.getUserIntro())) {
            introView.setText(R.string.userinfo_marriage_null);
        } else {
            introView.setText(userInfo.getUserIntro());
        }
        // Each count shows "0" when the server value is blank, so a missing count never leaves an
        // empty field.
        if (!MessageTextUtils.isBlank(userInfo.getAttention())) {
            followingCountView.setText(userInfo.getAttention());
        } else {
            followingCountView.setText("0");
        }
        if (!MessageTextUtils.isBlank(userInfo.getIngCount())) {
            postsCountView.setText(userInfo.getIngCount());
        } else {
            postsCountView.setText("0");
        }
        if (!MessageTextUtils.isBlank(userInfo.getFans())) {
            fansCountView.setText(userInfo.getFans());
        } else {
            fansCountView.setText("0");
        }
        if (!MessageTextUtils.isBlank(userInfo.getMedalCount())) {
            medalCountView.setText(userInfo.getMedalCount());
        } else {
            medalCountView.setText("0");
        }
        if (!MessageTextUtils.isBlank(userInfo.getFavoritesCount())) {
            favoritesCountView.setText(userInfo.getFavoritesCount());
        } else {
            favoritesCountView.setText("0");
        }
    }

    /**
     * Marks refreshing and swaps retryButton for loadingView before repeating the same request
     * built from login.
     */
    final void reload() {
        refreshing = true;
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        this.loadUserInfo();
    }

    /**
     * Must run after bindViews, because every listener is attached to a view found there.
     */
    private void bindListeners() {
        retryButton.setOnClickListener(retryListener);
        actionButton.setOnClickListener(actionListener);
        medalsRow.setOnClickListener(medalsListener);
        postsRow.setOnClickListener(postsListener);
        favoritesRow.setOnClickListener(favoritesListener);
        fansRow.setOnClickListener(fansListener);
        followingRow.setOnClickListener(followingListener);
    }

    /**
     * The field a view lands in, not the view's id, decides what it shows. For example,
     * favoritesCountView is the userinfo_sub_signature_view text and fansRow is
     * userinfo_nickname_row_layout.
     */
    private void bindViews() {
        actionButton = (Button) this.findViewById(R.id.titlebar_button_send);
        actionButton.setVisibility(View.GONE);
        loadingView = findViewById(R.id.userinto_loading_layout2);
        titleView = (TextView) this.findViewById(R.id.header_title_msgtips);
        titleView.setText(R.string.side_userinfo);
        retryButton = (Button) this.findViewById(R.id.userinfo_retry_button);

        favoritesCountView = (TextView) findViewById(R.id.userinfo_sub_signature_view);

        favoritesRow = findViewById(R.id.userinfo_stats_row_layout);
        favoritesRow.setVisibility(View.VISIBLE);

        defaultAvatar = (ImageView) this.findViewById(R.id.userinto_default_image);

        avatarView = (ImageView) this.findViewById(R.id.userinto_avatar_image);

        nameView = (TextView) this.findViewById(R.id.userinfo_name_view);

        genderIcon = (ImageView) this.findViewById(R.id.userinfo_gender_view);

        relationButton = (Button) this
                .findViewById(R.id.userinfo_follow_button);
        // Hidden from the start, yet showUserInfo still sets its text, background and enabled
        // state.
        relationButton.setVisibility(View.GONE);

        cityView = (TextView) this.findViewById(R.id.userinfo_account_view);

        wealthView = (TextView) this.findViewById(R.id.userinfo_region_view);

        introView = (TextView) this.findViewById(R.id.userinfo_job_view);

        followingRow = this.findViewById(R.id.userinfo_medal_row_layout);

        followingCountView = (TextView) this
                .findViewById(R.id.userinfo_medal_count_view);

        postsRow = this.findViewById(R.id.userinfo_follow_row_layout);

        postsCountView = (TextView) this
                .findViewById(R.id.userinfo_follow_count_view);

        fansRow = this.findViewById(R.id.userinfo_nickname_row_layout);

        fansCountView = (TextView) this.findViewById(R.id.userinfo_fans_count_view);

        medalsRow = this.findViewById(R.id.userinfo_fans_row_layout);

        medalCountView = (TextView) this
                .findViewById(R.id.tvTopic_count);
    }
}
