/*
 * Row holder for HomeListAdapter that caches a row's TextView.
 */
package com.hj.ssn.activity;

import android.widget.TextView;

class ViewHolder {

    ViewHolder(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView textView;
    final HomeListAdapter adapter;
}
