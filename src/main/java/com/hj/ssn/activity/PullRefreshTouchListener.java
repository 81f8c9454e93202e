/*
 * Drives the home list's pull-to-refresh header from raw touch events, using state kept on
 * HomeListActivity: pullRefreshing, touchStartY, refreshState, arrowFlipped and the header's top
 * padding. refreshState works as a small state machine: 3 after dragging back to or above the
 * start point, 1 while the header is partly pulled, 0 once it is pulled past its full height, and
 * 2 while refreshing after release. States 2 and 4 both block the gesture. Every state change
 * calls updateHeaderState to redraw the header. The method always returns false, so the ListView
 * still receives the events and scrolls normally.
 */
package com.hj.ssn.activity;

import android.view.MotionEvent;
import android.view.View;

class PullRefreshTouchListener implements View.OnTouchListener {
    final HomeListActivity activity;

    PullRefreshTouchListener(HomeListActivity activity) {
        this.activity = activity;
    }

    /**
     * 主页面下拉刷新的触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the header is not in use, touch handling is left entirely to the list.
        if (!activity.headerShown)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start while the first row is visible; touchStartY anchors every
                // later drag distance.
                if (activity.firstVisibleItem == 0 && !activity.pullRefreshing) {
                    activity.pullRefreshing = true;
                    activity.touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release is ignored in states 2 and 4. Releasing in 1, before the threshold,
                // falls back to 3; releasing in 0, past the threshold, moves to 2 and starts the
                // refresh.
                if (activity.refreshState != 2
                        && activity.refreshState != 4) {
                    if (activity.refreshState == 3) {
                    }
                    if (activity.refreshState == 1) {
                        activity.refreshState = 3;
                        activity.updateHeaderState();
                    }
                    if (activity.refreshState == 0) {
                        activity.refreshState = 2;
                        activity.updateHeaderState();
                        // 刷新列表
                        activity.refresh();
                    }
                }
                // Both flags are reset on every release, so the next gesture must start again from
                // the top.
                activity.pullRefreshing = false;
                activity.arrowFlipped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int touchMoveY = (int) event.getY();
                // 刚开始松开，再赶紧下拉，就会出现
                if (!activity.pullRefreshing && activity.firstVisibleItem == 0) {
                    activity.pullRefreshing = true;
                    activity.touchStartY = touchMoveY;
                }
                if (activity.refreshState != 2
                        && activity.pullRefreshing
                        && activity.refreshState != 4) {
                    if (activity.refreshState == 0) {
                        // setSelection(0) keeps the list pinned at its first row while the header
                        // is being pulled.
                        activity.listView.setSelection(0);
                        // Drag distance is divided by 3 to damp the pull. With headerHeight 60, a
                        // 150 px move gives 50, which is below 60, so the state becomes 1; a move
                        // of 0 px or upward gives state 3.
                        if ((touchMoveY - activity.touchStartY) / 3 < activity.headerHeight
                                && (touchMoveY - activity.touchStartY) > 0) {
                            activity.refreshState = 1;
                            activity.updateHeaderState();
                        } else if (touchMoveY - activity.touchStartY <= 0) {
                            activity.refreshState = 3;
                            activity.updateHeaderState();
                        }
                    }
                    if (activity.refreshState == 1) {
                        activity.listView.setSelection(0);
                        // From state 1, a damped distance of headerHeight or more enters state 0
                        // and sets arrowFlipped. For example, a 180 px drag with headerHeight 60
                        // gives 60 and crosses the threshold.
                        if ((touchMoveY - activity.touchStartY) / 3 >= activity.headerHeight) {
                            activity.refreshState = 0;
                            activity.arrowFlipped = true;
                            activity.updateHeaderState();
                        } else if (touchMoveY - activity.touchStartY <= 0) {
                            activity.refreshState = 3;
                            activity.updateHeaderState();
                        }
                    }
                    // Dragging down again after going back above the start resumes state 1.
                    if (activity.refreshState == 3
                            && touchMoveY - activity.touchStartY > 0) {
                        activity.refreshState = 1;
                        activity.updateHeaderState();
                    }
                    if (activity.refreshState == 1) {
                        // Top padding starts at -headerHeight, which hides the header, and grows
                        // with the damped drag. With headerHeight 60 and a 90 px drag, the padding
                        // is -60 + 30 = -30, so half the header shows.
                        activity.headerLayout.setPadding(0, activity.headerHeight * (-1)
                                + (touchMoveY - activity.touchStartY) / 3, 0, 0);
                    }
                    if (activity.refreshState == 0) {
                        // The same formula applies past the threshold, where padding turns
                        // positive. A 240 px drag gives 80 - 60 = 20.
                        activity.headerLayout.setPadding(0, (touchMoveY - activity.touchStartY) / 3
                                - activity.headerHeight, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
