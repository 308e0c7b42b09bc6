/*
 * Shows one news category as a pull-to-refresh grid, fetching items from the news list endpoint
 * ten per request. newInstance sets the category, which is saved to and restored from instance
 * state. onCreateView wires the refresh, last-item and click listeners and starts the first load;
 * a later view recreation rebinds the kept list instead. canLoadMore combines hasMore and
 * reachedEnd to decide whether another page may be requested, showing the end-of-list toast only
 * once.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.adapter.NewsGridAdapter;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.game.model.NewsList;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class NewsPageGridFragment extends BaseFragment {

    /**
     * Sent as the pageSize query parameter on every request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Category id sent as Type and used to choose the analytics event; package-visible like the
     * paging fields, so other classes in this package can read and set it.
     */
    int type;
    /**
     * One-based page number; loadPage is first called with 1, and onDestroy resets it to 1.
     */
    int pageIndex = 1;
    /**
     * canLoadMore returns true only when this is true and reachedEnd is false.
     */
    boolean hasMore = true;
    boolean reachedEnd = false;
    /**
     * Lets initList tell the first view creation, which triggers a network load, from later ones,
     * which reuse newsList.
     */
    private boolean firstLoad = true;
    LinearLayout footLoading;
    TextView emptyView;
    PullToRefreshGridView gridView;
    NewsGridAdapter adapter;
    ArrayList<BaseNews> newsList;
    PreferenceHelper loader;
    /**
     * Keeps the end-of-list toast to a single showing for the life of this instance.
     */
    private boolean endToastShown = false;


    /**
     * The category goes into a field rather than arguments, so onSaveInstanceState must persist it
     * for a system-recreated fragment.
     */
    public static NewsPageGridFragment newInstance(int type) {
        NewsPageGridFragment f = new NewsPageGridFragment();
        f.type = type;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsList = new ArrayList<BaseNews>();
        loader = new PreferenceHelper(activity);
        // Restores the category before any view or request uses it.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "type" written here is read back by onActivityCreated.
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
        View v = inflater.inflate(R.layout.news_grid_page_layout, container, false);
        gridView = (PullToRefreshGridView) v.findViewById(R.id.news_lv);
        footLoading = (LinearLayout) v.findViewById(R.id.listview_foot_loading_ll);
        footLoading.setVisibility(View.GONE);
        emptyView = (TextView) v.findViewById(R.id.news_empty_tv);
        // The grid swaps to this text view whenever the adapter has no items.
        gridView.setEmptyView(emptyView);
        // Must be created before initList, because the first loadPage may show it immediately.
        loadingDialog = new LoadingDialog(activity);
        initList();
        return v;
    }

    private void initList() {
        gridView.setOnRefreshListener(new NewsPageGridFragmentRefreshListener(this));
        gridView.setOnLastItemVisibleListener(new NewsPageGridFragmentLastItemListener(this));
        gridView.setOnItemClickListener(new NewsPageGridFragmentItemClickListener(this));

        adapter = new NewsGridAdapter(activity);
        gridView.setAdapter(adapter);
        // When the view is rebuilt on the same fragment instance, onCreate is not repeated, so the
        // retained newsList is handed to the new adapter without a request.
        if (firstLoad) {
            firstLoad = false;
            loadPage(pageIndex, true);
        } else {
            adapter.setNews(newsList);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadPage(int page, boolean showloading) {
        if (showloading){
            loadingDialog.show();
        }
        String url = RequestUrls.buildBasicUrl(activity, "/news/GetList.aspx");
        // For page 1 of category 3 this appends "&pageSize=10&pageIndex=1&Type=3".
        url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + page + "&Type=" + type;
        // The requested page number goes to NewsGridLoadListener with this fragment, and the
        // loading dialog is passed to postTyped as well.
        ApiClient.postTyped(activity, url, null, new NewsGridLoadListener(this, page), NewsList.class, loadingDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Returns paging to its starting state so that a reused instance loads page 1 again on its
        // next view creation.
        pageIndex = 1;
        firstLoad = true;
    }

    /**
     * With hasMore true and reachedEnd false it returns true; with both true it hides the footer,
     * toasts at most once and returns false; with hasMore false it returns false and leaves the
     * footer alone.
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
