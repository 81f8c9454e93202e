/*
 * Backs the medal list that MedalListLoadTask installs: it holds MedalByXml items and inflates
 * rows from a skinned context, filling each through a MedalViewHolder. Recycled rows reuse the
 * holder kept in the view's tag. Each bind starts a MedalImageLoadTask, whose tag check drops
 * icons meant for an earlier bind. Later pages are appended with addMedals.
 */
package com.hj.ssn.activity.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.MedalByXml;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class MedalAdapter extends BaseAdapter {
	/**
	 * Skin context obtained from SkinManager, used for inflation and by MedalImageLoadTask. The
	 * constructor's cast requires an Activity to be passed.
	 */
	Context context;

	private List<MedalByXml> medals;

	public MedalAdapter(Context context, List<MedalByXml> medals) {
		this.context = SkinManager.getSkinContext((Activity) context);
		this.medals = medals;
	}

	/**
	 * Appends in place, so the list given to the constructor must be non-null and modifiable.
	 */
	public void addMedals(List<MedalByXml> newmedals) {
		medals.addAll(newmedals);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return MessageTextUtils.isEmpty(medals) ? 0 : medals.size();
	}

	@Override
	public Object getItem(int index) {
		return medals.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		MedalViewHolder holder;
		if (convertView == null) {
			holder = new MedalViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_medal_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.my_medal_list_item_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.my_medal_list_item_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.my_medal_list_item_getnum);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.my_medal_list_item_date);
			convertView.setTag(holder);
		} else {
			holder = (MedalViewHolder) convertView.getTag();
		}

		MedalByXml medal = medals.get(index);
		DebugLog.logInfo("MyMedalListAdapater", String.valueOf(medal));
		if (medal != null) {
			// The placeholder is set before the download starts, so a recycled row never keeps
			// showing the previous medal's icon while the new one loads.
			holder.icon.setImageResource(R.drawable.config_image);
			new MedalImageLoadTask(this, holder.icon).execute(medal.getMedalIcon());
			holder.nameView.setText(medal.getMedalName());
			holder.dateView.setText(medal.getMedalDesc());
			holder.countView.setText(medal.getAwardDate());
		}
		return convertView;
	}
}
