/*
 * Starts loading the next topic page and swaps the load-more button for its progress bar, which
 * TopicLoadTask swaps back when the page arrives.
 */
package com.hj.ssn.activity.square;

import android.view.View;

class TopicLoadMoreClickListener implements View.OnClickListener
{
	final TopicListActivity activity;

	TopicLoadMoreClickListener(TopicListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.loadNextPage();
        activity.footerLayout.setVisibility(View.VISIBLE);
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
	}
}
