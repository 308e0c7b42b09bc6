/*
 * Shows a paged, searchable list of hot topics fetched 20 at a time, either to browse or, when
 * started with get_topic true, to pick one and return it. Listeners wired in onCreate share this
 * activity's fields. loadTopics issues the request, TopicListResponseListener fills topics and
 * advances pageIndex, and checkCanLoadMore gates the next fetch on canLoadMore, noMoreData and the
 * row count. In pick mode the search keyword itself is kept as the first row, marked with
 * TopicCount -1.
 */
package com.quararex.dungeonstriker.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.community.model.Topic;
import com.quararex.dungeonstriker.community.model.Topic.BaseTopic;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utils.UrlEncoder;
import com.quararex.dungeonstriker.widgets.SearchBarView;

import java.util.ArrayList;

public class TopicListActivity extends BaseActivity {

	final String TAG = TopicListActivity.class.getSimpleName();

	private SearchBarView searchBar;
	PullToRefreshListView listView;
	LinearLayout footLoadingLayout;
	com.quararex.dungeonstriker.community.adapter.TopicListAdapter adapter;
	ArrayList<Topic.BaseTopic> topics;
	String keyword;
	/**
	 * Next page to request; the response listener sets it to 1 on a first-page reply and
	 * increments it after each reply that has a ReturnObject.
	 */
	int pageIndex = 1;
	private final static int PAGE_SIZE = 20;
	public final static int MAX_PAGES = 5;
	/**
	 * False while a request is in flight; loadTopics clears it and the response listener sets it
	 * back.
	 */
	boolean canLoadMore = true;
	/**
	 * Set when a reply is null, lacks ReturnObject or brings an empty page.
	 */
	boolean noMoreData = false;
	/**
	 * Limits the bottom-of-list toast to once per activity instance.
	 */
	private boolean bottomToastShown = false;

	/**
	 * Set from the get_topic extra; decides whether a row tap returns a result or opens the topic
	 * feed.
	 */
	boolean pickMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		topics = new ArrayList<Topic.BaseTopic>();

		setContentView(R.layout.topic_list_layout);
		pickMode = getIntent().getBooleanExtra("get_topic", false);

		titleView.setText(activity.getResources().getString(
				R.string.more_topic_label));

		listView = (PullToRefreshListView) findViewById(R.id.data_list);

		// Pull gestures are disabled, so paging is driven by the last-item listener and by
		// searches.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.setOnLastItemVisibleListener(new TopicLoadMoreListener(this));
		listView.setOnItemClickListener(new TopicItemClickListener(this));

		searchBar = (SearchBarView) findViewById(R.id.search_bar);
		findViewById(R.id.search_text).setOnClickListener(new TopicSearchClickListener(this));
		searchBar.setHint(getResources().getString(
				R.string.topic_search_hint_label));
		searchBar.setSearchListener(new TopicSearchListener(this));

		adapter = new com.quararex.dungeonstriker.community.adapter.TopicListAdapter(activity, topics);
		listView.setAdapter(adapter);

		loadTopics(1, true);
	}

	public void loadTopics(final int requestPage, final boolean showLoading) {

		// Blocks further load-more triggers until the response listener resets the flag.
		canLoadMore = false;
		if (showLoading) {
			loadingDialog.show();
		}

		String url = RequestUrls.buildBasicUrl(activity, "/Community/GetHotTopics.aspx")
				+ "&N=" + PAGE_SIZE + "&pageIndex=" + requestPage;
		// A null or empty keyword sends no key parameter, which requests the unfiltered list.
		if (keyword != null && !keyword.equals(""))
			url += "&key=" + UrlEncoder.encode(keyword);

		ApiClient.getTyped(
				activity,
                url,
                null,
                new TopicListResponseListener(this, requestPage),
				Topic.class,
                loadingDialog);
	}

	/**
	 * Keeps one keyword row at index 0, marked by TopicCount -1. It inserts that row if the list
	 * is empty or the first row is a real topic, and otherwise only overwrites the row's text.
	 * Example: topics [A, B] with keyword "x" become [x(-1), A, B], and a second call just renames
	 * row 0.
	 */
	final void insertKeywordTopic() {
		if (keyword != null && !keyword.equals("")) {
			if (topics != null && topics.size() >= 1) {
				if (topics.get(0).TopicCount != -1) {
					BaseTopic topic = new BaseTopic();
					topic.Topic = keyword;
					topic.TopicCount = -1;
					topics.add(0, topic);
				} else {
					topics.get(0).Topic = keyword;
				}
			}else{
				BaseTopic topic = new BaseTopic();
				topic.Topic = keyword;
				topic.TopicCount = -1;
				topics.add(0, topic);
			}
		}
	}



	final boolean checkCanLoadMore() {
		boolean result = false;
		// Rows expected if every earlier page was full, e.g. pageIndex 3 gives 40; fewer rows
		// means the last page came back short.
		int accumulateItemCount = (pageIndex - 1) * PAGE_SIZE;
		// the inserted keyword entry takes one extra row in pick mode
		if (pickMode && keyword != null && !keyword.equals("")) {
			accumulateItemCount = accumulateItemCount + 1;
		}
		// While a request is in flight this returns false and shows no toast.
		if (canLoadMore){
			if (topics != null && topics.size() >= accumulateItemCount
					&& !noMoreData){
				result = true;
			}else{
				// End reached: hide the footer and show the bottom toast once.
				footLoadingLayout.setVisibility(View.GONE);
	            if (!bottomToastShown) {
	                ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
	                bottomToastShown = true;
	            }
			}
		}
		return result;
	}
}
