/*
 * Clears the cache through SettingsPrefActivity.clearCache on a background thread, with the
 * activity's dialog 1001 shown for the whole run and a short toast once it is done.
 */
package com.hj.ssn.activity.more;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.util.DialogUtil;

class SettingsTask extends AsyncTask<Void, Void, Void>{
	  final SettingsPrefActivity activity;
	  
	  SettingsTask(SettingsPrefActivity activity){
		  this.activity = activity;
	  } 

	  @Override
		protected Void doInBackground(Void... params)
		{
			activity.clearCache();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			// The dialog id must match the one shown in onPreExecute.
			activity.dismissDialog(1001);
			DialogUtil.showToast(activity, R.string.cache_cleared, Toast.LENGTH_SHORT);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute()
		{
			activity.showDialog(1001);
			super.onPreExecute();
		}
}
