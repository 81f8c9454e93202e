/*
 * Goes back to the home tab by starting MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP and indexTab
 * "home", then finishes the medal list. Unlike the profile screen's home action, it sends no
 * broadcast.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.util.DialogUtil;

class MedalListHomeListener implements View.OnClickListener {

    final MyMedalListActivity activity;

    MedalListHomeListener(MyMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("indexTab", "home");
        activity.startActivity(intent);
        activity.finish();
        DialogUtil.playExitAnimation(activity);
    }

}
