/*
 * A ListView with a pull-to-refresh header built in code: an arrow, a spinner and two text lines,
 * added as an unselectable header row. The state field drives changeHeaderViewByState, which sets
 * the arrow animation, the spinner and the tip text, and for states 2 and 3 the header's top
 * padding. Dragging goes to a PullRefreshTouchListener given this view, from which the
 * package-private fields are reachable. A caller enables refreshing with setRefreshHandler and
 * calls onLoadComplete when loading ends, which collapses the header again.
 */
package com.hj.ssnfinal.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表. 拖动由 PullRefreshTouchListener 处理; 状态 0 松开刷新, 1 下拉中, 2 刷新中, 3 完毕, 4 不响应.
 * 进入状态 2 时向 handler 发消息 1, 加载完后调用 onLoadComplete().
 */
public class DownRefreashListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Stays false until setRefreshHandler runs.
	 */
	boolean refreshable;
	/**
	 * Written only by onScroll within this class.
	 */
	int firstItemIndex;
	boolean isRecorded;
	int startY;
	int state;
	/**
	 * When true on entering state 1, the arrow turns back from its flipped pose.
	 * changeHeaderViewByState clears it, so the turn plays once.
	 */
	boolean isBack;
	/**
	 * The header's natural height, measured once in init. A top padding of minus this value hides
	 * the header.
	 */
	int headContentHeight;
	LinearLayout headView;
	Handler handler;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private RotateAnimation animUp;
	private RotateAnimation animDown;

	public DownRefreashListView(Context context) {
		super(context);
		init(context);
	}

	public DownRefreashListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		arrowImage = new ImageView(context);
		arrowImage.setImageResource(android.R.drawable.arrow_down_float);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		tipsText = new TextView(context);
		lastUpdatedText = new TextView(context);
		texts.addView(tipsText);
		texts.addView(lastUpdatedText);
		headView.addView(arrowImage);
		headView.addView(progressBar);
		headView.addView(texts);
		// MeasureSpec value 0 is UNSPECIFIED, so the header reports its full content height before
		// any layout pass.
		headView.measure(0, 0);
		headContentHeight = headView.getMeasuredHeight();
		// The false flag keeps the header row from being selectable.
		addHeaderView(headView, null, false);

		// Flips the arrow to point up over 250 ms around its centre. fillAfter keeps the flipped
		// pose once the animation ends, and animDown turns it back in 200 ms.
		animUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animUp.setInterpolator(new LinearInterpolator());
		animUp.setDuration(250);
		animUp.setFillAfter(true);
		animDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animDown.setInterpolator(new LinearInterpolator());
		animDown.setDuration(200);
		animDown.setFillAfter(true);

		// Starts collapsed: state 3 applies the negative padding, so the header stays hidden until
		// pulled.
		state = 3;
		changeHeaderViewByState();
		setOnScrollListener(this);
		setOnTouchListener(new PullRefreshTouchListener(this));
	}

	/** 设置刷新消息的接收者, 设置后才可下拉刷新 */
	public void setRefreshHandler(Handler handler) {
		this.handler = handler;
		refreshable = true;
	}

	/** 加载完成, 收起头部并记下更新时间 */
	public void onLoadComplete() {
		state = 3;
		// Month-day hour:minute, in the default locale and time zone.
		lastUpdatedText.setText("更新于:" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		changeHeaderViewByState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	void changeHeaderViewByState() {
		switch (state) {
		// Release-to-refresh. The arrow flips up and the padding isn't touched here.
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(animUp);
			tipsText.setText("松开刷新");
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
				arrowImage.startAnimation(animDown);
			}
			tipsText.setText("下拉刷新");
			break;
		case 2:
			// Zero padding shows the whole header while loading.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			break;
		case 3:
			// A negative top padding equal to the header height pushes the header fully above the
			// list.
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			tipsText.setText("完毕");
			break;
		// Any other value, such as 4, leaves the header as it is.
		default:
			break;
		}
	}
}
