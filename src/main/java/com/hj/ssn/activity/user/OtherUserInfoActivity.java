/*
 * Shows another user's profile, identified by the path of the Uri the activity was opened with.
 * onCreate builds the progress dialog and views, attaches listeners, and loadUserInfo sends a
 * GetUserInfo request through OtherUserInfoLoadTask. bindUserInfo takes a loaded record, fills the
 * page, and starts an OtherUserAvatarLoadTask for the avatar. The follow button's text,
 * background, enabled state and tag come from the record's relation value. userInfo, userId, login
 * and attentionButton stay on the activity for the listeners, which each receive this activity.
 */
package com.hj.ssn.activity.user;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.UserInfoForUserNameByXml;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.Map;

public class OtherUserInfoActivity extends BaseActivity {
    /**
     * Holds the last record passed to bindUserInfo, and is null until then.
     */
    UserInfoForUserNameByXml userInfo;
    private Button homeButton, backButton;
    Button attentionButton;

    private TextView titleText;
    private ImageView avatarImage;
    private ImageView coverImage;
    private TextView nameText;
    private ImageView genderIcon;
    private View postsArea;
    private TextView postsCount;
    private View fansArea;
    private TextView fansCount;
    /**
     * userName is taken from the Uri path and userId from the loaded record.
     */
    String userName, userId;
    private View medalArea;
    private TextView medalCount;
    private TextView levelText;
    private TextView cityText;
    private TextView bioText;
    private TextView emptyText;
    private TextView followingCount;
    private View followingArea;
    ProgressDialog progressDialog;
    Login login;
    View.OnClickListener attentionClickListener = new FollowClickListener(this);
    View.OnClickListener backClickListener = new BackClickListener(this);
    View.OnClickListener homeClickListener = new HomeClickListener(this);
    View.OnClickListener postsClickListener = new AllListClickListener(this);
    View.OnClickListener medalClickListener = new MedalsClickListener(this);
    View.OnClickListener fansClickListener = new FansClickListener(this);
    View.OnClickListener followingClickListener = new AttentionClickListener(this);

    // 从打开的Uri中取出用户名并请求用户信息
    private void loadUserInfo() {
        Uri uri = getIntent().getData();
        // Without a Uri nothing is requested and the page keeps its layout defaults.
        if (uri != null) {
            String uriPath = uri.getPath();
            //
            userName = uriPath.substring(1);
            login = AccountUtil.getLogin(this);
            // With no stored login, no request is sent.
            if (login != null){
                DebugLog.logInfo("OtherUserInfoActivity", "uriPath--" + userName);
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", userName);
                // The lookup is by name, and UserID is sent empty.
                params.put("UserID", "");
                params.put("MyId", login.getUserId());
                params.put("loginId", MessageTextUtils.desEncryptHex(login.getUserId(), "LOGIN_ID_KEY_PLACEHOLDER"));
                params.put("functionName", "GetUserInfo");
                new OtherUserInfoLoadTask(this).execute(params);
            }
        }
    }

