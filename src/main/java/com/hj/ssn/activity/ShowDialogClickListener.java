/*
 * Stores the tapped view's id in clickedViewId on the given ReplyLoadTask's activity, then shows
 * dialog 1.
 */
package com.hj.ssn.activity;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener{
    
    final ReplyLoadTask task;
    
    ShowDialogClickListener(ReplyLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.clickedViewId = v.getId();
        task.activity.showDialog(1);
    }

}
