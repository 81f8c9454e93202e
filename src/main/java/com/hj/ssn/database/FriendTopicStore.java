/*
 * Wraps one writable SQLite database opened through DatabaseHelper and provides inserts, lookups,
 * an update and a delete for saved login users, per-user friend names and topics. The constructor
 * opens the database at once, and every method shares that single handle, so close must come last.
 * The save methods insert without checking for an existing row; haveUserInfo, haveFriends and
 * haveTopic are separate checks, so duplicates are avoided only when the caller runs a check
 * first.
 */
package com.hj.ssn.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hj.ssn.bean.Friends;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.bean.Topic;
import com.hj.ssn.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FriendTopicStore {
	
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade, which drops the friends and topics
	 * tables.
	 */
	private static String DATABASE_NAME = "hjssn.db";
	private static int DATABASE_VERSION = 4;
	
	private DatabaseHelper dbHelper;
	
	private SQLiteDatabase database;
	
	public FriendTopicStore(Context context){
		dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		// getWritableDatabase creates or upgrades the schema on first use, so construction can do
		// disk work and can throw if the file cannot be opened.
		database = dbHelper.getWritableDatabase();
	}
	public int updateUserInfo(LoginUser user) {
		ContentValues values = new ContentValues();
		//只修改密码
		values.put(LoginUser.USER_PWD_COLUMN, user.getUserPwd());
		
		// Rows are matched by user id. The result is the number of rows changed, so 0 means no
		// saved row has that id; if several rows share the id, all of them get the new value.
		int result = database.update("users", values, 
        															LoginUser.USER_ID_COLUMN + "=?", new String[]{String.valueOf(user.getUserId())});
		DebugLog.logError("DataHelper", "UpdateUserInfo : " + result);
		
		return result;
	}

	public Boolean haveUserInfo(String userid) {
		Boolean result = false;
		Cursor cursor = database.query("users", 
																			null, 
																			LoginUser.USER_ID_COLUMN + "=?", 
																			new String[]{String.valueOf(userid)}, 
																			null, 
																			null, 
																			null);
		// moveToFirst returns true only when at least one row matched, which serves as the
		// existence test. The cursor is closed before returning.
		result = cursor.moveToFirst();
		DebugLog.logError("DataHelper", "HaveUserInfo : " + result.toString());
		
		cursor.close();
		return result;
	}

	public Boolean haveFriends(String userid, String friendname) {
		Boolean result = false;
		// Both the user id and the friend name must match, so the same friend name can be stored
		// under different users.
		Cursor cursor = database.query("friends", 
																			null, 
																			Friends.USER_ID_COLUMN + "=?" + 
																			" and " + Friends.FRIEND_NAME_COLUMN + "=?", 
																			new String[]{String.valueOf(userid), String.valueOf(friendname)}, 
																			null, 
																			null, 
																			null);
		result = cursor.moveToFirst();
		DebugLog.logError("DataHelper", "HaveFriends : " + result.toString());
		
		cursor.close();
		return result;
	}

	public Long saveFriends(Friends friends) {
		ContentValues values = new ContentValues();
		values.put(Friends.USER_ID_COLUMN, friends.getUserId());
		values.put(Friends.FRIEND_NAME_COLUMN, friends.getFriendName());
		
		Long result = 0L;
		// insert returns the new row id, or -1 when the insert fails. Passing the id column lets
		// an empty value set still insert a row.
		result = database.insert("friends", Friends.ID_COLUMN, values);
		DebugLog.logError("DataHelper", "SaveFriends : " + result);
	    
		return result;
	}
	
	public Long saveTopic(Topic topic) {
		ContentValues values = new ContentValues();
		values.put(Topic.topicColumn, topic.getTopic());
		
		Long result = 0L;
		result = database.insert("topics", Topic.idColumn, values);
		DebugLog.logError("DataHelper", "SaveTopic : " + result);
	    
		return result;
	}

	public void close() {
		database.close();
		dbHelper.close();
	}
	public int deleteUserInfo(String userid) {
		// Removes every users row with this user id and returns how many rows went, which is 0 if
		// there were none.
		int result = database.delete("users", 
        															LoginUser.USER_ID_COLUMN + "=?", new String[]{String.valueOf(userid)});
		DebugLog.logError("DataHelper", "DelUserInfo : " + result);
	    
		return result;
	}
	public Long saveUserInfo(LoginUser user) {
		ContentValues values = new ContentValues();
		values.put(LoginUser.USER_ID_COLUMN, user.getUserId());
		values.put(LoginUser.USER_NAME_COLUMN, user.getUserName());
		values.put(LoginUser.USER_PWD_COLUMN, user.getUserPwd());
		
		Long result = 0L;
		// Returns the new row id, or -1 on failure. Nothing here stops a second row for the same
		// user id.
		result = database.insert("users", LoginUser.ID_COLUMN, values);
		DebugLog.logError("DataHelper", "SaveUserInfo : " + result);
	    
		return result;
	}
	public List<LoginUser> getUserInfoList() {
		List<LoginUser> userlist = new ArrayList<LoginUser>();
		// Rows come back by id in descending order, so the most recently inserted user comes first
		// as integer primary key ids grow.
		Cursor cursor = database.query("users",
																		null, 
																		null, 
																		null, 
																		null,
																		null,
																		LoginUser.ID_COLUMN + " DESC");
		cursor.moveToFirst();
		// Columns are read by position 0 to 3, following the CREATE TABLE order in DatabaseHelper.
		// The loop stops at the first row whose user id is null, so any rows after it are not
		// returned. On an empty table isAfterLast is true at once, and the list comes back empty.
		while(!cursor.isAfterLast() && (cursor.getString(1) != null)){
			LoginUser user = new LoginUser(); 
			user.setId(cursor.getString(0));
			user.setUserId(cursor.getString(1));
			user.setUserName(cursor.getString(2));
			user.setUserPwd(cursor.getString(3));
			
			userlist.add(user);
			cursor.moveToNext();
		}
		cursor.close();
		
		return userlist;
	}
	
	public List<Topic> getTopicList() {
		List<Topic> topiclist = new ArrayList<Topic>();
		Cursor cursor = database.query("topics",
																		null, 
																		null, 
																		null, 
																		null,
																		null,
																		Topic.idColumn + " DESC");
		cursor.moveToFirst();
		// Columns 0 and 1 are _id and topic, in creation order. A null topic ends the loop early,
		// and an empty table gives an empty list.
		while(!cursor.isAfterLast() && (cursor.getString(1) != null)){
			Topic topic = new Topic(); 
			topic.setTopicId(cursor.getString(0));
			topic.setTopic(cursor.getString(1));
			
			topiclist.add(topic);
			cursor.moveToNext();
		}
		cursor.close();
		
		return topiclist;
	}
	
	public List<Friends> getFriendsList(String userid) {
		DebugLog.logInfo("DataHelper", "GetFriendsList...UserId...." + userid);
		List<Friends> friendslist = new ArrayList<Friends>();
		// Returns only the friends saved under this user id, newest first by id.
		Cursor cursor = database.query("friends",
																		null, 
																		Friends.USER_ID_COLUMN + "=?", 
																		new String[]{String.valueOf(userid)}, 
																		null,
																		null,
																		Friends.ID_COLUMN + " DESC");
		cursor.moveToFirst();
		// Column 1 is the user id, which cannot be null here because the query matched it with =?,
		// so the loop covers every matching row. Column 2 holds the friend name.
		while(!cursor.isAfterLast() && (cursor.getString(1) != null)){
			Friends friends = new Friends(); 
			friends.setId(cursor.getString(0));
			friends.setUserId(cursor.getString(1));
			friends.setFriendName(cursor.getString(2));
			
			friendslist.add(friends);
			cursor.moveToNext();
		}
		cursor.close();
		
		return friendslist;
	}

	
	public Boolean haveTopic(String topic) {
		Boolean result = false;
		Cursor cursor = database.query("topics", 
																			null, 
																			Topic.topicColumn+ "=?", 
																			new String[]{String.valueOf(topic)}, 
																			null, 
																			null, 
																			null);
		result = cursor.moveToFirst();
		DebugLog.logError("DataHelper", "HaveTopic : " + result.toString());
		
		cursor.close();
		return result;
	}

}
