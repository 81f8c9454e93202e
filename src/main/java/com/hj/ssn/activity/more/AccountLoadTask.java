/*
 * Runs AccountActivity.loadUsers on a background thread, then on the UI thread hides the loading
 * view and shows loginUsers in the list through a new AccountAdapter.
 */
package com.hj.ssn.activity.more;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.adapter.AccountAdapter;

class AccountLoadTask extends AsyncTask<Void, Void, Void>
{
	final AccountActivity activity;

	AccountLoadTask(AccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		activity.loadUsers();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		activity.loadingView.setVisibility(View.GONE);
		activity.accountMenu = new AccountAdapter(activity, activity.loginUsers, activity.userDb);
		// The footer goes in before setAdapter, since older ListView versions throw when a footer
		// is added after an adapter is set.
		activity.userList.addFooterView(activity.popupView);
		activity.userList.setAdapter(activity.accountMenu); 
	}
}
