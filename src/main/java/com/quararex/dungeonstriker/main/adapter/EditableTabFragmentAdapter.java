/*
 * Serves a list of fragments to a ViewPager, one page per fragment in list order. Each page title
 * comes from the titles array at the same index, or is an empty string when no array was given.
 * The setters swap the list or the titles, and getCount always reads the current list.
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
public class EditableTabFragmentAdapter extends FragmentPagerAdapter {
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
	public EditableTabFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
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
	
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}
	
	public void setTitles(String[] titles) {
		this.titles = titles;
	}
}
