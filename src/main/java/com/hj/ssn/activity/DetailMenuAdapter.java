package com.hj.ssn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.ssn.R;

/**
 * Fixed two-row menu labelled from a string array. getItem is null and ids are 0, so click
 * handlers must use the position.
 */
class DetailMenuAdapter extends BaseAdapter {

    DetailMenuAdapter(DetailSsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View recyleView, ViewGroup viewGroup) {
        // A new TextView is built on every call; the recycled view is not reused.
        TextView tv = new TextView(activity);
        tv.setText(activity.getResources().getStringArray(R.array.dialog_item)[position]);
        tv.setTextSize(16F);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        tv.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // 16 is CENTER_VERTICAL, and -16777216 is opaque black (0xFF000000).
        tv.setGravity(16);
        tv.setMinHeight(65);
        tv.setTextColor(-16777216);
        tv.setPadding(15, 0, 15, 0);
        return tv;
    }

    final DetailSsActivity activity;
}
