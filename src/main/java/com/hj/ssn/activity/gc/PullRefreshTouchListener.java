/*
 * Turns raw touch events on the subject list into pull-to-refresh state changes. It reads and
 * writes the activity's headerState, touchStartY and pullStarted, then calls updateHeaderState to
 * redraw the header.
 */
package com.hj.ssn.activity.gc;

import android.view.MotionEvent;
import android.view.View;

class PullRefreshTouchListener implements android.view.View.OnTouchListener {

	final GCSuiListActivity activity;

	PullRefreshTouchListener(GCSuiListActivity paramSingleListViewActivity)
	{
		
		activity = paramSingleListViewActivity;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (activity.headerEnabled) {
			switch (paramMotionEvent.getAction()) {
			// Action 0 (down): the start point is recorded only when the header row is at the top
			// of the list.
			case 0:
				if (activity.firstVisibleItem == 0 && !activity.pullStarted) {
					activity.pullStarted = true;
					activity.touchStartY = (int) paramMotionEvent.getY();

				}
				break;

			// Action 1 (up): releasing while pulling cancels and hides the header. Releasing in
			// the release state starts a refresh.
			case 1:

				if (activity.headerState != 2 && activity.headerState != 4) {
					if (activity.headerState == 3) {

					}
					if (activity.headerState == 1) {
						activity.headerState = 3;
						activity.updateHeaderState();

					}
					if (activity.headerState == 0) {
						activity.headerState = 2;
						activity.updateHeaderState();
						activity.resetAndRefresh();
					}
				}
				activity.pullStarted = false;
				activity.needArrowFlip = false;
				break;
			// Action 2 (move): a pull can also begin mid-move, once the list reaches the top.
			case 2:

				int i = (int) paramMotionEvent.getY();
				if (!activity.pullStarted && activity.firstVisibleItem == 0) {
					activity.pullStarted = true;
					activity.touchStartY = i;
				}

				if (activity.headerState != 2 && activity.pullStarted
						&& activity.headerState != 4) {
					if (activity.headerState == 0) {
						activity.listView.setSelection(0);
						// The drag distance is divided by 3 to damp it. With headerHeight 60, a
						// 150px drag gives 50, which stays in pulling; a 180px drag gives 60,
						// which switches to release.
						if ((i - activity.touchStartY) / 3 < activity.headerHeight
								&& i - activity.touchStartY > 0) {

							activity.headerState = 1;
							activity.updateHeaderState();
						} else if (i - activity.touchStartY <= 0) {
							activity.headerState = 3;
							activity.updateHeaderState();
						}

					}
					if (activity.headerState == 1) {
						activity.listView.setSelection(0);
						if ((i - activity.touchStartY) / 3 >= activity.headerHeight) {
							activity.headerState = 0;
							activity.needArrowFlip = true;
							activity.updateHeaderState();
						} else if (i - activity.touchStartY <= 0) {
							activity.headerState = 3;
							activity.updateHeaderState();
						}
					}
					if (activity.headerState == 3) {
						if (i - activity.touchStartY > 0) {
							activity.headerState = 1;
							activity.updateHeaderState();
						}
					}
					// The padding follows the damped drag. For example, a height of 60 and a 150px
					// drag give -60 + 50 = -10.
					if (activity.headerState == 1)
						activity.headerView.setPadding(0, -1 * activity.headerHeight + (i
								- activity.touchStartY) / 3, 0, 0);
					if (activity.headerState == 0)
						activity.headerView.setPadding(0, (i - activity.touchStartY) / 3
								- activity.headerHeight, 0, 0);
				}
				break;
			}

		}
		// Always returns false, so the ListView still gets every event and scrolls normally.
		return false;
	}
}
