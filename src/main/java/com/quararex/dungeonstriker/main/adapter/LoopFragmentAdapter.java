/*
 * Makes a ViewPager cycle through a list of fragments endlessly. It reports Integer.MAX_VALUE
 * pages and maps each position onto the list with modulo. Its overrides of instantiateItem and
 * destroyItem add and remove each fragment's existing view in the ViewPager, in place of
 * FragmentPagerAdapter's own fragment handling. Each fragment therefore needs its view created
 * before paging starts, because that view is what gets added.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 片段适配器.
 *
 */
public class LoopFragmentAdapter extends FragmentPagerAdapter {
	/**.片段列表 */
	private ArrayList<Fragment> fragments;
	/**.标题列表 */
	private String[] titles;
	/**
	 * <b>Description:</b>
	 * <br>构造函数
	 * @param fm 片段管理
	 * @param fragments 要加入的片段列表
	 * 
	 */
	public LoopFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	

	@Override
	public Fragment getItem(int position) {
		// With three fragments, position 7 gives index 1, so the pages repeat as 0, 1, 2, 0, 1, 2.
		return fragments.get(position % fragments.size());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? "" : titles[position];
	}
	
	@Override
	public int getCount() {
		// Effectively unbounded, so swiping never reaches an end.
		return 1 * Integer.MAX_VALUE;
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the fragments' own views; the object is the fragment returned by instantiateItem.
		return ((Fragment) arg1).getView() == arg0;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {  
		((ViewPager) container).removeView(fragments.get(position % fragments.size()).getView());
	}
	
	@Override
	public Object instantiateItem(View container, int position) {   
		((ViewPager) container).addView(fragments.get(position % fragments.size()).getView(), 0);
		return fragments.get(position % fragments.size()).getView();  
	}
}
