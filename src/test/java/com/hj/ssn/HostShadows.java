/*
 * Robolectric shadows for hosting tabs, plus one SDK lookup stub, nested in a holder that can't be
 * instantiated. The TabHost and TabSpec shadows declare no @Implementation methods, so Robolectric
 * runs the framework's own code for every call on those classes.
 */
package com.hj.ssn;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Robolectric host the main tabs as a device does: TabActivity keeps its own TabHost, which
 * starts each tab's activity through LocalActivityManager (registered in robolectric.properties).
 */
public final class HostShadows {
	private HostShadows() {
	}

	/** Robolectric's own TabActivity shadow hands out a detached TabHost; this one runs the real code. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
		/**
		 * Robolectric injects the TabActivity being shadowed here.
		 */
		@RealObject
		private TabActivity real;

		@Implementation
		@Override
		protected Activity getCurrentActivity() {
			// Reports the child activity held by the local activity manager, so asking the tab
			// activity for its current screen gives the started tab.
			return real.getLocalActivityManager().getCurrentActivity();
		}
	}

	/** Robolectric's TabHost shadow keeps the tabs aside and starts no tab content; this one runs the real code. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** The real tab specs, so that the real TabHost can show them. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** SDK 35 asks the package manager about SDK sandboxes, which Robolectric doesn't model. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent counts as an ordinary activity intent, so starting activities takes the
			// normal path.
			return false;
		}
	}
}
