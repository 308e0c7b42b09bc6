/*
 * Reply whose ReturnObject is a list of ranking categories, each with child categories; both
 * levels sort ascending by their sort field.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class RankingCategoryModel extends BaseModel {

	public ArrayList<BaseRankingCategory> ReturnObject;

	public static class BaseChildRankingCategory implements Comparable<BaseChildRankingCategory> {
		public String name;
		public int type;
		public int sort;

		// 升序
		@Override
		public int compareTo(BaseChildRankingCategory another) {
			int ret = 0;
			if (null != another) {
				// Example: sort 2 against sort 5 gives -3, so 2 comes first; a null other item
				// compares as equal and returns 0.
				ret = sort - another.sort;
			}
			return ret;
		}
	}

	public static class BaseRankingCategory implements Comparable<BaseRankingCategory> {
		public String name;
		public int type;
		public int sort;
		public ArrayList<BaseChildRankingCategory> childCategory;

		// 升序
		@Override
		public int compareTo(BaseRankingCategory another) {
			int ret = 0;
			if (null != another) {
				ret = sort - another.sort;
			}
			return ret;
		}
	}
}
