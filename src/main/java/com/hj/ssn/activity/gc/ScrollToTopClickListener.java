/*
 * On click, jumps the activity's list to its first row, the position at which ListScrollListener
 * hides the scroll-to-top button.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener
{
   final GCActivity activity;
   
   ScrollToTopClickListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick( View v )
   {
      activity.listView.setSelection( 0 );
   }
}
