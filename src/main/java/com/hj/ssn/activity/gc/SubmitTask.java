/*
 * Posts the given parameter map in the background to the URL built from the ingsListMsg string,
 * then shows one of two toasts. A blank response or "-2" shows the connection-failed toast. Any
 * other response, whatever its content, shows the submitted toast.
 */
package com.hj.ssn.activity.gc;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class SubmitTask extends AsyncTask<  Map< String, String >, Void, String >
{
   final GCSuiListActivity activity;
   
   SubmitTask( GCSuiListActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   protected void onPreExecute()
   {
   }
   
   @Override
   protected String doInBackground( Map< String, String >... params )
   {
      try
      {
         String strStatus = HttpClient.post( MessageTextUtils.getIngListUrl( activity
            .getString( R.string.ingsListMsg ) ), params[ 0 ] );
         
         DebugLog.logInfo( "GCActivity", "strStatus..." + strStatus );
         
         return strStatus;
      }
      catch ( Exception e )
      {
         e.printStackTrace();
      }
      
      // Reached only when the post throws, so any exception is reported as "-2", the same as a
      // server-side failure.
      return "-2";
   }
   
   @Override
   protected void onPostExecute( String result )
   {
      if ( MessageTextUtils.isBlank( result ) || result.equals( "-2" ) )
      {
         DialogUtil.showToast( activity, R.string.gcConnFailed, Toast.LENGTH_SHORT );
      }
      else
      {
         DialogUtil.showToast( activity, R.string.gcSubmited, Toast.LENGTH_SHORT );
      }
      
   }
}
