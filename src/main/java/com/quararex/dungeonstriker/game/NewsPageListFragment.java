/*
 * Shows one news category as a pull-to-refresh list, fetching items from the news list endpoint
 * ten per request, optionally with an advertising banner as the list header. newInstance sets the
 * category and a caller-supplied handler; only the category is saved and restored. onCreateView
 * wires the listeners and starts the first load, while later view recreations rebind the kept
 * list. The banner scrolls only between onResume and onPause, and canLoadMore combines hasMore and
 * reachedEnd to gate further page requests.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.NewsListAdapter;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.game.model.NewsList;
import com.quararex.dungeonstriker.main.AdBannerView;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class NewsPageListFragment extends BaseFragment {

    /**
     * Sent as the pageSize query parameter on every request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Category id sent as Type and used to pick the analytics event; package-visible so other
     * classes in this package can read and set it.
     */
    int type;
    /**
     * One-based page number; loadPage is first called with 1, and onDestroy resets it to 1.
     */
    int pageIndex = 1;
    boolean hasMore = true;
    boolean reachedEnd = false;
    /**
     * Lets initList tell the first view creation, which loads from the network, from later ones,
     * which reuse newsList.
     */
    private boolean firstLoad = true;
    LinearLayout footLoading;
    TextView emptyView;
    PullToRefreshListView listView;
    NewsListAdapter adapter;
    ArrayList<BaseNews> newsList;
    PreferenceHelper loader;
    /**
     * Supplied only through newInstance and not written to instance state, so a fragment recreated
     * by the system holds null here.
     */
    Handler handler;
    private boolean endToastShown = false;
    /**
     * Stays null unless the showAdvertise argument is true, and every later use checks for null.
     */
    private AdBannerView adView;

    /**
     * The category goes into a field instead of arguments, which is why onSaveInstanceState
     * persists it.
     */
    public static NewsPageListFragment newInstance(int type, Handler handler) {
        NewsPageListFragment f = new NewsPageListFragment();
        f.type = type;
        f.handler = handler;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        newsList = new ArrayList<BaseNews>();
        loader = new PreferenceHelper(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("type", type);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_list_page_layout, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.news_lv);
        footLoading = (LinearLayout) v.findViewById(R.id.listview_foot_loading_ll);
        footLoading.setVisibility(View.GONE);
        emptyView = (TextView) v.findViewById(R.id.news_empty_tv);

        listView.setEmptyView(emptyView);
        loadingDialog = new LoadingDialog(activity);

        // Reads the flag from the fragment arguments, treating a missing key as false.
        boolean showHeader = getArguments().getBoolean("showAdvertise", false);
        if (showHeader) {
            adView = new AdBannerView(activity, 1);
        }
        if (adView != null) {
            // The banner is added to the inner ListView obtained from getRefreshableView, before
            // initList sets the adapter.
            listView.getRefreshableView().addHeaderView(adView);
        }

        initList();
        return v;
    }

    private void initList() {
        listView.setOnRefreshListener(new NewsListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new NewsListLastItemListener(this));
        listView.setOnItemClickListener(new NewsListItemClickListener(this));

        adapter = new NewsListAdapter(activity);
        adapter.setHideEmptyText(true);
        listView.setAdapter(adapter);
        // When the view is rebuilt on the same instance, the retained newsList is handed to the
        // new adapter and no request is made.
        if (firstLoad) {
            firstLoad = false;
            loadPage(pageIndex, true);
        } else {
            adapter.setNews(newsList);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadPage(int page, boolean showloading) {
        String url = RequestUrls.buildBasicUrl(activity, "/news/GetList.aspx");
        // For page 2 of category 6 this appends "&pageSize=10&pageIndex=2&Type=6".
        url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + page + "&Type=" + type;
        // The page number goes to NewsListLoadListener with this fragment; the loading dialog is
        // passed to postTyped.
        ApiClient.postTyped(activity, url, null, new NewsListLoadListener(this, page), NewsList.class, loadingDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            // Stopping here and restarting in onResume keeps the banner from auto-scrolling while
            // the fragment is not in front.
            adView.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.startAutoScroll();
        }
        // Types 2, 3, 4, 6 and 7 each log their own event; any other type logs nothing.
        switch (type) {
            case 2:
                MobclickAgent.onEvent(activity, "m2_news_news");
                break;
            case 3:
                MobclickAgent.onEvent(activity, "m2_news_picture");
                break;
            case 4:
                MobclickAgent.onEvent(activity, "m2_news_video");
                break;
            case 6:
                MobclickAgent.onEvent(activity, "m2_news_gonglue");
                break;
            case 7:
                MobclickAgent.onEvent(activity, "m2_news_faq");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns paging to its starting state so that a reused instance requests page 1 again.
        pageIndex = 1;
        firstLoad = true;
    }

    /**
     * With hasMore true and reachedEnd false it returns true; with both true it hides the footer,
     * toasts at most once and returns false; with hasMore false it returns false without touching
     * the footer.
     */
    final boolean canLoadMore() {
        boolean hasvalidMore = false;
        if (hasMore) {
            if (reachedEnd) {
                footLoading.setVisibility(View.GONE);
                if (!endToastShown) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
                    endToastShown = true;
                }
            } else {
                hasvalidMore = true;
            }
        }
        return hasvalidMore;
    }

}
