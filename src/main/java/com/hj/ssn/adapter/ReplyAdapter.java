/*
 * Binds ReplyByXml comments to comment_list_item rows, showing avatar, user type badge, name,
 * relative time and highlighted text. Avatars load through an ImageLoader tied to parentView.
 * addComments appends to the list given at construction and refreshes. firstShown skips a bind of
 * position 0 that directly follows another bind of position 0.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.ImageLoader;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {

	private Context context;
	private List<ReplyByXml> comments;
	private View parentView;
	private ImageLoader imageLoader;
	private boolean firstShown = false;

	public ReplyAdapter(Context context, List<ReplyByXml> comments,
			View parentView) {
		super();
		this.context = context;
		this.comments = comments;
		this.parentView = parentView;

		imageLoader = new ImageLoader(context);
	}

	/**
	 * Returns the adapter's own list object, the one addComments appends to.
	 */
	public List<ReplyByXml> getComments() {
		return comments;
	}

	public void addComments(List<ReplyByXml> comments) {
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		int commentCount = 0;
		if (!MessageTextUtils.isEmpty(comments)) {
			commentCount = comments.size();
		}
		return commentCount;
	}

	@Override
	public Object getItem(int position) {

		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReplyViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ReplyViewHolder(this);
			convertView = LayoutInflater.from(
					SkinManager.getSkinContext((Activity) context)).inflate(
					R.layout.comment_list_item, null);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.commentItem_avatar);
			viewHolder.badge = (ImageView) convertView
					.findViewById(R.id.commentItem_badge);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.commentItem_nameText);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.commentItem_timeText);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.commentItem_contentText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReplyViewHolder) convertView.getTag();
		}

		ReplyByXml bean = comments.get(position);
		// Binds at positions 0 then 0 skip the second. Binds at 0, 3, 0 run all three, because
		// position 3 clears the flag. A skipped bind returns the view exactly as it last looked.
		if (!firstShown || position != 0) {

			// 记录刚绑定的是否为第一条，连续再次绑定第一条时跳过
			if (position == 0)
				firstShown = true;
			else
				firstShown = false;

			if (bean != null) {

				DebugLog.logInfo("CommentListAdapater", "position:" + position);
				// The row position is passed along with the avatar URL.
				imageLoader.loadImage(parentView, viewHolder.avatar,
						bean.getUserFaceUrl(), position,
						R.drawable.posts_img_loading);

				DialogUtil.setUserTypeIcon(viewHolder.badge, bean.getUserType(),
						context);
				viewHolder.nameText.setText(bean.getUserName());
				// dateAdded must follow yyyy/MM/dd HH:mm:ss to be parsed into relative time.
				viewHolder.timeText.setText(MessageTextUtils
						.formatRelativeTime(DateUtil.parseDate(bean.getDateAdded(),
								"yyyy/MM/dd HH:mm:ss")));
				// The body text comes from getCommentCount. The SPANNABLE buffer lets
				// highlightSpans receive the text as a Spannable.
				viewHolder.contentText.setText(bean.getCommentCount(),
						TextView.BufferType.SPANNABLE);
				MessageTextUtils.highlightSpans(context,
						(Spannable) viewHolder.contentText.getText());
			}
		}
		// The view id is set to the position on every call, skipped binds included.
		convertView.setId(position);
		return convertView;
	}

}
