/*
 * Binds IngsBeanByXml entries to rows of listitem_ings_list, with an avatar, an optional label, a
 * name, a shortened intro and an update time. Views are cached in a UserViewHolder stored in each
 * row's tag. Sizes scale from AppConfig.density and scaledDensity. The label appears only when the
 * adapter's category is the all-items literal. addItems appends and refreshes.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.IngsBeanByXml;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.ImageLoader;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class IngsListAdapter extends BaseAdapter {
	private List<IngsBeanByXml> items;
	private Context context;
	private ListView listView;
	private ImageLoader imageLoader;
	private String category;

	public IngsListAdapter(Context context, List<IngsBeanByXml> items,
			String category, ListView listView) {
		// The context must be an Activity for this cast.
		this.context = SkinManager.getSkinContext((Activity) context);
		this.items = items;
		this.category = category;
		imageLoader = new ImageLoader(context);
		this.listView = listView;
	}

	public void addItems(List<IngsBeanByXml> newItems) {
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
		// The ID text must parse as an int, or getItemId throws.
		return Integer.parseInt(this.items.get(position).getIngsId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			holder = new UserViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_ings_list, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.ingsIconImage);

			// The avatar is 210×density wide and 150×scaledDensity high; at density 2 that is 420
			// by 300 pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) (70 * 3 * AppConfig.density),
					(int) (50 * 3 * AppConfig.scaledDensity));
			holder.avatar.setLayoutParams(layoutParams);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.ingsStatusButton);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.ingsName);

			holder.infoText = (TextView) convertView
					.findViewById(R.id.ingsInfoText);
			holder.infoText.setEllipsize(TextUtils.TruncateAt.END);
			holder.infoText.setMaxLines(3);

			holder.countText = (TextView) convertView
					.findViewById(R.id.ingsStatusCount);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		// The label size is reset on every bind, so a recycled row widened for a long label
		// returns to 60×density by 40×scaledDensity.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) (20 * 3 * AppConfig.density),
				(int) (20 * 2 * AppConfig.scaledDensity));
		holder.statusText.setLayoutParams(layoutParams);
		IngsBeanByXml item = this.items.get(position);
		if (item != null) {

			// The category must be non-null, since equals is called on it.
			if (!this.category.equals("全部")) {
				holder.statusText.setVisibility(View.GONE);
			} else {
				holder.statusText.setVisibility(View.VISIBLE);
				// Labels of three or more characters widen to 80×density.
				if (item.getLabel().length() >= 3) {
					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
							(int) (20 * 4 * AppConfig.density),
							(int) (20 * 2 * AppConfig.scaledDensity));
					holder.statusText.setLayoutParams(layoutParams2);
				}
				holder.statusText.setText(item.getLabel());
			}
			holder.nameText.setText(item.getType());
			String tem = item.getIntro();
			// Intros longer than 28 characters become the first 27 plus "...": a 40-character
			// intro is shown as 30 characters.
			if (tem.length() > 28) {
				tem = tem.substring(0, 27)
						+ "...";
			}
			holder.infoText.setText(tem);
			holder.countText.setText("更新于" + item.getUpdate());
			// logo_64 is the fallback image passed to the loader.
			imageLoader.loadImage(this.listView, holder.avatar, item.getPicUrl(),
					R.drawable.logo_64);
		}
		return convertView;
	}

}
