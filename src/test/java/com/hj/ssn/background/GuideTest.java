/*
 * Drives GuideController on top of a LoginActivity. The controller fills the activity's vp_guide
 * pager, and on start or skip it starts the target intent and finishes its host. The third
 * constructor argument picks the mode. These tests use 1 to force the guide. Mode 0 shows the
 * guide on the first call after the "Guide" preferences are cleared and skips it on the next call.
 * Mode 2 always skips it.
 */
package com.hj.ssn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssnfinal.view.GuideController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J03: the guide pages shown before the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Intent main = new Intent(app, MainTabActivity.class);

	@Test
	public void guideShowsThreePagesThenStartOpensTheTarget() {
		Activity login = TestApp.open(new Intent(app, LoginActivity.class));
		GuideController guide = new GuideController(login, main, 1);
		ViewPager pager = (ViewPager) login.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		// The start button is expected on the last of the three pages, so the pager moves to index
		// 2 and gets a second to settle before the button is looked up.
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		TestApp.pass(Duration.ofSeconds(1));
		// view is the controller's own root, which holds btn_start.
		View start = guide.view.findViewById(R.id.btn_start);
		assertTrue(start.isShown());
		start.performClick();
		assertEquals(main, shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
	}

	@Test
	public void defaultModeShowsOncePerVersionAndSkipModeGoesStraightOn() {
		// Clearing the "Guide" preferences wipes the record of a guide already shown, so the first
		// mode-0 controller has to show it.
		app.getSharedPreferences("Guide", 0).edit().clear().commit();
		Activity first = TestApp.open(new Intent(app, LoginActivity.class));
		new GuideController(first, main, 0);
		assertFalse(first.isFinishing());
		assertTrue(first.findViewById(R.id.vp_guide).isShown());

		// Mode 0 on a second activity finds the guide already seen, starts the target straight
		// away and finishes its host.
		Activity again = TestApp.open(new Intent(app, LoginActivity.class));
		new GuideController(again, main, 0);
		assertEquals(main, shadowOf(again).getNextStartedActivity());
		assertTrue(again.isFinishing());

		Activity skipping = TestApp.open(new Intent(app, LoginActivity.class));
		new GuideController(skipping, main, 2);
		assertEquals(main, shadowOf(skipping).getNextStartedActivity());
		assertTrue(skipping.isFinishing());
	}
}
