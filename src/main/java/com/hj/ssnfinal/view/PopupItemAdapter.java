/*
 * Supplies the popup menu's ListView with one text row per string, and reuses recycled rows
 * through a PopupItemHolder kept in each row's tag.
 */
package com.hj.ssnfinal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.ssn.R;

import java.util.List;

class PopupItemAdapter extends BaseAdapter{

	private Context context;
	private List<String> items;
	final ListPopupMenu popup;
	
	public PopupItemAdapter(ListPopupMenu popup,Context context,List items){
		this.popup=popup;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since the rows carry no other identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View view;
		PopupItemHolder holder;
		// Only a newly inflated row needs the label lookup; a recycled row already carries its
		// holder in the tag.
		if(null == convertView){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.popup_menu_list_item_view, null);
			holder = new PopupItemHolder(this);
			
			view.setTag(holder);
			holder.label = (TextView)view.findViewById(R.id.label);
		}
		else {
			view = convertView;
			holder = (PopupItemHolder) view.getTag();
		}
		
		// Every bind rewrites the label, so a recycled row never keeps a previous item's text.
		holder.label.setText(items.get(position));
		
		return view;
	}
}
