/*
 * Supplies a fixed two-row menu for the detail screen's dialog, building a new plain text row for
 * each position every time a row is asked for.
 */
package com.hj.ssn.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.ssn.R;

class DetailMenuAdapter extends BaseAdapter {

    DetailMenuAdapter(DetailSsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at two rows, and getView indexes R.array.dialog_item by position, so that array
        // needs at least two entries or row 1 throws an index error.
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
        TextView tv = new TextView(activity);
        tv.setText(activity.getResources().getStringArray(R.array.dialog_item)[position]);
        tv.setTextSize(16F);
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Minimum height and padding are raw pixel values, not scaled for screen density.
        tv.setMinHeight(65);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(15, 0, 15, 0);
        return tv;
    }

    final DetailSsActivity activity;
}
