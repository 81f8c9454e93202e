/*
 * Checks FriendTopicStore against the app's database. An update by user id changes the password
 * but keeps the name first saved. Friends are looked up by the pair of user id and friend name.
 * Each test opens a new store on the Robolectric application.
 */
package com.hj.ssn.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hj.ssn.bean.Friends;
import com.hj.ssn.bean.LoginUser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accounts and friends that the device keeps in hjssn.db. */
@RunWith(RobolectricTestRunner.class)
public class FriendTopicStoreTest {

	@Test
	public void accountKeepsItsNameWhenOnlyThePasswordChanges() {
		FriendTopicStore store = new FriendTopicStore(RuntimeEnvironment.getApplication());
		LoginUser user = new LoginUser("alice", "49ba59abbe56e057");
		user.setUserId("7");
		store.saveUserInfo(user);
		LoginUser changed = new LoginUser("renamed", "0000000000000000");
		changed.setUserId("7");
		// The update matches on id "7"; only the password is expected to change, and the name
		// stays "alice".
		store.updateUserInfo(changed);

		List<LoginUser> users = store.getUserInfoList();
		assertEquals(1, users.size());
		assertEquals("alice", users.get(0).getUserName());
		assertEquals("0000000000000000", users.get(0).getUserPwd());
		// deleteUserInfo returns the number of rows removed, 1 here.
		assertEquals(1, store.deleteUserInfo("7"));
		assertFalse(store.haveUserInfo("7"));
	}

	@Test
	public void friendsBelongToTheirOwnUser() {
		FriendTopicStore store = new FriendTopicStore(RuntimeEnvironment.getApplication());
		Friends friend = new Friends();
		friend.setUserId("7");
		friend.setFriendName("bob");
		store.saveFriends(friend);

		assertTrue(store.haveFriends("7", "bob"));
		// The same friend name under user "8" is not found, and user "8" has an empty list.
		assertFalse(store.haveFriends("8", "bob"));
		assertEquals(1, store.getFriendsList("7").size());
		assertTrue(store.getFriendsList("8").isEmpty());
	}
}
