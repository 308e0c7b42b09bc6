/*
 * Shows recommended friends as two swipeable tabs, each a DsFriendsFragment for one friend type,
 * with tab titles taken from a string array resource. onCreate builds the fragments and titles and
 * hands both to an EditableTabFragmentAdapter on the pager. It then links the tab indicator to
 * that pager.
 */
package com.quararex.dungeonstriker.friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.adapter.EditableTabFragmentAdapter;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class RecommendFriendsViewPager extends BaseActivity {

    static final String TAG = RecommendFriendsViewPager.class.getName();

    public TabPageIndicator tabIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_layout);
        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(activity, "m2_game_friends");
        titleView.setText(getString(R.string.recommand_friend_label));

        // Fragments and titles are paired by order. The first entry of the add_Friends array
        // titles the type-1 tab, and the second titles the type-2 tab.
        EditableTabFragmentAdapter adapter = new EditableTabFragmentAdapter(
                getSupportFragmentManager(), createFragments(),
                getFriendTypes());

        ViewPager lsitPager = (ViewPager) findViewById(R.id.news_view_vp);
        lsitPager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.news_indicator);
        indicator.setViewPager(lsitPager);
    }

    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // 1: game friends, 2: guild friends
        fragments.add(DsFriendsFragment.newInstance(1));
        fragments.add(DsFriendsFragment.newInstance(2));
        return fragments;
    }

    private String[] getFriendTypes() {

        return getResources().getStringArray(R.array.add_Friends);

    }
}
