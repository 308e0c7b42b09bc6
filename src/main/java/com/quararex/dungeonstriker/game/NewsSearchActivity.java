/*
 * Lets the user search news by keyword and shows matching items in a list, fetched ten per
 * request. onCreate sets the layout and title, then initViews wires the search bar, the list and
 * their listeners and binds an adapter to newsList. loadPage builds the request from keyword and
 * page and clears hasMore before sending it. canLoadMore permits another page only while hasMore
 * is set, reachedEnd is not, and the list holds at least as many items as the earlier pages should
 * have supplied.
 */
package com.quararex.dungeonstriker.game;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.game.adapter.NewsListAdapter;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.game.model.NewsList;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.quararex.dungeonstriker.widgets.SearchBarView;

import java.util.ArrayList;

public class NewsSearchActivity extends BaseActivity {

    /**
     * Sent as pageSize, and also used by canLoadMore to work out how many items earlier pages
     * should have supplied.
     */
    private static final int PAGE_SIZE = 10;
    int pageIndex = 1;
    boolean hasMore = true;
    boolean reachedEnd = false;
    LinearLayout footLoading;
    TextView emptyView;
    PullToRefreshListView listView;
    NewsListAdapter adapter;
    ArrayList<BaseNews> newsList;
    private boolean endToastShown = false;
    /**
     * Search text put into each request; Uri.encode escapes it before it is appended to the query.
     */
    String keyword;
    private SearchBarView searchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsList = new ArrayList<BaseNews>();
        setContentView(R.layout.news_search_list);
        leftButton.setVisibility(View.VISIBLE);
        String mode = activity.getResources().getString(R.string.main_news_type_label);
        // The title joins the find-news label with the news type label.
        titleView.setText(activity.getResources().getString(R.string.find_news) + mode);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the page number is reset; the list, keyword and flags keep their values.
        pageIndex = 1;
    }

    private void initViews() {
        searchBar = (SearchBarView) findViewById(R.id.search_bar);
        findViewById(R.id.search_text).setOnClickListener(new NewsSearchClickListener(this));
        searchBar.setHint(getResources().getString(R.string.news_search_hint_label));
        searchBar.setSearchListener(new NewsSearchBarListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Pull gestures are turned off for this list, so new results come from loadPage calls
        // only.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        footLoading = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
        footLoading.setVisibility(View.GONE);
        emptyView = (TextView) findViewById(R.id.news_empty_tv);
        listView.setEmptyView(emptyView);
        loadingDialog = new LoadingDialog(activity);
        initList();
    }

    private void initList() {
        listView.setOnRefreshListener(new NewsSearchRefreshListener(this));
        listView.setOnLastItemVisibleListener(new NewsSearchLastItemListener(this));
        listView.setOnItemClickListener(new NewsSearchItemClickListener(this));
        adapter = new NewsListAdapter(activity);
        // The adapter is bound to newsList from the start, because no load happens when the view
        // is created.
        adapter.setNews(newsList);
        listView.setAdapter(adapter);
    }

    public void loadPage(int page, boolean showloading) {
        // Cleared before the request is sent, so canLoadMore returns false until hasMore is set to
        // true again.
        hasMore = false;
        if (showloading){
            loadingDialog.show();
        }
        String url = RequestUrls.buildBasicUrl(activity, "/news/GetList.aspx");
        // For page 2 this adds "&pageSize=10&pageIndex=2&keyword=" followed by the encoded keyword.
        url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + page + "&keyword=" + Uri.encode(keyword);
        ApiClient.postTyped(activity, url, null, new NewsSearchLoadListener(this, page), NewsList.class, loadingDialog);
    }

    final boolean canLoadMore() {
        boolean hasvalidMore = false;
        if (hasMore) {
            // With pageIndex 3 the list needs at least (3 - 1) * 10 = 20 items; with 15 items it
            // fails, and the footer is hidden and the end toast is shown once.
            if (newsList != null && newsList.size() >= (pageIndex - 1) * PAGE_SIZE && !reachedEnd) {
                hasvalidMore = true;
            } else {
                footLoading.setVisibility(View.GONE);
                if (!endToastShown) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
                    endToastShown = true;
                }
            }
        }
        return hasvalidMore;
    }

}
