/*
 * Hides the more button, shows the empty view and calls activity.refresh. LoadIngsTask's
 * onPostExecute reverses both when activity.isLoading is true.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

class MorePageClickListener implements View.OnClickListener
{
   final GCActivity activity;
   
   MorePageClickListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick( View v )
   {
      activity.moreButton.setVisibility( View.GONE );
      
      activity.emptyView.setVisibility( View.VISIBLE );
      
      activity.refresh();
   }
}
