/*
 * Tells the home list activity through changPopState(false) that its popup window has been
 * dismissed.
 */
package com.hj.ssn.activity;

import android.widget.PopupWindow;

class HomePopupDismissListener implements PopupWindow.OnDismissListener{
    
    final HomeListActivity homeListActivity;
    
    HomePopupDismissListener(HomeListActivity activity)
    {
        homeListActivity = activity;
    }
    
    @Override
    public void onDismiss() {
        homeListActivity.changPopState(false);
    }
    
}
