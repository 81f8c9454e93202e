/*
 * Binds ReplyByXml replies to rows of listitem_comment_list, caching views in a ReplyViewHolder2
 * stored in each row's tag. Each bind loads the avatar, name, relative time and highlighted
 * content text. It also shows either an offline-reply message or an origin line built from a
 * string template. addItems appends to the list and refreshes the view.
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
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.ImageLoader;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class ReplyListAdapter extends BaseAdapter {
	private List<ReplyByXml> items;
	private Context context;
	private ListView listView;
	private ImageLoader imageLoader;

	public ReplyListAdapter(Context context, List<ReplyByXml> items,
			ListView lv) {
		// The context is kept unskinned, but getView casts it to Activity to get the skinned
		// inflater, so it must be an Activity.
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader(context);
		this.listView = lv;
	}

	public void addItems(List<ReplyByXml> newItems) {
		this.items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return MessageTextUtils.isEmpty(items) ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// getIngId must return numeric text, or parseInt throws.
		return Integer.parseInt(this.items.get(position).getIngId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder2 rvh;
		if (convertView == null) {
			rvh = new ReplyViewHolder2(this);
			convertView =
			LayoutInflater.from(SkinManager.getSkinContext((Activity) context))
					.inflate(R.layout.listitem_comment_list,
							null);
			rvh.icon = (ImageView) convertView.findViewById(R.id.ICImage);
			rvh.title = (TextView) convertView.findViewById(R.id.ICName);
			rvh.time = (TextView) convertView.findViewById(R.id.ICTime);
			rvh.content = (TextView) convertView.findViewById(R.id.ICSubtitle);
			rvh.replyTo = (TextView) convertView.findViewById(R.id.ICBadge);

			convertView.setTag(rvh);
		} else {
			rvh = (ReplyViewHolder2) convertView.getTag();
		}

		ReplyByXml item = items.get(position);
		DebugLog.logInfo("MsgCommentListAdapater", String.valueOf(item));
		if (item != null) {
			imageLoader.loadImage(this.listView, rvh.icon, item.getUserFaceUrl(),
					R.drawable.portrait_default_c);
			rvh.title.setText(item.getUserName());
			rvh.time.setText(MessageTextUtils.formatRelativeTime(DateUtil.parseDate(
					item.getDateAdded(), "yyyy/MM/dd HH:mm:ss")));
			// The text comes from getCommentCount, and the SPANNABLE buffer makes the Spannable
			// cast below valid.
			rvh.content.setText(item.getCommentCount(), TextView.BufferType.SPANNABLE);

			MessageTextUtils.highlightSpans(this.context, (Spannable) rvh.content
					.getText());

			// When getIngCount is blank, the fixed offline-reply string is used instead of the
			// template.
			if (MessageTextUtils.isBlank(item.getIngCount())) {
				rvh.replyTo.setText(R.string.ic_offline_reply);
			} else {
				// String.replace substitutes every "%s" in comment_origin literally, without
				// format-style parsing.
				rvh.replyTo.setText(
						context.getString(R.string.comment_origin).replace(
								"%s", item.getIngCount()), TextView.BufferType.SPANNABLE);
				MessageTextUtils.highlightSpans(this.context, (Spannable) rvh.replyTo
						.getText());
			}
		}
		return convertView;
	}

}
