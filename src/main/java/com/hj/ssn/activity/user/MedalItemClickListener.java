/*
 * Item click listener for the medal list screen. onItemClick has an empty body, so tapping a medal
 * row does nothing.
 */
package com.hj.ssn.activity.user;

import android.view.View;
import android.widget.AdapterView;

class MedalItemClickListener implements AdapterView.OnItemClickListener {

    final MyMedalListActivity activity;

    MedalItemClickListener(MyMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

}
