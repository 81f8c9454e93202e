/*
 * Drives pull-to-refresh on the all-list screen from raw touch events, sharing state with the
 * activity: pendingRefresh and startY mark an armed drag, refreshState holds the header's phase,
 * and the header's top padding follows the finger. Down or move at row 0 arms a drag; move walks
 * refreshState between 1 (pulled short of headerHeight), 0 (pulled far enough) and 3 (back at or
 * above the start); up in state 0 sets 2 and calls refreshData. Nothing happens until headerReady
 * is set, and false is always returned so the list still gets every event.
 */
package com.hj.ssn.activity;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    ListTouchListener(AllListActivity activity) {
        this.activity = activity;
    }

	@Override
    public boolean onTouch(View view, MotionEvent event) {
        if(activity.headerReady)
            switch(event.getAction())
            {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                // A pull can start only when the first visible row is 0.
                // startY is the anchor for all drag distances.
                if(activity.firstVisibleItem == 0 && !activity.pendingRefresh)
                {
                    activity.pendingRefresh = true;
                    activity.startY = (int)event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int)event.getY();
                // A drag that began below the top arms itself as soon as the list reaches row 0,
                // taking the current y as its anchor.
                if(!activity.pendingRefresh && activity.firstVisibleItem == 0)
                {
                    activity.pendingRefresh = true;
                    activity.startY = moveY;
                }
                // States 2 and 4 are excluded, so while in either one a drag cannot move the
                // header or start another refresh.
                if(activity.refreshState != 2 && activity.pendingRefresh && activity.refreshState != 4)
                {
                    if(activity.refreshState == 0)
                    {
                        // Holding the selection at row 0 keeps the list at its first row while the
                        // header is being pulled.
                        activity.listView.setSelection(0);
                        // Distances are divided by 3, so the header moves a third as far as the
                        // finger; with headerHeight 60 and startY 100, y 250 gives 150 / 3 = 50,
                        // short of 60, so the state becomes 1.
                        if((moveY - activity.startY) / 3 < activity.headerHeight && moveY - activity.startY > 0)
                        {
                            activity.refreshState = 1;
                            activity.updateHeaderState();
                        } else
                        if(moveY - activity.startY <= 0)
                        {
                            activity.refreshState = 3;
                            activity.updateHeaderState();
                        }
                    }
                    if(activity.refreshState == 1)
                    {
                        activity.listView.setSelection(0);
                        // Continuing the example, y 300 gives 200 / 3 = 66, at least 60, so the
                        // state flips to 0 and flippedUp is set before updateHeaderState runs.
                        if((moveY - activity.startY) / 3 >= activity.headerHeight)
                        {
                            activity.refreshState = 0;
                            activity.flippedUp = true;
                            activity.updateHeaderState();
                        } else
                        if(moveY - activity.startY <= 0)
                        {
                            activity.refreshState = 3;
                            activity.updateHeaderState();
                        }
                    }
                    if(activity.refreshState == 3 && moveY - activity.startY > 0)
                    {
                        activity.refreshState = 1;
                        activity.updateHeaderState();
                    }
                    // Both padding formulas give drag / 3 minus headerHeight: y 250 gives 50 - 60
                    // = -10, y 300 gives 66 - 60 = 6.
                    if(activity.refreshState == 1)
                        activity.headerView.setPadding(0, -1 * activity.headerHeight + (moveY - activity.startY) / 3, 0, 0);
                    if(activity.refreshState == 0)
                        activity.headerView.setPadding(0, (moveY - activity.startY) / 3 - activity.headerHeight, 0, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
                if(activity.refreshState != 2 && activity.refreshState != 4)
                {
                    if(activity.refreshState == 3);
                    // A release short of the threshold (state 1) drops to state 3 without loading;
                    // only a release in state 0 starts a refresh.
                    if(activity.refreshState == 1)
                    {
                        activity.refreshState = 3;
                        activity.updateHeaderState();
                    }
                    if(activity.refreshState == 0)
                    {
                        activity.refreshState = 2;
                        activity.updateHeaderState();
                        activity.refreshData();
                    }
                }
                // Cleared on every release, even in states 2 and 4, so the next gesture has to
                // re-arm at row 0.
                activity.pendingRefresh = false;
                activity.flippedUp = false;
                break;
            }
        return false;
    }

    final AllListActivity activity;
}
