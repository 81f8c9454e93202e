/*
 * Shows the activity's scroll-to-top button while the list is scrolled past its first row, and
 * hides it when the first row is the top visible one. Scroll state changes are ignored.
 */
package com.hj.ssn.activity.gc;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener
{
   final GCActivity activity;
   
   ListScrollListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onScrollStateChanged( AbsListView view, int scrollState )
   {
   }
   
   @Override
   public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount )
   {
      if ( firstVisibleItem == 0 )
      {
         activity.scrollTopButton.setVisibility( View.GONE );
      }
      else
      {
         activity.scrollTopButton.setVisibility( View.VISIBLE );
      }
   }
}
