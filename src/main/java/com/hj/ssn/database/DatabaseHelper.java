/*
 * Creates and upgrades an SQLite schema of three tables (users, friends and topics) whose column
 * names come from the LoginUser, Friends and Topic constants. FriendTopicStore opens the database
 * through this helper and runs all the queries.
 */
package com.hj.ssn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hj.ssn.bean.Friends;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.bean.Topic;
import com.hj.ssn.util.DebugLog;

public class DatabaseHelper extends SQLiteOpenHelper{

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		  // IF NOT EXISTS lets onUpgrade call onCreate again without failing on the users table,
		  // which onUpgrade keeps.
		  db.execSQL("CREATE TABLE IF NOT EXISTS users(" 
					+ LoginUser.ID_COLUMN + " integer primary key," 
					+ LoginUser.USER_ID_COLUMN + " varchar," 
					+ LoginUser.USER_NAME_COLUMN + " varchar,"
					+ LoginUser.USER_PWD_COLUMN + " varchar)");
		  
		  db.execSQL("CREATE TABLE IF NOT EXISTS friends(" 
				  	+ Friends.ID_COLUMN + " integer primary key," 
				  	+ Friends.USER_ID_COLUMN + " varchar," 
				  	+ Friends.FRIEND_NAME_COLUMN + " varchar)");

		  db.execSQL("CREATE TABLE IF NOT EXISTS topics(" 
				  	+ Topic.idColumn + " integer primary key," 
				  	+ Topic.topicColumn + " varchar)");

		  DebugLog.debugPrint("onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops friends and topics together with their rows, while users survives.
		// onCreate then recreates only the two dropped tables.
		db.execSQL("DROP TABLE IF EXISTS friends");
		db.execSQL("DROP TABLE IF EXISTS topics");
		onCreate(db);
		DebugLog.debugPrint("onUpgrade");
	}

}
