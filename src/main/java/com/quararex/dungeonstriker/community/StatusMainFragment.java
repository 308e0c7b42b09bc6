package com.quararex.dungeonstriker.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.community.model.Topic;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Community feed tab: a paged article list, a hot-topic header in scope 0, and an unread-message
 * hint.
 */
public class StatusMainFragment extends BaseFragment implements View.OnClickListener,
        MainTabActivity.PositionListener, MainTabActivity.ValueListener {

    PreferenceHelper userSession;
    final String TAG = StatusMainFragment.class.getSimpleName();
    PullToRefreshListView listView;
    com.quararex.dungeonstriker.community.adapter.ArticleListAdapter adapter;
    /**
     * LinkedHashSet drops articles equal to ones already held and keeps first-seen order.
     */
    LinkedHashSet<Articles.BaseArticle> articles = new LinkedHashSet<Articles.BaseArticle>();
    int pageIndex = 1;
    private int pageSize = 10;
    boolean canLoadMore = true;
    boolean noMoreData = false;
    private boolean endHintShown = false;
    LinearLayout footLoadingLayout;
    private int unreadCount;
    private TextView hintView;
    ArrayList<Topic.BaseTopic> topics;
    /**
     * Must not exceed topicItemIds.length (3), because bindTopicHeader indexes that array up to
     * this count. It is also sent as N when requesting hot topics.
     */
    private int hotTopicCount = 3;
    private int scope = 0;
    boolean refreshing = false;
    private View headerView;
    private int[] topicItemIds = new int[] { R.id.topic_item_1, R.id.topic_item_2,
            R.id.topic_item_3 };
    private ListView contentListView;
    private static StatusMainFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topics = new ArrayList<Topic.BaseTopic>();
    }

    /**
     * There is one shared instance. pos is stored only on the first call; later calls return the
     * existing fragment with its original arguments.
     */
    public static StatusMainFragment newInstance(int pos) {
        if (instance == null) {
            instance = new StatusMainFragment();
            Bundle args = new Bundle();
            args.putInt("position", pos);
            instance.setArguments(args);
        }
        return instance;

    }

    public void refresh() {
        loadingDialog.show();
        // Blocks load-more while the first page is in flight, and paging restarts from page 1.
        canLoadMore = false;
        pageIndex = 1;
        noMoreData = false;
        StringBuilder sb = new StringBuilder();
        sb.append(RequestUrls.buildBasicUrl(activity, "/Community/GetFeeds.aspx"));
        sb.append("&type=1");
        sb.append("&categoryId=");
        sb.append(0);
        sb.append("&pageIndex=");
        sb.append(pageIndex);
        sb.append("&pageSize=");
        sb.append(pageSize);
        sb.append("&scope=");
        sb.append(scope);

        ApiClient.getTyped(activity, sb.toString(), null,
                new ArticlesLoadListener(this),
                com.quararex.dungeonstriker.community.model.Articles.class, loadingDialog);
    }

    public Handler handler = new StatusHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.community_list2, container, false);
        userSession = PreferenceHelper.getInstance(activity);
        listView = (PullToRefreshListView) currentView.findViewById(R.id.community_list);
        footLoadingLayout = (LinearLayout) currentView
                .findViewById(R.id.listview_foot_loading_ll);
        hintView = (TextView) currentView.findViewById(R.id.hint);
        // unreadCount may have arrived through onValueChanged before the view existed; this call
        // shows it.
        updateHint();
        footLoadingLayout.setVisibility(View.GONE);
        contentListView = listView.getRefreshableView();
        // The header is added only when scope is 0 at creation. onPositionChanged adds or removes
        // it afterwards.
        if (this.scope == 0) {
            contentListView.addHeaderView(createTopicHeader());
        }
        listView.setOnRefreshListener(new StatusRefreshListener(this));
        listView.setOnLastItemVisibleListener(new StatusLoadMoreListener(this));
        // Hot topics and the first page are requested one after the other, each with its own
        // listener.
        this.loadHotTopics();
        refresh();
        listView.setOnItemClickListener(new StatusItemClickListener(this));
        return currentView;
    }

    final void updateHint() {
        if (this.unreadCount > 0) {
            // For example, 3 unread gives "收到3条消息".
            hintView.setText("收到" + unreadCount + "条消息");
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(new StatusMessageClickListener(this));
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private View createTopicHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.topic_header_layout, null);
        return headerView;
    }

    final void bindTopicHeader() {
        // Needs at least hotTopicCount topics. With fewer, the header is left exactly as inflated.
        if (headerView == null || topics.size() < hotTopicCount) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        TextView topicMore = (TextView) headerView.findViewById(R.id.topic_more);
        topicMore.setOnClickListener(this);
        for (int i = 0; i < hotTopicCount; i++) {
            TextView tv = (TextView) headerView.findViewById(topicItemIds[i]);
            tv.setText("#" + topics.get(i).Topic + "#");
            tv.setOnClickListener(this);
        }
    }

    final void loadHotTopics() {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestUrls.buildBasicUrl(activity, "/Community/GetHotTopics.aspx"));
        sb.append("&N=");
        sb.append(this.hotTopicCount);

        ApiClient.getTyped(activity, sb.toString(), null, new TopicResponseListener(this),
                com.quararex.dungeonstriker.community.model.Topic.class, loadingDialog);

    }

    final void loadNextPage() {
        // Cleared before the request so repeated last-item callbacks do not fetch the same page
        // twice.
        canLoadMore = false;
        loadingDialog.show();
        // Incremented before the URL is built. After page 1 this asks for page 2, which is items
        // 11–20 with pageSize 10.
        pageIndex++;
        StringBuilder sb = new StringBuilder();
        sb.append(RequestUrls.buildBasicUrl(activity, "/Community/GetFeeds.aspx"));
        sb.append("&type=1");
        sb.append("&categoryId=");
        sb.append(0);
        sb.append("&pageIndex=");
        sb.append(pageIndex);
        sb.append("&pageSize=");
        sb.append(pageSize);
        sb.append("&scope=");
        sb.append(scope);
        ApiClient.getTyped(activity, sb.toString(), null, new ArticlesResponseListener(this),
                com.quararex.dungeonstriker.community.model.Articles.class, loadingDialog);
    }

    // Returns whether another page may be requested; shows the end-of-list hint once.
    final boolean checkCanLoadMore() {
        boolean canLoad = false;
        // Both the in-flight flag and noMoreData must allow loading. The end toast shows at most
        // once per fragment instance.
        if (canLoadMore) {
            if (noMoreData) {
                footLoadingLayout.setVisibility(View.GONE);
                if (!endHintShown) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
                    endHintShown = true;
                }
            } else {
                canLoad = true;
            }
        }
        return canLoad;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView. Hiding the root keeps a tab that is not in front
        // from showing.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topic_more) {
            new BuilderIntent(activity, TopicListActivity.class).start();
        } else {
            for (int i = 0; i < topicItemIds.length; i++) {
                if (view.getId() == topicItemIds[i]) {
                    // Ignores clicks on slots whose topic has not loaded yet.
                    if (topics.size() > i) {
                        new BuilderIntent(activity, TopicStatusActivity.class).putExtra("topic",
                                topics.get(i).Topic).start();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onValueChanged(int value) {
        this.unreadCount = value;
        // hintView is null until onCreateView. The value is kept, and updateHint in onCreateView
        // shows it then.
        if (this.hintView != null) {
            updateHint();
        }
    }

    @Override
    public void onPositionChanged(int pos) {
        ToastUtils.log(TAG, "POS=" + pos);
        // The callback may arrive while the fragment is detached; nothing changes in that case.
        if (activity == null) {
            return;
        }
        if (pos != this.scope) {
            this.scope = pos;
            // A new scope may have more pages, so the end flag is cleared before reloading.
            this.noMoreData = false;
            // The topic header belongs only to scope 0. It is re-added when switching back and
            // removed for other scopes.
            if (this.scope == 0) {
                contentListView.addHeaderView(headerView);
            } else {
                contentListView.removeHeaderView(headerView);
            }
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtils.log("", "STATUS ondestory");
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtils.log("", "STATUS onResume");

    }

    @Override
    public void onStop() {
        super.onStop();
        ToastUtils.log("", "STATUS onStop");
    }
}
