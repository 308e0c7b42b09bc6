package com.quararex.dungeonstriker.friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.ChatRoomFragment;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.adapter.EditableTabFragmentAdapter;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * Tab container holding a conversation page and a phone-book page in a ViewPager.
 */
public class FriendsMainFragment3 extends BaseFragment implements
		MainTabActivity.NumberListener {

	private static FriendsMainFragment3 instance;

	public static final String LAYOUT_KEY = "layout";

	private ViewPager viewPager;

	private TabPageIndicator tabIndicator;

	private EditableTabFragmentAdapter pagerAdapter;

	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	int selectedIndex = 0;

	/**
	 * Arguments are set only when the instance is first created. Later position values are
	 * ignored.
	 */
	public static FriendsMainFragment3 newInstance(int position) {

		if (instance == null) {
			instance = new FriendsMainFragment3();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			instance.setArguments(bundle);
		}
		return instance;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.news_list_layout, container,
				false);
		viewPager = (ViewPager) view.findViewById(R.id.news_view_vp);
		// The news tab inflates the same layout, and both pagers' pages live in the activity's
		// fragment manager, which names and places them by the pager's id: this one gets its own.
		viewPager.setId(R.id.friends_view_vp);
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.news_indicator);
		// The pager is rebuilt each time the view is created, giving a new adapter and fragment
		// list. Its pages live in the activity's fragment manager (support-v4 r7 has no child
		// fragment manager).
		setupViewPager();
		return view;
	}

	@SuppressWarnings("deprecation")
	private void setupViewPager() {
		pagerAdapter = new EditableTabFragmentAdapter(
				getFragmentManager(), createFragments(),
				createTitles());
		// The pages live in the activity's fragment manager, which may be running the
		// transaction that shows this fragment; the pager gets its adapter once that is done.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewPager.setAdapter(pagerAdapter);
				tabIndicator.setViewPager(viewPager);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private ArrayList<Fragment> createFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(ChatRoomFragment.newInstance(1));
		// FriendsMainFragment2 is also a single shared instance, so every rebuild adds the same
		// fragment.
		fragments.add(FriendsMainFragment2.newInstance(2));
		return fragments;
	}

	@SuppressWarnings("deprecation")
	private String[] createTitles() {
		// The title order must match the page order in createFragments.
		return new String[] {
				activity.getResources().getString(R.string.conversation_label),
				activity.getResources().getString(R.string.phone_book_label) };
	}

	/**
	 * Intentionally empty.
	 */
	@Override
	public void onNumberChanged(int count) {
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		View view = getView();
		if (view != null) {
			view.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtils.log("","FRIENDS ondestory");
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ToastUtils.log("","FRIENDS onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		ToastUtils.log("","FRIENDS onStop");
	}
}
