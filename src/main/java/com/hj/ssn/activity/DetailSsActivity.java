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
	IngBeanByXml ingBean;
	SuiSuiSendBean  sendBean=null;
	ProgressDialog loadingDialog;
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
	
	View.OnClickListener openLinkListener = new DetailOpenLinkListener(this);

	final void bindIngData() {
		nameText.setText(ingBean.getUser().getUserName());
		// 下载用户头像
		(new AvatarLoadTask(this,avatarImage)).execute(new String[]{ingBean.getUser().getUserFace()});
		
		
		DialogUtil.setUserTypeIcon(vipIcon, ingBean.getUser().getUserType(), this);
		
		ingText.setText(ingBean.getContent());
		MessageTextUtils.setLinkedText(this,ingText.getText(), ingText);

		//下载碎碎中的图片
		if (!MessageTextUtils.isBlank(ingBean.getPicUrl())) {
			picLayer.setVisibility(0);
			picImage.setImageResource(2130837768);
			if (AppConfig.retryCount < 450) {
				new DetailImageLoadTask(this).execute(new String[] { ingBean.getPicUrlS() });
			} else
			new DetailImageLoadTask(this).execute(new String[] { ingBean.getPicUrlM() });
		}

		repostCountButton.setText(getText(2131361960) + ingBean.getRetweetCount());
		commentCountButton.setText(getText(2131361962)+ ingBean.getCommentCount());
		commentLabel.setText(getText(2131361962) + ":" + ingBean.getCommentCount());
		repostLabel.setText(getText(2131361960) + ":" + ingBean.getRetweetCount());
		sourceText.setText(getText(2131361959) + ingBean.getUrlTag());

		dateText.setText(String.format(ingBean.getDateAdded(), "%tm:%td %tH:%tM"));

		if (ingBean.getSource() != null) {
			sourceLayout.setVisibility(0);
			LinearLayout layer = (LinearLayout) sourceLayout.getChildAt(1);
			View txt = layer.getChildAt(1);
			
			txt.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0F * AppConfig.density), (int)(2.0F * AppConfig.scaledDensity)));
			forwardText.setText("@" + ingBean.getSource().getUser().getUserName() + ":" + ingBean.getSource().getContent());
			MessageTextUtils.setLinkedText(this,forwardText.getText(), forwardText);
			if (!MessageTextUtils.isBlank(ingBean.getSource().getPicUrl())) {
				forwardPicLayer.setVisibility(0);
				forwardImage.setImageResource(2130837768);
				if (AppConfig.retryCount < 450) {
					new DetailImageLoadTask(this).execute(new String[]{ingBean.getSource().getPicUrlS()});
				} else
				new DetailImageLoadTask(this).execute(new String[] { ingBean.getSource().getPicUrlM() });
			}
			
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

	final void showImage(String pic_url) {
		Intent intent = new Intent(this, ImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic", pic_url);
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}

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
		closeButton = (Button) findViewById(2131624241);
		homeButton = (Button) findViewById(2131624039);
		titleText = (TextView) findViewById(2131624242);
		titleText.setText(2131361967);
		avatarImage = (ImageView) findViewById(2131623991);
		vipIcon = (ImageView) findViewById(2131623992);
		nameText = (TextView) findViewById(2131623993);
		avatarView = (ImageView) findViewById(2131623994);
		repostCountButton = (Button) findViewById(2131623982);
		commentCountButton = (Button) findViewById(2131623983);
		commentLabel = (TextView) findViewById(2131623987);
		repostLabel = (TextView) findViewById(2131623988);
		
		ingText = (TextView) findViewById(2131623968);
		commentText = (TextView) findViewById(2131623964);
		repostText = (TextView) findViewById(2131623965);
		favText = (TextView) findViewById(2131623966);
		sourceText = (TextView) findViewById(2131623985);
		dateText = (TextView) findViewById(2131623986);
		picLayer= findViewById(2131623978);
		picImage = (ImageView) findViewById(2131623979);
		progressBar = (ProgressBar) findViewById(2131623980);
		
		sourceLayout = (LinearLayout) findViewById(2131623969);
		forwardText = (TextView) findViewById(2131623970);
		forwardImage = (ImageView) findViewById(2131623972);
		forwardPicLayer = findViewById(2131623971);
		forwardProgressBar = (ProgressBar) findViewById(2131623973);
		repostButtonView =findViewById(2131623974);
		forwardRepostCount = (TextView) findViewById(2131623975);
		commentButtonView=findViewById(2131623976);
		forwardCommentCount = (TextView) findViewById(2131623977);
		profileArea=findViewById(2131623990);
		emptyView = findViewById(2131623954);
		emptyView.setVisibility(8);

		LinearLayout replyList = (LinearLayout) findViewById(2131623989);
		replyListView = new LinearLayoutForListView(this);
		replyListView.setOrientation(LinearLayout.VERTICAL);
		replyList.addView(replyListView);
		footerView = (LinearLayout) SkinManager.inflateSkinViewSafe(this, 2130903062);
		moreButton = (Button) footerView.findViewById(2131624050);
		moreButton.setOnClickListener(new DetailShowPanelListener(this));
		footerProgressBar = (ProgressBar) footerView.findViewById(2131624051);

		footerView.invalidate();
	}

	View.OnClickListener newSendListener = new DetailNewSendListener(this);
	View.OnClickListener forwardListener = new DetailForwardListener(this);
	View.OnClickListener commentListener = new DetailCommentListener(this);
	View.OnClickListener closeListener = new DetailCloseListener(this);
	View.OnClickListener homeListener = new DetailHomeListener(this);
	View.OnClickListener favListener = new DetailFavListener(this);
	View.OnClickListener viewProfileListener = new DetailViewProfileListener(this);
	
	int currentPage = 1;
	int unusedCount = 0;
	int clickedViewId;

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
		map.put("CurrentPage", String.valueOf(++currentPage));
		map.put("ingid", ingId);
		map.put("loginId", MessageTextUtils.desEncryptHex(loginUser.getUserId(),
				"YOUR_LOGIN_ID_KEY"));
		map.put("functionName", "GetIngReplyByIngId");
		
		DebugLog.logInfo("DetailSsActivity", "初始化下一页评论列表数据。。。。。。。。。。");
		new ReplyLoadTask(this).execute(map);
	}

	public void init() {
		loadingDialog = DialogUtil.createProgressDialog(this, getText(2131361899));
		Bundle bundle = getIntent().getExtras();
		ingBean = (IngBeanByXml) bundle.getSerializable("ss");
		if (ingBean == null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("ingId", bundle.getString("ingId"));
			map.put("functionName", "GetIngDetail");
			map.put("loginId", MessageTextUtils.desEncryptHex(
					loginUser.getUserId(), "YOUR_LOGIN_ID_KEY"));
			new LoadDetailTask(this).execute(map);
		} else {
			bindIngData();
			ingId = ingBean.getIngId();
			initReplyData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 8:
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
		if (loginUser == null) {
			DialogUtil.showToast(this, 2131361939, 1);

			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			DialogUtil.finishAll();
			finish();
		} else {
			setContentView2(2130903049);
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

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
	}
}
