/*
 * Fills one grid page with labelled icons from a map of label to drawable resource id. Each
 * position maps to a key captured from the map at construction, and the drawable for that key is
 * looked up on every bind.
 */
package com.hj.ssnfinal.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.ssn.util.SkinManager;
import com.hj.ssn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IconGridAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Map<String,Integer> iconMap;
	private Context context;
	/**
	 * Snapshot of the map's keys in its iteration order, so a LinkedHashMap keeps insertion order
	 * in the grid; keys added to the map later are not shown.
	 */
	private List<String> keys = new ArrayList<String>(); 
	
	public IconGridAdapter(Activity activity, Map<String,Integer> iconMap) {
		// Both the item layout and the icon drawables resolve through the context SkinManager
		// returns, not the activity itself.
		context = SkinManager.getSkinContext(activity);
		inflater = LayoutInflater.from(context);
		this.iconMap = iconMap;
		Iterator<String> iterator = iconMap.keySet().iterator();
		while(iterator.hasNext()){
			keys.add(iterator.next());
		}
	}

	@Override
	public final int getCount() {
		return keys.size();
	}

	@Override
	public final Object getItem(int position) {
		return keys.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A fresh cell gets a holder stored as its tag; a recycled convertView already carries
		// one, so findViewById runs once per cell view.
		if(convertView == null){
			view = (RelativeLayout) inflater.inflate(R.layout.square_grid_view_item, null);
			
			GridItemHolder holder = new GridItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.item_image);
			holder.label = (TextView) view.findViewById(R.id.item_text);
			view.setTag(holder);
		}
		else {
			view = convertView;
		}
		
		GridItemHolder holder = (GridItemHolder) view.getTag();
		String key = keys.get(position);
		holder.label.setText(key);
		// The map value is used as a drawable resource id, resolved against that same context.
		holder.icon.setImageDrawable(context.getResources().getDrawable(iconMap.get(key)));
		return view;
	}
	
}
