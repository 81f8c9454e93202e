/*
 * Shows a list of strings, one per row, in the list_dropdown_item layout. getView inflates a row
 * only when no recycled view is passed. It keeps a ViewHolder with the title text view in the
 * row's tag and reuses it for recycled rows. getItemId returns the position itself.
 */
package com.hj.ssn.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.ssn.R;

import java.util.List;

class HomeListAdapter extends BaseAdapter {
    
    final HomeListActivity homeListActivity;

    private Context context;
    private List<String> items;

    public HomeListAdapter(HomeListActivity homeListActivity,Context context, List items) {
        this.context = context;
        this.items = items;
        this.homeListActivity = homeListActivity;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_dropdown_item, null);
            holder = new ViewHolder(this);
            convertView.setTag(holder);
            holder.textView = (TextView) convertView.findViewById(R.id.list_item_titleOnlyText);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, so a recycled row shows its new item rather than the one
        // it held before.
        holder.textView.setText(items.get(position));

        return convertView;
    }

}
