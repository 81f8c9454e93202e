/*
 * Opens GCSuiListActivity for the tapped row. It passes the row item's getIngsId, getType and
 * getPicUrl values as the extras ingsid, ingsname and ingsicon.
 */
package com.hj.ssn.activity.gc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.bean.IngsBeanByXml;
import com.hj.ssn.util.DebugLog;

class IngsItemClickListener implements AdapterView.OnItemClickListener
{
   final GCActivity activity;
   
   IngsItemClickListener( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
   {
      DebugLog.logInfo( "GCActivity", "Msglist.setOnItemClickListener>>>position:" + position
         + ",id:" + id );
      
      // The item comes from activity.userHelper, the adapter LoadIngsTask sets on the list. The
      // position must therefore index that adapter's items, and the cast expects an IngsBeanByXml
      // there.
      IngsBeanByXml userMessage = ( IngsBeanByXml )activity.userHelper.getItem( position );
      
      DebugLog.logInfo( "GCActivity", "view tag is " + userMessage.toString() );
      
      if ( userMessage != null )
      {
         Intent intent = new Intent( activity, GCSuiListActivity.class );
         intent.putExtra( "ingsid", userMessage.getIngsId() );
         intent.putExtra( "ingsname", userMessage.getType() );
         intent.putExtra( "ingsicon", userMessage.getPicUrl() );
         activity.startActivity( intent );
      }
   }
}
