/*
 * Starts loading the next page through initNextData, then swaps the footer button for its progress
 * indicator. LoadIngsTask's onPostExecute swaps them back.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

class NextPageClickListener implements View.OnClickListener
{
   final GCActivity activity;
   
   NextPageClickListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick( View v )
   {
      activity.initNextData();
      
      activity.footerView.setVisibility( View.VISIBLE );
      activity.footerButton.setVisibility( View.GONE );
      activity.footerProgress.setVisibility( View.VISIBLE );
   }
}
