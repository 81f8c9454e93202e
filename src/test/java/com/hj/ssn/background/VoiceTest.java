/*
 * Opens the square screen for a signed-in test user and expects search_yy to be gone and search_ss
 * to be visible.
 */
package com.hj.ssn.background;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.square.SquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31: voice search is built on the speech stand-in, and its button stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	@Test
	public void squareBuildsVoiceSearchButKeepsItsButtonHidden() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Signing in first lets SquareActivity open for a user.
		TestApp.signIn(TestApp.newUser("voice"));
		Activity square = TestApp.open(new Intent(app, SquareActivity.class));
		assertEquals(View.GONE, square.findViewById(R.id.search_yy).getVisibility());
		assertEquals(View.VISIBLE, square.findViewById(R.id.search_ss).getVisibility());
	}
}
