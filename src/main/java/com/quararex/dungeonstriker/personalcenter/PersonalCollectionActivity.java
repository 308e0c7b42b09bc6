/*
 * Shows the favorites list fetched from MyFavorite.aspx in a pull-to-refresh list, and deletes an
 * entry when the adapter reports an item action. onCreate binds the views, then bindListeners
 * attaches the refresh, last-item and click listener classes (each is handed this activity), sets
 * the adapter and requests page 1. loadComments sends the paged request and passes the page index
 * and refresh flag to CollectionLoadListener. The paging state (comments, pageIndex, loading,
 * hasMore, noMoreData) is package-visible and is read by checkNoMore to decide whether the end of
 * the list has been reached.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.personalcenter.collection.CollectionListAdapter;
import com.quararex.dungeonstriker.personalcenter.model.BaseComment;
import com.quararex.dungeonstriker.personalcenter.model.CommentInfoModel;
import com.quararex.dungeonstriker.utility.ItemActionListener;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class PersonalCollectionActivity extends BaseActivity implements
		ItemActionListener {
	PullToRefreshListView listView;
	LinearLayout loadingFooter;
	TextView emptyView;
	CollectionListAdapter adapter;

	/**
	 * Positions passed to deleteComment index into this list, so its order must match the rows the
	 * adapter reports.
	 */
	ArrayList<BaseComment> comments;

	/**
	 * Page numbers are 1-based: the first request asks for pageIndex=1.
	 */
	int pageIndex = 1;
	private static final int PAGE_SIZE = 10;

	/**
	 * These three flags together decide the result of checkNoMore.
	 */
	boolean loading = false;
	boolean hasMore = true;
	boolean noMoreData = false;

	/**
	 * Keeps the "to bottom" toast to one showing per activity instance.
	 */
	private boolean bottomToastShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_collection_list_layout);
		comments = new ArrayList<BaseComment>();
		titleView.setText(activity.getResources().getString(
				R.string.personal_tab_collection_label));

		listView = (PullToRefreshListView) findViewById(R.id.listview_lv);
		loadingFooter = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		listView.setEmptyView(emptyView);

		bindListeners();
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new CollectionRefreshListener(this));
		listView.setOnLastItemVisibleListener(new CollectionLastItemListener(
				this));
		listView.setOnItemClickListener(new CollectionItemClickListener(this));

		adapter = new CollectionListAdapter(activity, this);
		listView.setAdapter(adapter);

		// force=true shows the loading dialog for the first page.
		loadComments(pageIndex, true, false);
	}

	/**
	 * Builds the request from index and PAGE_SIZE. With index 3 and refresh=false it asks for
	 * pageIndex=3&pageSize=10. With refresh=true it asks for pageIndex=1&pageSize=30, which
	 * fetches pages 1 to 3 in one response.
	 */
	public void loadComments(int index, boolean force, boolean refresh) {
		if (force) {
			loadingDialog.show();
		}
		String forceUrl = RequestUrls
				.buildBasicUrl(activity, "/Community/MyFavorite.aspx")
				+ "&pageIndex=" + index + "&pageSize=" + PAGE_SIZE;
		String requestUrl = forceUrl;
		if (refresh) {
			// Reload every page loaded so far in a single request
			requestUrl = RequestUrls
					.buildBasicUrl(activity, "/Community/MyFavorite.aspx")
					+ "&pageIndex=1" + "&pageSize=" + PAGE_SIZE * index;
		}
		// Cleared before every request; while it stays false, checkNoMore returns false without
		// looking at the list.
		hasMore = false;
		ApiClient.getTyped(activity, requestUrl, null,
				new CollectionLoadListener(this, index, refresh),
				CommentInfoModel.class, loadingDialog);
	}

	/**
	 * Sends DeleteArticleLog with type=2 and the Id of the entry at position. The position must be
	 * a valid index into comments, or get throws IndexOutOfBoundsException. No loading dialog is
	 * passed for this request.
	 */
	private void deleteComment(int position) {
		String forceUrl = RequestUrls.buildBasicUrl(activity,
				"/Community/DeleteArticleLog.aspx")
				+ "&type=2"
				+ "&articleId="
				+ comments.get(position).Id;
		ApiClient.getTyped(activity, forceUrl, null,
				new CollectionDeleteListener(this, position), ReturnModel.class,
				null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageIndex = 1;
	}

	/**
	 * Returns true only when hasMore is set and either a load is running or the list is at least
	 * (pageIndex - 1) * PAGE_SIZE long with noMoreData unset. Example: pageIndex 3 and 15 comments
	 * gives 15 < 20, so the footer is hidden, the toast may show, and false is returned.
	 */
	final boolean checkNoMore() {
		if (hasMore) {
			if (!loading
					&& (comments == null
							|| comments.size() < (pageIndex - 1) * PAGE_SIZE || noMoreData)) {
				loadingFooter.setVisibility(View.GONE);

				if (!bottomToastShown) {
					ToastUtils.showToast(activity,
							getResources().getString(R.string.to_bottom));
					bottomToastShown = true;
				}

				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onItemAction(int position) {
		deleteComment(position);
	}

	public void onItemLongClick(int position) {

	}

}
