/*
 * Shows a single post with its author, text, picture, counts and any forwarded source post, then
 * loads the post's replies ten at a time. onCreate first checks for a logged-in account. Without
 * one, it sends the user to LoginActivity and closes. Otherwise it finds the views, attaches the
 * click listeners and calls init. init either binds a post passed as the serializable "ss" extra
 * and requests the first reply page, or, given only an "ingId" extra, asks the server for the post
 * through LoadDetailTask. Both reply requests read the shared currentPage counter.
 */
package com.hj.ssn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.adapter.ReplyAdapter;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.SkinManager;
import com.hj.ssnfinal.view.LinearLayoutForListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看碎碎详情，列出回复，评论和转发
 */
public class DetailSsActivity extends BaseActivity {
	/**
	 * Fields without private are package-visible, so the Detail* listener and task classes in this
	 * package, which are handed this activity, can reach them.
	 */
	TextView favText;
	ProgressBar progressBar;
	ImageView picImage;
	ReplyAdapter replyAdapter;
	LinearLayoutForListView replyListView;
	String ingId;
	View emptyView;
	LinearLayout footerView;
	Button moreButton;
	ProgressBar footerProgressBar;
	/**
	 * Read from the "ss" extra in init. bindIngData and onActivityResult dereference it, so both
	 * need it set first.
	 */
	IngBeanByXml ingBean;
	SuiSuiSendBean  sendBean=null;
	ProgressDialog loadingDialog;
	/**
	 * Set in onCreate before init runs. Every request encrypts its user id into the loginId
	 * parameter.
	 */
	Login loginUser;
	
	//顶部头部按钮
	private Button closeButton;
	private Button homeButton;
	private TextView titleText;
	
	private ImageView avatarImage;
	private ImageView vipIcon;
	private TextView nameText;
	private ImageView avatarView;
	private View profileArea;
	
	//转发，评论，转载
	private Button repostCountButton;
	private Button commentCountButton;
	private TextView commentLabel;
	private TextView repostLabel;
	
	//碎碎文字内容，转发按钮，评论按钮
	private TextView ingText;
	private TextView commentText;
	private TextView repostText;
	
	//碎碎来源，日期，图片
	private TextView sourceText;
	private TextView dateText;
	private View picLayer;
	
	//被转发的原碎碎的布局
	private LinearLayout sourceLayout;
	private TextView forwardText;
	private View forwardPicLayer;
	ImageView forwardImage;
	ProgressBar forwardProgressBar;
	private View repostButtonView;
	private TextView forwardRepostCount;
	private View commentButtonView;
	private TextView forwardCommentCount;
	
	/**
	 * Built during construction, before onCreate, so the listener receives the activity reference
	 * before any view exists.
	 */
	View.OnClickListener openLinkListener = new DetailOpenLinkListener(this);

