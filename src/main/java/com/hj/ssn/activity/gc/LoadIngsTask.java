package com.hj.ssn.activity.gc;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.adapter.IngsListAdapter;
import com.hj.ssn.bean.IngsBeanByXml;
import com.hj.ssn.bean.IngsListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

/**
 * Loads one page of the list for GCActivity from the request parameters in params[0]. The result
 * is null when the fetch throws.
 */
class LoadIngsTask extends AsyncTask< Map< String, String >, Void, List< IngsBeanByXml > >
{
   final GCActivity activity;
   
   private boolean failed;
   
   LoadIngsTask( GCActivity activity )
   {
      this.activity = activity;
   }
   
   @Override
   protected void onPreExecute()
   {
      // The full-screen loading view is shown only for the first page. Later pages rely on the
      // footer progress that NextPageClickListener shows.
      if ( activity.pageIndex == 1 )
      {
         activity.loadingView.setVisibility( View.VISIBLE );
      }
   }
   
   @Override
   protected List< IngsBeanByXml > doInBackground( Map< String, String >... params )
   {
      DebugLog.logInfo( "GCActivity", "tabllll......" );
      
      // Any exception from the cache service or the request is logged and turned into a null
      // result, marked as failed for onPostExecute.
      try
      {
         HttpCacheService hcs = HttpCacheService.getInstance();
         hcs.setContext( activity );
         
         return HttpCacheService.fetchObject(
            MessageTextUtils.getIngListUrl( activity.getString( R.string.ingsListMsg ) ), params[ 0 ],
            IngsListByXml.class, 1 ).getItems();
      }
      catch ( Exception e )
      {
         // Offline, a page that was never cached is no failure: it reads as empty.
         failed = HttpCacheService.getInstance().isOnline();
         e.printStackTrace();
      }
      
      return null;
   }
   
   @Override
   protected void onPostExecute( List< IngsBeanByXml > result )
   {
      activity.footerProgress.setVisibility( View.GONE );
      activity.footerButton.setVisibility( View.VISIBLE );
      
      activity.loadingView.setVisibility( View.GONE );
      
      // Undoes what MorePageClickListener set up: emptyView is hidden again and moreButton is
      // shown again.
      if ( activity.isLoading )
      {
         activity.emptyView.setVisibility( View.GONE );
         activity.moreButton.setVisibility( View.VISIBLE );
         
         activity.isLoading = false;
      }
      
      // Page 1 replaces the adapter with a new one. Later pages append to the existing adapter.
      if ( activity.pageIndex == 1 )
      {
         DebugLog.debugPrint( "refreash more...." );
         if ( MessageTextUtils.isEmpty( result ) )
         {
            DialogUtil.showToast( activity, failed ? R.string.load_error : R.string.gcEmpty, Toast.LENGTH_SHORT );
            
            // On an empty first page, listType goes back to the value PageSelectListener saved in
            // previousListType. The title and list then stay on the previous type.
            activity.listType = activity.previousListType;
            
            return;
         }
         
         // languages is 0-based and listType starts at 1, so listType 1 shows languages[0].
         activity.titleText.setText( GCActivity.languages[ activity.listType - 1 ] );
         
         activity.userHelper = new IngsListAdapter( activity, result,
            GCActivity.languages[ activity.listType - 1 ], activity.listView );
         
         activity.listView.setAdapter( activity.userHelper );
         
         activity.listView.setOnScrollListener( activity.scrollListener );
      }
      else
      {
         DebugLog.debugPrint( "list more...." );
         
         // An empty later page leaves the list as it is; a failed one is asked for again next time.
         if ( failed )
         {
            activity.pageIndex--;
            DialogUtil.showToast( activity, R.string.load_error, Toast.LENGTH_SHORT );
         }
         else if ( !MessageTextUtils.isEmpty( result ) )
         {
            activity.userHelper.addItems( result );
         }
      }
   }
}
