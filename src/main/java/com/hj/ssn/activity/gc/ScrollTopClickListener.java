/*
 * Jumps the list to position 0, its first row, when the scroll-to-top button is tapped.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener
{

    final GCSuiListActivity activity;

    ScrollTopClickListener(GCSuiListActivity paramGCActivity)
    {
        
        activity = paramGCActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.listView.setSelection(0);
    }
}