    /**
     * 把加载到的用户信息显示到页面上。
     */
    final void bindUserInfo(UserInfoForUserNameByXml data) {
        userInfo = data;
        userId = data.getUserId();
        // The avatar task takes its source as a one-element array holding the record's face value.
        String[] uriPath = {data.getFace()};
        // 显示头像
        OtherUserAvatarLoadTask avatar = new OtherUserAvatarLoadTask(this, avatarImage);
        avatar.execute(uriPath);

        DialogUtil.setUserTypeIcon(coverImage, data.getUserType(), OtherUserInfoActivity.this);
        nameText.setText(userName);// 昵称
        // Gender is matched against the literal values 男 and 女. Any other value leaves the
        // layout's default icon.
        if ("男".equalsIgnoreCase(data.getSex())) {
            genderIcon.setImageResource(R.drawable.male);
        } else if ("女".equalsIgnoreCase(data.getSex())) {
            genderIcon.setImageResource(R.drawable.female);
        }
        // 自己不能翻自己
        if (data.getUserId().equals(login.getUserId()))
            attentionButton.setVisibility(View.GONE);
        else
            switch (Integer.parseInt(data.getRelation())) {
                case -2:
                    // 加关注
                    attentionButton.setBackgroundResource(R.drawable.square_fan_btn_selector);
                    if ("男".equalsIgnoreCase(data.getSex()))
                        attentionButton.setText(R.string.other_user_follow_male);
                    else if ("女".equalsIgnoreCase(data.getSex()))
                        attentionButton.setText(R.string.other_user_follow_female);
                    attentionButton.setTag("2");// 可点击
                    break;
                case 1:
                    // 不可点击
                    attentionButton.setText(R.string.hasfollowed);
                    attentionButton.setEnabled(false);
                    break;
                case 0:
                    attentionButton.setBackgroundResource(R.drawable.square_fan_selected_btn_selector);
                    attentionButton.setText(R.string.other_user_follow_nofollow);
                    attentionButton.setTag("1");// 可点击
                    break;
                default:
                    break;
            }
        // levelText shows the record's city and cityText shows its wealth value.
        levelText.setText(data.getCity());
        cityText.setText(data.getUserWealth());
        // 没有签名时显示提示
        if (MessageTextUtils.isBlank(data.getUserType())) {
            emptyText.setText(getResources().getString(R.string.nosign));
        }
        if (MessageTextUtils.isBlank(data.getUserIntro())) {
            // The template's %s becomes 他 or 她 by gender. For any other gender value bioText is
            // left unchanged.
            String wogendiao = getString(R.string.other_user_info_notalked);
            if ("男".equalsIgnoreCase(data.getSex()))
                bioText.setText(wogendiao.replace("%s", "他"));
            else if ("女".equalsIgnoreCase(data.getSex()))
                bioText.setText(wogendiao.replace("%s", "她"));
        } else {
            bioText.setText(data.getUserIntro());
        }

        // Each count shows "0" when its value is blank, so a missing follow count displays as 0.
        if (!MessageTextUtils.isBlank(data.getAttention())) {
            followingCount.setText(data.getAttention());
        } else {
            followingCount.setText("0");
        }
        if (!MessageTextUtils.isBlank(data.getIngCount())) {
            postsCount.setText(data.getIngCount());
        } else {
            postsCount.setText("0");
        }
        if (!MessageTextUtils.isBlank(data.getFans())) {
            fansCount.setText(data.getFans());
        } else {
            fansCount.setText("0");
        }
        if (!MessageTextUtils.isBlank(data.getMedalCount())) {
            medalCount.setText(data.getMedalCount());
        } else {
            medalCount.setText("0");
        }
    }

    private void bindListeners() {
        homeButton.setOnClickListener(homeClickListener);
        backButton.setOnClickListener(backClickListener);
        postsArea.setOnClickListener(postsClickListener);
        medalArea.setOnClickListener(medalClickListener);
        fansArea.setOnClickListener(fansClickListener);
        followingArea.setOnClickListener(followingClickListener);
        // 加关注
        attentionButton.setOnClickListener(attentionClickListener);

    }

    private void initViews() {
        homeButton = (Button) findViewById(R.id.rightButton);
        backButton = (Button) findViewById(R.id.leftButton);
        titleText = (TextView) findViewById(R.id.titleText);// 标题
        titleText.setText(R.string.user_info);
        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        // 名字
        nameText = (TextView) findViewById(R.id.name_text);
        // 性别
        genderIcon = (ImageView) findViewById(R.id.gender_icon);
        // 加关注
        attentionButton = (Button) findViewById(R.id.attention_button);
        levelText = (TextView) findViewById(R.id.level_text);
        cityText = (TextView) findViewById(R.id.city_text);
        emptyText = (TextView) findViewById(R.id.empty_text);
        bioText = (TextView) findViewById(R.id.bio_text);
        // Several area and count fields are bound to views whose ids name another area:
        // followingArea to medal_area, postsArea to followers_area, fansArea to posts_area, and
        // medalArea to following_area. bindListeners follows the field names, so layout ids and
        // fields must be changed together.
        followingArea = findViewById(R.id.medal_area);
        followingCount = (TextView) findViewById(R.id.visit_count_text);
        postsArea = findViewById(R.id.followers_area);
        postsCount = (TextView) findViewById(R.id.followers_count);
        fansArea = findViewById(R.id.posts_area);
        fansCount = (TextView) findViewById(R.id.posts_count);
        medalArea = findViewById(R.id.following_area);
        medalCount = (TextView) findViewById(R.id.following_count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.user_detail);
        DialogUtil.addActivity(this);
        // The dialog is created before loading starts, so it exists by the time the load task
        // runs.
        progressDialog = DialogUtil.createProgressDialog(this,
                getText(R.string.loading));// 加载。。。提示框
        initViews();
        // loadUserInfo runs last because bindUserInfo writes into the views that initViews looks
        // up.
        bindListeners();
        // 加载用户信息
        loadUserInfo();
    }
}
