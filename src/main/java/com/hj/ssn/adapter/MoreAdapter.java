/*
 * Shows the "more" menu: each MoreBean gives a left icon, a label and a right icon, both icons as
 * drawable resource ids. Row backgrounds use top, middle and bottom drawables, chosen by comparing
 * the position with the last index captured at construction.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.MoreBean;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

	private Context context;
	private List<MoreBean> items;
	private int lastIndex = 0;

	public MoreAdapter(Context context, List<MoreBean> items) {
		super();
		this.context = SkinManager.getSkinContext((Activity) context);
		this.items = items;
		// Fixed here, so adding or removing items later does not move the bottom background. An
		// empty list gives -1, which matches no position.
		this.lastIndex = items.size() - 1;
	}

	@Override
	public int getCount() {
		// No emptiness check here, so items must be non-null; the constructor already calls size
		// on it.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreViewHolder holder;
		if (convertView == null) {
			holder = new MoreViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.more_list_item, null);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.moreItem_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.moreItem_label);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.moreItem_rightIcon);

			convertView.setTag(holder);
		} else {
			holder = (MoreViewHolder) convertView.getTag();
		}

		MoreBean bean = items.get(position);

		// getCount and getTotal hold drawable resource ids for the left and right icons.
		holder.avatar.setImageResource(bean.getCount());
		holder.label.setText(bean.getTitle());
		holder.icon.setImageResource(bean.getTotal());

		// 设置分割线的背景
		if (position == lastIndex) {
			// The last row is checked first, so a one-item list gets the bottom background. With
			// three items, rows 0, 1 and 2 get top, middle and bottom.
			convertView.setBackgroundResource(R.drawable.more_list_bottom);
		} else {
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.more_list_top);
			} else {
				convertView.setBackgroundResource(R.drawable.more_list_middle);
			}
		}

		return convertView;
	}
}
