/*
 * Shows the article feed for one topic, taken from the "topic" extra, 10 articles per page, with
 * pull-to-refresh and load-more. loadArticles builds the GetFeeds request.
 * TopicStatusResponseListener merges the reply into the articles set and advances pageIndex, and
 * checkCanLoadMore gates the next request on canLoadMore and noMoreData. The title button opens
 * the send screen for the same topic.
 */
package com.quararex.dungeonstriker.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.community.model.Articles.BaseArticle;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utils.UrlEncoder;

import java.util.LinkedHashSet;

public class TopicStatusActivity extends BaseActivity implements View.OnClickListener {

	final String TAG = TopicStatusActivity.class.getSimpleName();
	PullToRefreshListView listView;
	LinearLayout footLoadingLayout;
	com.quararex.dungeonstriker.community.adapter.ArticleListAdapter adapter;
	/**
	 * Insertion-ordered set, so articles keep arrival order, and one equal to an article already
	 * held is not added again.
	 */
	LinkedHashSet<BaseArticle> articles;
	/**
	 * A null or empty topic means no Topic filter and the generic tab title.
	 */
	String topic;
	int pageIndex = 1;
	private int pageSize = 10;
	boolean canLoadMore = true;
	boolean noMoreData = false;
	private boolean bottomToastShown = false;

	private int[] topicItemIds = {R.id.topic_item_1, R.id.topic_item_2,
			R.id.topic_item_3};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		articles = new LinkedHashSet<BaseArticle>();
		topic = getIntent().getStringExtra("topic");
		setContentView(R.layout.community_list2);

		// A missing topic falls back to the tab3 title; otherwise the topic is shown as #topic#.
		if (topic == null || "".equals(topic))
			titleView.setText(activity.getResources().getString(R.string.tab3));
		else
			titleView.setText("#" + topic + "#");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.send_title_selector));
		
		rightButton.setOnClickListener(new TopicSendClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.community_list);

		footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		listView.setOnRefreshListener(new TopicStatusRefreshListener(this));
		listView.setOnLastItemVisibleListener(new TopicStatusLoadMoreListener(this));
		listView.setOnItemClickListener(new TopicStatusItemClickListener(this));

		adapter = new com.quararex.dungeonstriker.community.adapter.ArticleListAdapter(activity, articles, topic);
		listView.setAdapter(adapter);

		loadArticles(1, true);
	}

	public void loadArticles(final int requestPage, final boolean showLoading) {
		canLoadMore = false;
		if (showLoading)
			loadingDialog.show();
		// type and categoryId are fixed at 1 and 0 for every request.
		int type = 1;
		int categoryId = 0;

		// The URL reads the pageIndex field, not requestPage; callers pass equal values, and
		// requestPage only tells the reply whether to clear.
		String url = RequestUrls.buildBasicUrl(activity, "/Community/GetFeeds.aspx")
				+ "&type=" + type + "&categoryId=" + categoryId + "&pageIndex="
				+ pageIndex + "&pageSize=" + pageSize;

		if (topic != null && !"".equals(topic)) {
			url += "&Topic=" + UrlEncoder.encode(topic);
		}

		ApiClient.getTyped(
				activity,
                url,
                null,
                new TopicStatusResponseListener(this, requestPage),
                Articles.class,
                loadingDialog);
	}

	/**
	 * Unlike the topic list, this ignores the row count and relies only on noMoreData; it returns
	 * false while a request is in flight.
	 */
	final boolean checkCanLoadMore() {
		boolean result = false;
		if (canLoadMore) {
			if (noMoreData) {
				footLoadingLayout.setVisibility(View.GONE);
	            if (!bottomToastShown) {
	                ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
	                bottomToastShown = true;
	            }
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topic_more) {

		} else {
			int length = topicItemIds.length;
			for (int i = 0; i < length; i++) {
				if (v.getId() == topicItemIds[i]) {
				}
			}
		}
	}

}
