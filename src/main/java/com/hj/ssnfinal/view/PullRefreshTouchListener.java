/*
 * Turns touch gestures into pull-to-refresh state changes on a DownRefreashListView by reading and
 * writing its shared fields. A drag is measured from a start Y recorded only while the first
 * visible item is index 0, and its distance is damped by three. Releasing in state 1 moves to
 * state 3; releasing in state 0 moves to state 2 and sends message 1 to start the refresh. States
 * 2 and 4 ignore gestures.
 */
package com.hj.ssnfinal.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 处理手势,拖动时的下拉刷新效果
 */
class PullRefreshTouchListener implements View.OnTouchListener {
	final DownRefreashListView listView;
	PullRefreshTouchListener(DownRefreashListView listView){
		super();
		this.listView=listView;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if(listView.refreshable) {
			switch (event.getAction()) {
			//手指按下 
			case MotionEvent.ACTION_DOWN:
				// Recording only at the top of the list means a drag mid-list never pulls the
				// header.
				if(listView.firstItemIndex == 0&&!listView.isRecorded) {
					listView.isRecorded = true;
					listView.startY = (int) event.getY();
				}
				break;
				
			//手指抬起 
			case MotionEvent.ACTION_UP:
				if(listView.state != 2&&listView.state != 4) {
					if(listView.state == 3) {
						
					}
					if(listView.state == 1) {
						listView.state = 3;
						listView.changeHeaderViewByState();
					} //拖到了合适的位置，通知开始刷新
					if(listView.state == 0) {
						listView.state = 2;
						listView.changeHeaderViewByState();
						listView.handler.sendEmptyMessage(1);
					}
				}
				// Clearing isRecorded lets the next gesture record a fresh start point.
				listView.isRecorded = false;
				listView.isBack = false;
				break;
			//手指慢慢滑动时 
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if(!listView.isRecorded && listView.firstItemIndex == 0) {
					listView.isRecorded = true;
					listView.startY = tempY;
				}
				if(listView.state != 2&&listView.isRecorded&&listView.state != 4) {
					if(listView.state == 0) {
						listView.setSelection(0);
						// A 300-pixel pull is damped to 100 and compared against
						// headContentHeight.
						int i=(tempY - listView.startY)/3;
						if(i<listView.headContentHeight&&tempY - listView.startY>0) {
							listView.state = 1;
							listView.changeHeaderViewByState();
						}
						//推回到起点或以上时，恢复为完成状态
						if(tempY - listView.startY <= 0) {
							listView.state = 3;
							listView.changeHeaderViewByState();
						}
					}
					if(listView.state == 1) {
						listView.setSelection(0);
						int i=(tempY - listView.startY)/3;
						// Once the damped pull reaches the header's height, the state becomes 0,
						// which a release turns into a refresh.
						if(i>=listView.headContentHeight) {
							listView.state = 0;
							listView.isBack=true;
							listView.changeHeaderViewByState();
						}
						else if(tempY - listView.startY <= 0) {
							listView.state = 3;
							listView.changeHeaderViewByState();
						}
							
					}
					if(listView.state == 3) {
						if(tempY - listView.startY > 0) {
							listView.state = 1;
							listView.changeHeaderViewByState();
						}
					}
					if(listView.state == 1) {
						
						// The padding starts at minus the header height, hiding the header, and
						// grows with the pull: a header of 80 and a 150-pixel drag give -80 + 50 =
						// -30.
						listView.headView.setPadding(0, -1 * listView.headContentHeight + ((int) (tempY - listView.startY) / 3), 0, 0);
						
					}
					if(listView.state == 0) {
							listView.headView.setPadding(0,((int)(tempY-listView.startY)/3)-listView.headContentHeight,0,0);
					}

				}
				break;
			default:
				break;
			}
		}
		// Returning false lets the list still handle the event and scroll normally.
		return false;
	}
}