	/**
	 * Needs initViews to have run and ingBean to be non-null. For the picture, screens narrower
	 * than 450 (AppConfig.screenWidth) load the S-size URL and wider ones the M-size URL, so a
	 * width of 480 fetches getPicUrlM.
	 */
	final void bindIngData() {
		nameText.setText(ingBean.getUser().getUserName());
		// 下载用户头像
		(new AvatarLoadTask(this,avatarImage)).execute(new String[]{ingBean.getUser().getUserFace()});
		
		
		DialogUtil.setUserTypeIcon(vipIcon, ingBean.getUser().getUserType(), this);
		
		ingText.setText(ingBean.getContent());
		// Reapplies the text just set so that MessageTextUtils can turn its mentions or links into
		// clickable spans.
		MessageTextUtils.setLinkedText(this,ingText.getText(), ingText);

		//下载碎碎中的图片
		if (!MessageTextUtils.isBlank(ingBean.getPicUrl())) {
			picLayer.setVisibility(View.VISIBLE);
			picImage.setImageResource(R.drawable.pic_loading);
			if (AppConfig.screenWidth < 450) {
				new DetailImageLoadTask(this).execute(new String[] { ingBean.getPicUrlS() });
			} else
			new DetailImageLoadTask(this).execute(new String[] { ingBean.getPicUrlM() });
		}

		// Counts are appended straight to the label text, so a label plus "12" reads as the label
		// followed by 12.
		repostCountButton.setText(getText(R.string.itemmenu_forward) + ingBean.getRetweetCount());
		commentCountButton.setText(getText(R.string.itemmenu_comment)+ ingBean.getCommentCount());
		commentLabel.setText(getText(R.string.itemmenu_comment) + ":" + ingBean.getCommentCount());
		repostLabel.setText(getText(R.string.itemmenu_forward) + ":" + ingBean.getRetweetCount());
		sourceText.setText(getText(R.string.ss_from) + ingBean.getUrlTag());

		dateText.setText(String.format(ingBean.getDateAdded(), "%tm:%td %tH:%tM"));

		// A non-null source means this post forwards another one. The source block is only
		// revealed and filled in that case.
		if (ingBean.getSource() != null) {
			sourceLayout.setVisibility(View.VISIBLE);
			// Depends on the detailss layout order: the second child of sourceLayout must be a
			// LinearLayout whose second child gets a fixed size of 10 dp by 2 scaled units, e.g.
			// 20 by 4 pixels at density 2.0. Reordering the layout breaks this cast.
			LinearLayout layer = (LinearLayout) sourceLayout.getChildAt(1);
			View txt = layer.getChildAt(1);
			
			txt.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0F * AppConfig.density), (int)(2.0F * AppConfig.scaledDensity)));
			forwardText.setText("@" + ingBean.getSource().getUser().getUserName() + ":" + ingBean.getSource().getContent());
			MessageTextUtils.setLinkedText(this,forwardText.getText(), forwardText);
			if (!MessageTextUtils.isBlank(ingBean.getSource().getPicUrl())) {
				forwardPicLayer.setVisibility(View.VISIBLE);
				forwardImage.setImageResource(R.drawable.pic_loading);
				if (AppConfig.screenWidth < 450) {
					new DetailImageLoadTask(this).execute(new String[]{ingBean.getSource().getPicUrlS()});
				} else
				new DetailImageLoadTask(this).execute(new String[] { ingBean.getSource().getPicUrlM() });
			}
			
			// A blank count from the server is shown as "0" rather than as an empty label.
			if (MessageTextUtils.isBlank(ingBean.getSource().getRetweetCount()))
				forwardRepostCount.setText("0");
			else
				forwardRepostCount.setText(ingBean.getSource().getRetweetCount());
			if (MessageTextUtils.isBlank(ingBean.getSource().getCommentCount()))
				forwardCommentCount.setText("0");
			else
				forwardCommentCount.setText(ingBean.getSource().getCommentCount());
		}
	}

	/**
	 * Opens ImageActivity with the URL under "pic" and request code 5. onActivityResult has no
	 * case for 5, so the result is ignored.
	 */
	final void showImage(String pic_url) {
		Intent intent = new Intent(this, ImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic", pic_url);
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}

	/**
	 * Must follow initViews, because it dereferences those views. forwardListener serves three
	 * views and commentListener serves two.
	 */
	private void setListeners() {
		closeButton.setOnClickListener(closeListener);
		homeButton.setOnClickListener(homeListener);
		avatarView.setOnClickListener(viewProfileListener);
		profileArea.setOnClickListener(viewProfileListener);
		commentText.setOnClickListener(newSendListener);
		repostText.setOnClickListener(forwardListener);
		favText.setOnClickListener(favListener);
		
		commentButtonView.setOnClickListener(commentListener);
		repostCountButton.setOnClickListener(forwardListener);
		commentCountButton.setOnClickListener(commentListener);
		repostButtonView.setOnClickListener(forwardListener);
	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.btnTitleBackHomeReback);
		homeButton = (Button) findViewById(R.id.btnTitleBackHome);
		titleText = (TextView) findViewById(R.id.tvTitleBackHomeName);
		titleText.setText(R.string.detail_title);
		avatarImage = (ImageView) findViewById(R.id.ivThisIcon);
		vipIcon = (ImageView) findViewById(R.id.ivThisIconV);
		nameText = (TextView) findViewById(R.id.tvThisName);
		avatarView = (ImageView) findViewById(R.id.ivArrowUserInfo);
		repostCountButton = (Button) findViewById(R.id.btnThisRedirect);
		commentCountButton = (Button) findViewById(R.id.btnThisComment);
		commentLabel = (TextView) findViewById(R.id.tvPinglun);
		repostLabel = (TextView) findViewById(R.id.tvZhuanfa);
		
		ingText = (TextView) findViewById(R.id.tvThisMessage);
		commentText = (TextView) findViewById(R.id.tvComment);
		repostText = (TextView) findViewById(R.id.tvForward);
		favText = (TextView) findViewById(R.id.tvFav);
		sourceText = (TextView) findViewById(R.id.tvThisFrom);
		dateText = (TextView) findViewById(R.id.tvThisTime);
		picLayer= findViewById(R.id.rlThisPic);
		picImage = (ImageView) findViewById(R.id.ivThisPic);
		progressBar = (ProgressBar) findViewById(R.id.pbThisPic);
		
		sourceLayout = (LinearLayout) findViewById(R.id.llSource);
		forwardText = (TextView) findViewById(R.id.tvSourceContent);
		forwardImage = (ImageView) findViewById(R.id.tvSourcePic);
		forwardPicLayer = findViewById(R.id.ivSourceLoading);
		forwardProgressBar = (ProgressBar) findViewById(R.id.pbSourcePic);
		repostButtonView =findViewById(R.id.llSourceForwardNum);
		forwardRepostCount = (TextView) findViewById(R.id.tvSourceForwardNum);
		commentButtonView=findViewById(R.id.llSourceCommentNum);
		forwardCommentCount = (TextView) findViewById(R.id.tvSourceCommentNum);
		profileArea=findViewById(R.id.tweet_profile);
		emptyView = findViewById(R.id.commentlistprogress);
		// The reply progress view starts hidden.
		emptyView.setVisibility(View.GONE);

		LinearLayout replyList = (LinearLayout) findViewById(R.id.rlComment);
		// The reply list is a LinearLayoutForListView created in code and appended to the
		// rlComment container, not inflated from the layout.
		replyListView = new LinearLayoutForListView(this);
		replyListView.setOrientation(LinearLayout.VERTICAL);
		replyList.addView(replyListView);
		footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this, R.layout.homelist_foot);
		moreButton = (Button) footerView.findViewById(R.id.foot_tips_btn);
		moreButton.setOnClickListener(new DetailShowPanelListener(this));
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.foot_progressBar);

		footerView.invalidate();
	}

	/**
	 * These fields initialize at construction even though they are declared below methods, so
	 * setListeners never sees them null.
	 */
	View.OnClickListener newSendListener = new DetailNewSendListener(this);
	View.OnClickListener forwardListener = new DetailForwardListener(this);
	View.OnClickListener commentListener = new DetailCommentListener(this);
	View.OnClickListener closeListener = new DetailCloseListener(this);
	View.OnClickListener homeListener = new DetailHomeListener(this);
	View.OnClickListener favListener = new DetailFavListener(this);
	View.OnClickListener viewProfileListener = new DetailViewProfileListener(this);
	
	/**
	 * Starts at 1. initReplyData sends it unchanged, and initNextReplyData increments it first, so
	 * the first "more" asks for page 2.
	 */
	int currentPage = 1;
	int unusedCount = 0;
	int clickedViewId;

	/**
	 * Builds a GetIngReplyByIngId request of page size 10 for ingId and the current page, then
	 * hands it to ReplyLoadTask. Needs loginUser and ingId to be set.
	 */
	final void initReplyData() {
		Map<String, String> request = new HashMap<String, String>();
		request.put("pageSize", "10");
		request.put("CurrentPage", String.valueOf(currentPage));
		request.put("ingid", ingId);
		request.put("loginId", MessageTextUtils.desEncryptHex(
				loginUser.getUserId(), "YOUR_LOGIN_ID_KEY"));
		request.put("functionName", "GetIngReplyByIngId");
		
		DebugLog.logInfo("DetailSsActivity", "初始化评论列表数据。。。。。。。。。。");
		new ReplyLoadTask(this).execute(request);
	}

	final void initNextReplyData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "10");
		// The counter moves before the request is sent, e.g. from 1 to 2, whether or not the load
		// later succeeds.
		map.put("CurrentPage", String.valueOf(++currentPage));
		map.put("ingid", ingId);
		map.put("loginId", MessageTextUtils.desEncryptHex(loginUser.getUserId(),
				"YOUR_LOGIN_ID_KEY"));
		map.put("functionName", "GetIngReplyByIngId");
		
		DebugLog.logInfo("DetailSsActivity", "初始化下一页评论列表数据。。。。。。。。。。");
		new ReplyLoadTask(this).execute(map);
	}

	/**
	 * Runs last in onCreate, after the views and listeners exist. The progress dialog is created
	 * here, before any request that might show it.
	 */
	public void init() {
		loadingDialog = DialogUtil.createProgressDialog(this, getText(R.string.later_on));
		Bundle bundle = getIntent().getExtras();
		ingBean = (IngBeanByXml) bundle.getSerializable("ss");
		// No post was serialized into the intent, so the post is fetched by the "ingId" extra.
		// Binding then happens only after LoadDetailTask completes, and ingId stays unset here.
		if (ingBean == null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("ingId", bundle.getString("ingId"));
			map.put("functionName", "GetIngDetail");
			map.put("loginId", MessageTextUtils.desEncryptHex(
					loginUser.getUserId(), "YOUR_LOGIN_ID_KEY"));
			new LoadDetailTask(this).execute(map);
		} else {
			bindIngData();
			// ingId is assigned before initReplyData, because the reply request reads it.
			ingId = ingBean.getIngId();
			initReplyData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 8:
			// For request code 8, a result code of 3 with isSuccess 1 reloads the current reply
			// page, but only while the comment count is blank or below 10. A count of "7" reloads;
			// "12" does not.
			if (resultCode == 3 && data.getIntExtra("isSuccess", 0) == 1 && (MessageTextUtils.isBlank(ingBean.getCommentCount()) || Integer.parseInt(ingBean.getCommentCount()) < 10)) {
				initReplyData();
				return;
			}
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginUser = AccountUtil.getLogin(this);
		// With no stored login, the user sees a toast, LoginActivity is started,
		// DialogUtil.finishAll runs and this activity finishes without building any views.
		if (loginUser == null) {
			DialogUtil.showToast(this, R.string.please_login, 1);

			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			DialogUtil.finishAll();
			finish();
		} else {
			// The order matters: setContentView2 before initViews, because findViewById needs the
			// layout; initViews before setListeners and init, which use the views.
			setContentView2(R.layout.detailss);
			DialogUtil.addActivity(this);
			initViews();
			setListeners();
			init();
			return;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog id 1 is a list titled "操作" whose entries come from DetailMenuAdapter. Taps go to
		// ReplyOptionsListener. Any other id returns null.
		case 1: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("操作");
			builder.setAdapter(new DetailMenuAdapter(this), new ReplyOptionsListener(this));
			dialog = builder.create();
		}
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Left empty, so a dialog from onCreateDialog is shown again exactly as first built.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
	}
}
