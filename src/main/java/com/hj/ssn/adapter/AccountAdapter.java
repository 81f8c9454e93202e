/*
 * Binds saved LoginUser entries to account_item rows and drives automatic sign-in for the
 * AccountActivity that must be its context. autoLogin2 prefers the stored Login, falls back to the
 * first listed user, and otherwise opens the login page. getView re-reads the stored Login for
 * every row, so the avatar marks whichever account is current. The editMode flag, toggled through
 * setEditMode, decides whether a row shows its check icon or its delete button. All delete buttons
 * share one AccountDeleteListener and carry their row's LoginUser in their tag.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.more.AccountActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

	List<LoginUser> users;
	Context context;
	AccountAdapter self;
	private Login currentLogin;
	private boolean editMode = false;
	com.hj.ssn.database.FriendTopicStore callback;

	public AccountAdapter(Context context, List<LoginUser> users, com.hj.ssn.database.FriendTopicStore callback) {
		super();
		this.context = context;
		this.users = users;
		self = this;
		this.callback = callback;
	}

	/**
	 * The stored Login wins over the list. When none exists, the first user is saved with
	 * AccountUtil.saveAccount before autoLogin, so a later call finds it stored. An empty list
	 * falls through to goLoginPage. Each cast throws ClassCastException unless the adapter was
	 * built with an AccountActivity.
	 */
	public void autoLogin2() {
		Login login = com.hj.ssn.util.AccountUtil.getLogin(context);
		if (login != null) {

			((AccountActivity) context).autoLogin(new LoginUser(login.getUserName(),
					login.getUserPwd()));
		} else {
			if (users.size() > 0) {
				LoginUser user = users.get(0);
                com.hj.ssn.util.AccountUtil.saveAccount(user.getUserName(), user.getUserPwd(), user.getUserId(), context);
				com.hj.ssn.util.DebugLog.logInfo("AccountAdapter", "auto login");
				((AccountActivity) context).autoLogin(user);
			} else {
				com.hj.ssn.util.DebugLog.logInfo("AccountAdapter", "go to login page");
				((AccountActivity) context).goLoginPage();
			}
		}
	}

	/**
	 * notifyDataSetChanged makes visible rows rebind, so the check icon and delete button swap at
	 * once.
	 */
	public void setEditMode(boolean mode){
		editMode = mode;
		notifyDataSetChanged();
	}
	
	public boolean isEditMode(){
		return editMode;
	}
	
	@Override
	public int getCount() {

		int userCount = 0;
		if (!com.hj.ssn.util.MessageTextUtils.isEmpty(users)) {
			userCount = users.size();
		}
		return userCount;
	}

	@Override
	public Object getItem(int position) {

		return users.get(position);
	}

	@Override
	public long getItemId(int position) {

		// User ids must be decimal strings within int range, or Integer.valueOf throws
		// NumberFormatException.
		return Integer.valueOf(users.get(position).getUserId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AccountViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new AccountViewHolder();
			convertView = LayoutInflater.from(SkinManager.getSkinContext(
					(Activity)context)).inflate(R.layout.account_item, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.accountItem_nameText);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.accountItem_avatar);
			viewHolder.checkIcon = (ImageView) convertView
					.findViewById(R.id.accountItem_checkIcon);
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.accountItem_deleteButton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AccountViewHolder) convertView.getTag();
		}
		// Read on every bind, so a change of login shows on the next redraw without rebuilding the
		// adapter.
		currentLogin = com.hj.ssn.util.AccountUtil.getLogin(context);
		LoginUser bean = users.get(position);
		//设置头像
		Context skinContext = SkinManager.getSkinContext((Activity)context);
		// Names compare case-insensitively, so "Alice" and "alice" both get the current-account
		// head. That drawable comes from the skin context, while the plain head comes from the app
		// context.
		if (currentLogin != null && bean.getUserName().equalsIgnoreCase(currentLogin.getUserName())) {
			viewHolder.avatar.setImageDrawable(skinContext.getResources().getDrawable(
					R.drawable.appdrawer_current_head));
		} else {
			viewHolder.avatar.setImageDrawable(context.getResources().getDrawable(
					R.drawable.appdrawer_head));
		}
		if(isEditMode()){
			com.hj.ssn.util.DebugLog.logInfo("AccountAdapter", "显示按钮");
			viewHolder.checkIcon.setVisibility(View.GONE);
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
			viewHolder.deleteButton.setVisibility(View.GONE);
		}
		// The tag lets the one shared listener know which account the pressed button belongs to.
		// It is reset on every bind because rows are recycled.
		viewHolder.deleteButton.setTag(bean);
		viewHolder.deleteButton.setOnClickListener(clickListener);
		viewHolder.nameText.setText(bean.getUserName());

		return convertView;
	}

	 /**
	  * Created once per adapter and reused by every row.
	  */
	 View.OnClickListener clickListener = new AccountDeleteListener(this);
}
