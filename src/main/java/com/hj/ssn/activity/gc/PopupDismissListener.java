/*
 * Passes false to the activity's changPopState whenever the popup window is dismissed, whatever
 * closed it.
 */
package com.hj.ssn.activity.gc;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
   final GCActivity activity;
   
   PopupDismissListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onDismiss()
   {
      activity.changPopState( false );
   }
}
