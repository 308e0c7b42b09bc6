/*
 * Reply whose ReturnObject is one table: a header of content, place and value labels, a list of
 * rows, and the IsDetail and Message values.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class RankingModel extends BaseModel {
	
	public HeaderBaseRanking ReturnObject;

	public static class HeaderBaseRanking {
		public BaseTableHeader table_label;
		public ArrayList<BaseTableEntry> table_list;
		public boolean IsDetail;
		public String Message;
	}

	public static class BaseTableHeader {
		public String content_label;
		public String place_label;
		public String value_label;
	}

	public static class BaseTableEntry {
		public String id;
		public String content1;
		public String content2;
		public String content3;
		public String content4;
		public String content5;

		/**
		 * The place here is an int, while BaseRanking keeps its place fields as strings and parses
		 * them when comparing.
		 */
		public int place;
		public String value;
		public int int1;
		public int int2;
		public int int3;
	}
}
