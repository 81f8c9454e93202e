/*
 * Binds IngBeanByXml posts to ing_list_item rows: author avatar and type badge, relative time,
 * text with highlighted spans, an optional quoted source post, thumbnails, and comment and repost
 * counts. An int mode, changeable through setMode, decides which images load and whether click
 * listeners are attached. getView first binds everything the mode allows, then applyMode adjusts
 * visibility and listeners. Tapping a thumbnail reaches showImagePopup through
 * ActionClickListener. That method builds a preview popup, starts an ImageLoadTask for the medium
 * image and hands the full-size URL to PreviewClickListener. The context must be an Activity that
 * contains R.id.mainwindow.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.ImageLoader;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class IngListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listener and task classes can start activities and fetch resources
	 * through it.
	 */
	Context context;
	private List<IngBeanByXml> items;
	private int mode;
	private float fontSize;
	ProgressBar loadingBar; // 加载微博图片时的“加载中....”
	private ListView listView;
	private ImageLoader imageLoader;

	public IngListAdapter(Context context, List<IngBeanByXml> items, int mode, ListView listView) {
		super();
		this.context = context;
		this.items = items;
		this.mode = mode;
		// Read once here; afterwards it changes only through setFontSize.
		this.fontSize = AccountUtil.getFontSize(context);
		this.listView = listView;
		this.imageLoader = new ImageLoader(context);
	}

	/**
	 * 显示图片弹出窗体
	 * 
	 * @param imageUrl
	 */
	void showImagePopup(String imageUrl, String picUrl) {

		// The plain preview layout is inflated first and kept as the fallback when SkinManager
		// returns no skinned view.
		ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.preview, null, true);

		// 给空间添加换肤资源
		View skinView = SkinManager.inflateSkinView(context, R.layout.preview);
		if (skinView != null) {
			viewGroup = (ViewGroup) skinView;
		}

		// 创建一个PopupWindow
		PopupWindow popupWindow = new PopupWindow(viewGroup,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);

		/** 图像预览 */
		ImageView imageView = (ImageView) viewGroup
				.findViewById(R.id.preview_image);

		/** 查看原图 */
		Button viewPic = (Button) viewGroup.findViewById(R.id.btn_viewpic);

		// The button gets the full-size URL, while the preview itself loads the medium URL passed
		// as imageUrl.
		viewPic.setOnClickListener(new PreviewClickListener(this, popupWindow,picUrl));

		/** 图片加载等待图标 */
		loadingBar = (ProgressBar) viewGroup.findViewById(R.id.pop_progress);
		// Kept in the shared field so ImageLoadTask can hide it when loading ends. Opening another
		// popup before then repoints the field to the newer bar.
		loadingBar.setVisibility(View.VISIBLE);
		new ImageLoadTask(this, imageView).execute(imageUrl);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimationPopup);
		// 设置layout在PopupWindow中显示的位置
		popupWindow.showAtLocation((View) ((Activity) context)
				.findViewById(R.id.mainwindow), Gravity.CENTER, 0,
				0);
		popupWindow.update();

	}

	// Mode 1 hides the images, mode 2 hides avatar and images, modes 1 and 3 bind the click listeners
	private void applyMode(IngViewHolder viewHolder, IngBeanByXml data) {
		// Mode 0 and any unlisted value change nothing, so rows keep what getView set and get no
		// listeners from here.
		if (mode != 0) {
			switch (mode) {
			case 1:
				viewHolder.avatar.setVisibility(View.VISIBLE);
				viewHolder.wbImage.setVisibility(View.GONE);
				viewHolder.rtImage.setVisibility(View.GONE);
				viewHolder.badge.setVisibility(View.VISIBLE);
				bindClickListeners(viewHolder, data);
				break;
			case 2:
				viewHolder.avatar.setVisibility(View.GONE);
				viewHolder.wbImage.setVisibility(View.GONE);
				viewHolder.rtImage.setVisibility(View.GONE);
				viewHolder.badge.setVisibility(View.GONE);
				break;
			case 3:
				bindClickListeners(viewHolder, data);
				break;
			default:
				break;
			}
		}
	}

	private void bindClickListeners(final IngViewHolder holder,
			IngBeanByXml data) {
		// Avatar taps go through LoginGatedClickListener with the row's post.
		holder.avatar.setOnClickListener(new LoginGatedClickListener(this, data));
		holder.wbImage.setOnClickListener(new ActionClickListener(this, holder, 
				data));
		holder.rtImage.setOnClickListener(new ActionClickListener(this, holder, 
				data));
		// ActionClickListener checks ids 1 and 2 to pick the post's own picture or the source's.
		// These ids replace the layout ids on the two views, so a later lookup by
		// R.id.ingItem_wbImage or R.id.ingItem_rtImage on this row no longer finds them.
		holder.wbImage.setId(1);
		holder.rtImage.setId(2);
	}
	
	/**
	 * Applies only to rows bound afterwards; visible rows restyle after notifyDataSetChanged.
	 */
	public void setFontSize(float fontSize){
		this.fontSize = fontSize;
	}

	/**
	 * Like the font size, a new mode reaches only rows bound after it, unless notifyDataSetChanged
	 * is called.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void openUserProfile(IngBeanByXml data) {
		Uri uri = Uri.parse("hjss://OtherUserInfoActivity/" + data.getUser().getUserName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	/**
	 * 添加更多微博列表项到视图
	 * 
	 * @param items
	 */
	public void addItems(List<IngBeanByXml> items) {

		// Appends to the list given to the constructor and refreshes the list view.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return MessageTextUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ing ids must be decimal strings in int range, or Integer.parseInt throws
		// NumberFormatException.
		return Integer.parseInt(items.get(position).getIngId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IngViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new IngViewHolder();
			convertView = LayoutInflater.from(
					SkinManager.getSkinContext((Activity) context)).inflate(
					R.layout.ing_list_item, null);

			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.ingItem_avatar);
			viewHolder.badge = (ImageView) convertView
					.findViewById(R.id.ingItem_badge);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.ingItem_nameText);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.ingItem_timeText);
			viewHolder.picture = (ImageView) convertView
					.findViewById(R.id.ingItem_picture);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.ingItem_contentText);
			viewHolder.wbImage = (ImageView) convertView
					.findViewById(R.id.ingItem_wbImage);
			viewHolder.rtContentText = (TextView) convertView
					.findViewById(R.id.ingItem_rtContentText);
			viewHolder.rtImage = (ImageView) convertView
					.findViewById(R.id.ingItem_rtImage);
			viewHolder.sourceText = (TextView) convertView
					.findViewById(R.id.ingItem_sourceText);
			viewHolder.commentIcon = (ImageView) convertView
					.findViewById(R.id.ingItem_commentIcon);
			viewHolder.commentCount = (TextView) convertView
					.findViewById(R.id.ingItem_commentCount);
			viewHolder.repostIcon = (ImageView) convertView
					.findViewById(R.id.ingItem_repostIcon);
			viewHolder.repostCount = (TextView) convertView
					.findViewById(R.id.ingItem_repostCount);
			viewHolder.quoteLayout = (LinearLayout) convertView
					.findViewById(R.id.ingItem_quoteLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IngViewHolder) convertView.getTag();
		}
		// Set on every bind so recycled rows follow the current fontSize.
		viewHolder.contentText.setTextSize(fontSize);
		viewHolder.rtContentText.setTextSize(fontSize);
		IngBeanByXml data = items.get(position);
		DebugLog.logInfo("IngListAdapater", data.toString());
		if (data != null) {
			// 注释推荐中的头像
			if (mode == 2) {
				DebugLog.debugPrint("i did not load icon!!");
			} else {
				// Outside mode 2 the avatar and badge are made visible again, which undoes a hide
				// left on a recycled row. The avatar is then requested together with the row
				// position.
				viewHolder.avatar.setVisibility(ImageView.VISIBLE);
				viewHolder.badge.setVisibility(ImageView.VISIBLE);

				imageLoader.loadImage(listView, viewHolder.avatar, data.getUser().getUserFace(), position, R.drawable.posts_img_loading);
			
				DialogUtil.setUserTypeIcon(viewHolder.badge, data.getUser().getUserType(),
						context);
			}

			viewHolder.nameText.setText(data.getUser().getUserName());
			// dateAdded must match the pattern yyyy/MM/dd HH:mm:ss before MessageTextUtils turns
			// it into relative time.
			viewHolder.timeText.setText(MessageTextUtils
					.formatRelativeTime(DateUtil.parseDate(data.getDateAdded(),
							"yyyy/MM/dd HH:mm:ss")));

			// The picture marker shows when either the post or its quoted source has a full
			// picture URL. A null source counts as having none.
			if (MessageTextUtils.isBlank(data.getPicUrl())
					&& (data.getSource() == null || MessageTextUtils
							.isBlank(data.getSource().getPicUrl()))) {
				viewHolder.picture.setVisibility(View.GONE);
			} else {
				viewHolder.picture.setVisibility(View.VISIBLE);
			}

			// In modes 1 and 2 the thumbnail is neither loaded nor made visible here, and
			// applyMode hides it. Other modes show it and load the small URL with the video
			// preview placeholder.
			if (!MessageTextUtils.isBlank(data.getPicUrlS())) {
				// 注释推荐中的wbimage
				if (mode == 2 || mode == 1) {
					DebugLog.debugPrint("i did not load the image of wbShowImage!");
				} else {
					viewHolder.wbImage.setVisibility(View.VISIBLE);
					imageLoader.loadImage(listView, viewHolder.wbImage, data.getPicUrlS(), R.drawable.video_img_preview);
				}
			} else {
				viewHolder.wbImage.setVisibility(View.GONE);
			}

			// BufferType.SPANNABLE makes getText return a Spannable, which the cast for
			// highlightSpans relies on.
			viewHolder.contentText.setText(data.getContent(),
					TextView.BufferType.SPANNABLE);
			MessageTextUtils.highlightSpans(this.context,
					(Spannable) viewHolder.contentText.getText());

			if (data.getSource() != null) {
				viewHolder.quoteLayout.setVisibility(View.VISIBLE);
				// Formats the quote as "@" + source author + ":" + source content, for example
				// "@bob:hello".
				viewHolder.rtContentText
						.setText(
								"@" + data.getSource().getUser().getUserName() + ":"
										+ data.getSource().getContent(),
								TextView.BufferType.SPANNABLE);
				MessageTextUtils.highlightSpans(this.context,
						(Spannable) viewHolder.rtContentText.getText());

				// The source thumbnail follows the same mode rule as the post's own thumbnail.
				if (!MessageTextUtils.isBlank(data.getSource().getPicUrlS())) {
					if (mode == 2 || mode == 1) {
						DebugLog.debugPrint("i did not load the image of wbRtimage!");
					} else {
						viewHolder.rtImage.setVisibility(View.VISIBLE);
						imageLoader.loadImage(listView, viewHolder.rtImage, data.getSource().getPicUrlS(), R.drawable.video_img_preview);
						
					}
				} else {
					viewHolder.rtImage.setVisibility(View.GONE);
				}
			} else {
				viewHolder.quoteLayout.setVisibility(View.GONE);
			}

			// The source line is the localized ings_from_text followed directly by the url tag.
			viewHolder.sourceText.setText(context
					.getText(R.string.ings_from_text)
					+ data.getUrlTag());

			// 注释推荐中的评论和转发数目
			if (MessageTextUtils.isBlank(data.getCommentCount())
					|| Integer.parseInt(data.getCommentCount()) == 0) {
				// Reached when the count is blank or parses to zero. A non-numeric count makes
				// parseInt throw above.
				viewHolder.commentIcon.setVisibility(ImageView.GONE);
				viewHolder.commentCount.setVisibility(TextView.GONE);
			} else {
				viewHolder.commentIcon.setVisibility(ImageView.VISIBLE);
				viewHolder.commentCount.setVisibility(TextView.VISIBLE);
				viewHolder.commentCount.setText(data.getCommentCount());
			}

			if (MessageTextUtils.isBlank(data.getRetweetCount())
					|| Integer.parseInt(data.getRetweetCount()) == 0) {
				// Same rule as the comment count: a blank or "0" repost count hides both the icon
				// and the number.
				viewHolder.repostIcon.setVisibility(ImageView.GONE);
				viewHolder.repostCount.setVisibility(TextView.GONE);
			} else {
				viewHolder.repostIcon.setVisibility(ImageView.VISIBLE);
				viewHolder.repostCount.setVisibility(TextView.VISIBLE);
				viewHolder.repostCount.setText(String.valueOf(data
						.getRetweetCount()));
			}
		}

		// 当用户有设置时应用设置的属性
		applyMode(viewHolder, data);

		return convertView;
	}
}
