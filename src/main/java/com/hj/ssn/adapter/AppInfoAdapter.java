/*
 * Shows AppInfo entries as appdrawer_item rows inflated from the skin context, with icons fetched
 * by an ImageLoader bound to the given ListView. On high-density screens the icon URL is rewritten
 * to a larger variant before loading. Each row's holder keeps the item's link URL.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.AppInfo;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.ImageLoader;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class AppInfoAdapter extends ArrayAdapter<AppInfo> {
	private List<AppInfo> items;
	private boolean highDensity;
	private Context context;
	private ImageLoader imageLoader;
	private ListView listView;

	public AppInfoAdapter(Activity activity, List<AppInfo> items, boolean highDensity, ListView listView) {
		super(activity, 0, items);

		this.items = items;
		this.context = activity;
		this.highDensity = highDensity;
		this.listView = listView;

		imageLoader = new ImageLoader(context);
	}

	@Override
	public AppInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		// MessageTextUtils.isEmpty decides emptiness, so a list it reports as empty yields no
		// rows.
		return MessageTextUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the slot, not the AppInfo, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfoViewHolder holder;
		AppInfo info = items.get(position);
		if (convertView == null) {
			holder = new AppInfoViewHolder(this);
			convertView = LayoutInflater.from(
					SkinManager.getSkinContext((Activity) context)).inflate(
					R.layout.appdrawer_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.appboxListItem_avatar);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.appboxListItem_nameText);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.appboxListItem_contentText);
			convertView.setTag(holder);
		} else {
			holder = (AppInfoViewHolder) convertView.getTag();
		}

		String iconUrl = info.getAppIcon();
		DebugLog.logInfo("high_density", highDensity + "");
		// Every ".gif" in the URL becomes "_120.gif", so "icons/app.gif" turns into
		// "icons/app_120.gif". A URL without ".gif" is used unchanged.
		if (highDensity)
			iconUrl = iconUrl.replace(".gif", "_120.gif");

		// The tag records which URL this recycled view is meant to show at the moment.
		holder.avatar.setTag(iconUrl);

		imageLoader.loadImage(listView, holder.avatar, iconUrl, R.drawable.posts_img_loading);

		holder.nameText.setText(info.getAppName());
		holder.contentText.setText(info.getDesc());
		// Stored on the holder, which is the row view's tag, so code holding the row view can read
		// the link.
		holder.url = info.getLinkUrl();

		return convertView;
	}
}
