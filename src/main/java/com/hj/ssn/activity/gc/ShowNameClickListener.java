/*
 * Logs the click and asks the activity to show its popup, passing the clicked view to showPopup as
 * the anchor argument.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

import com.hj.ssn.util.DebugLog;

class ShowNameClickListener implements View.OnClickListener
{
   final GCActivity activity;
   
   ShowNameClickListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick( View v )
   {
      DebugLog.debugPrint( "tvtvShowNameClick" );
      activity.showPopup( v );
   }
}
