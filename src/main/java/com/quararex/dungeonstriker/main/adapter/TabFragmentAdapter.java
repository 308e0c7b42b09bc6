/*
 * Feeds a ViewPager one page per fragment in the given list, in order. Each page title comes from
 * the titles array at the same index, or is an empty string when no array was given. No setters
 * exist, so the list and titles passed to the constructor serve for the adapter's whole life.
 */
package com.quararex.dungeonstriker.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 片段适配器.
 *
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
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
	public TabFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? "" : titles[position];
	}
}
