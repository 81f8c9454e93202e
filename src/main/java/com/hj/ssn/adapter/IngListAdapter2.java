/*
 * Binds a list of IngBeanByXml posts to rows of listitem_ing_list, using a skinned context for
 * inflation. Rows are recycled through a ListItemHolder kept in each view's tag. Each bind fills
 * in a relative time, picture indicators, highlighted content text and a source label. addItems
 * appends to the shared list and refreshes the view.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.ImageLoader2;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class IngListAdapter2 extends BaseAdapter {
	private List<IngBeanByXml> items;
	private Context context;
	private int screenWidth;
	private ListView listView;
	private ImageLoader2 imageLoader;
	private String sourceKey;

	public IngListAdapter2(Context context, List<IngBeanByXml> items,
			int screenWidth, ListView listView, String key) {
		// The context must be an Activity or this cast throws; the image loader below is built
		// from the unskinned context.
		this.context = SkinManager.getSkinContext((Activity) context);
		this.items = items;
		this.screenWidth = screenWidth;
		this.sourceKey = key;
		imageLoader = new ImageLoader2(context, key);
		this.listView = listView;
	}

	public void addItems(List<IngBeanByXml> newItems) {
		this.items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero whenever MessageTextUtils.isEmpty judges the list empty.
		return MessageTextUtils.isEmpty(items) ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The post ID must be numeric text, or parseInt throws NumberFormatException.
		return Integer.parseInt(this.items.get(position).getIngId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder lih;
		if (convertView == null) {
			lih = new ListItemHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_ing_list, null);
			lih.title = (TextView) convertView.findViewById(R.id.ingTitle);
			lih.icon = (ImageView) convertView.findViewById(R.id.ingIcon);
			lih.subtitle = (TextView) convertView
					.findViewById(R.id.ingSubtitle);
			lih.arrow = (ImageView) convertView.findViewById(R.id.ingArrow);
			lih.badge = (TextView) convertView.findViewById(R.id.ingTime);

			convertView.setTag(lih);

			// Integer division truncates: a 1080 px screen gives 1080/9*7 = 840 px wide and 540 px
			// high.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					screenWidth / 9 * 7, screenWidth / 2);
			lih.arrow.setLayoutParams(layoutParams);
		} else {
			lih = (ListItemHolder) convertView.getTag();
		}

		IngBeanByXml item = items.get(position);
		DebugLog.logInfo("IngListAdapater", item.toString());
		if (item != null) {
			lih.title
					.setText(MessageTextUtils.formatRelativeTime(DateUtil.parseDate(
							item.getDateAdded(), "yyyy/MM/dd HH:mm:ss")));
			// The icon is hidden only when neither the post nor its source has a picture URL.
			if (MessageTextUtils.isBlank(item.getPicUrl())
					&& (item.getSource() == null || MessageTextUtils
							.isBlank(item.getSource().getPicUrl()))) {
				lih.icon.setVisibility(View.GONE);

			} else {
				lih.icon.setVisibility(View.VISIBLE);

			}
			// Visibility depends on the small picture URL, while the image actually loaded is the
			// medium one.
			if (!MessageTextUtils.isBlank(item.getPicUrlS())) {
				lih.arrow.setVisibility(View.VISIBLE);
				imageLoader.display(this.listView, lih.arrow, item.getPicUrlM(),
						R.drawable.gray45);
			} else {
				lih.arrow.setVisibility(View.GONE);
			}
			// SPANNABLE buffer type is what lets the next line cast the text to Spannable.
			lih.subtitle.setText(
					MessageTextUtils.removeTopicTags(item.getContent()),
					TextView.BufferType.SPANNABLE);

			MessageTextUtils.highlightSpans(this.context,
					(Spannable) lih.subtitle.getText());

			// The badge is the ing_from string followed directly by the URL tag.
			lih.badge.setText(context.getText(R.string.ing_from)
					+ item.getUrlTag());
		}

		return convertView;
	}

}
