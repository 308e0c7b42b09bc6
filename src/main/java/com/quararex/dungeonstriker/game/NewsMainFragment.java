package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.NewsType;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.adapter.EditableTabFragmentAdapter;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * Hosts one tab per news category from the category request. Each tab is a grid or list page. Also
 * shows the unread-message hint.
 */
@SuppressLint("InlinedApi")
public class NewsMainFragment extends BaseFragment implements MainTabActivity.CountListener {
    @SuppressLint("HandlerLeak")
    public Handler handler = new NewsMainFragmentHandler(this);

    /**
     * Only newInstance assigns this, and only while it is null, so one instance is shared.
     */
    private static NewsMainFragment instance = null;
    public static final String LAYOUT_KEY = "layout";
    private RelativeLayout indicatorLayout;
    ArrayList<NewsType.BaseType> newsTypes;
    PreferenceHelper newsLoader;
    private String titles[] = {};
    /**
     * 每个tab页面的列表实例,根据主菜单类别决定
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private EditableTabFragmentAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    int tabIndex = 0;
    private int unreadCount;
    private TextView hintView;

    /**
     * Rebuilds titles and pages from newsTypes. It dereferences indicatorLayout and pagerAdapter,
     * so it must not run before onCreateView has set them.
     */
    final void updateTabs() {
        titles = new String[newsTypes.size()];
        for (int i = 0; i < newsTypes.size(); i++) {
            NewsType.BaseType t = newsTypes.get(i);
            titles[i] = t.Name;
        }
        // With zero or one category, the tab strip is hidden because there is nothing to switch
        // between.
        if (titles.length <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        // Pages are replaced with fresh instances on every call. Both adapter and indicator are
        // notified so tabs and pages stay in step.
        fragments = buildFragments();
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
    }

    /**
     * Index i in titles and newsTypes must match, so titles is filled first. Type 3 gets a grid
     * page. Other types get a list page, with the banner header only for type 2.
     */
    private ArrayList<Fragment> buildFragments() {
        ArrayList<Fragment> fs = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            if (newsTypes.get(i).Type == 3) {
                fs.add(NewsPageGridFragment.newInstance(newsTypes.get(i).Type));
            } else {
                NewsPageListFragment listFragment = NewsPageListFragment
                        .newInstance(newsTypes.get(i).Type, handler);
                Bundle bundle = new Bundle();
                if (newsTypes.get(i).Type == 2) {
                    bundle.putBoolean("showAdvertise", true);
                } else {
                    bundle.putBoolean("showAdvertise", false);
                }
                listFragment.setArguments(bundle);
                fs.add(listFragment);
            }
        }
        return fs;
    }

    /**
     * index is stored only on the first call. Later calls return the existing instance with its
     * first arguments.
     */
    public static NewsMainFragment newInstance(int index) {
        if (instance == null) {
            instance = new NewsMainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(activity);
        newsTypes = new ArrayList<NewsType.BaseType>();
        newsLoader = new PreferenceHelper(activity);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_list_layout, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.news_view_vp);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.news_indicator);
        indicatorLayout = (RelativeLayout) rootView.findViewById(R.id.news_indicator_rl);
        hintView = (TextView) rootView.findViewById(R.id.hint);
        // Creates the adapter with empty titles and pages. updateTabs fills them in later.
        setupPager();// 实际创建view
        loadCategories(true);
        return rootView;
    }

    private void setupPager() {
        // hintView has just been set in onCreateView, which updateHint requires.
        updateHint();
        pagerAdapter = new EditableTabFragmentAdapter(getFragmentManager(), fragments, titles);
        // The pages live in the activity's fragment manager (support r7 has no child manager),
        // which may be running the transaction that shows this fragment; the pager gets its
        // adapter once that is done.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(pagerAdapter);
                tabIndicator.setViewPager(viewPager);
            }
        });
    }

    private void loadCategories(boolean firstLoad) {
        String url = RequestUrls.buildBasicUrl(activity, "/news/category.aspx");
        ApiClient.postTyped(activity, url, null, new NewsMainFragmentTypesListener(this), NewsType.class, loadingDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtils.log("", "NewsMainFragment ondestory");
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtils.log("", "NewsMainFragment onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        ToastUtils.log("", "NewsMainFragment onStop");
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCountChanged(int count) {
        unreadCount = count;
        if (hintView != null) {
            updateHint();
        }
    }

    /**
     * Requires a non-null hintView. A count of 3 shows "收到3条消息" as a clickable hint. A count of 0
     * or less hides it.
     */
    final void updateHint() {
        if (unreadCount > 0) {
            hintView.setText("收到" + unreadCount + "条消息");
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(new NewsMainFragmentMessageClickListener(this));
        } else {
            hintView.setVisibility(View.GONE);
        }
    }
}
