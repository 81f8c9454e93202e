package com.hj.ssn.activity.gc;

import android.view.View;
import android.widget.AdapterView;

class PageSelectListener implements AdapterView.OnItemClickListener
{
   final GCActivity activity;
   
   PageSelectListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
   {
      // Keeps the previous type so LoadIngsTask can restore it if the new type returns
      // no items.
      activity.previousListType = activity.listType;
      
      // List positions start at 0 and types start at 1.
      activity.listType = position + 1;
      
      activity.refresh();
      
      if ( activity.popupWindow != null )
      {
         activity.popupWindow.dismiss();
      }
   }
}
