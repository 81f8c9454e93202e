/*
 * Lists hot topics as text rows showing each ItemByXml's name. The skin context is resolved once
 * in the constructor and used for every inflation. addTopics appends to the list the adapter was
 * given and then refreshes, so callers can page in more topics.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.bean.ItemByXml;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

//热门话题Adapter
public class HotTopicsAdapter extends BaseAdapter{
	private Context context;
	private List<ItemByXml> topics;
				

	public HotTopicsAdapter(Activity context, List<ItemByXml> items) {
		super();
		this.context = SkinManager.getSkinContext((Activity) context);
		this.topics = items;
	}

	/**
	 * Appends to the caller's own list object, which the constructor stored directly, so that list
	 * grows as well.
	 */
	public void addTopics(List<ItemByXml> list){
		this.topics.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		int topic_count = 0;
		if (!MessageTextUtils.isEmpty(topics)) {
			topic_count = topics.size();
		}
		return topic_count;
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotTopicViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new HotTopicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_topic_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.hotTopicItem_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotTopicViewHolder) convertView.getTag();
		}
		
		ItemByXml item = topics.get(position);
		DebugLog.logInfo("HotTopicsAdapater", item.toString());
		// A null item leaves a recycled row showing its previous text.
		if(item!=null){
			viewHolder.text.setText(item.getItemName());
		}
		return convertView;
	}

}
