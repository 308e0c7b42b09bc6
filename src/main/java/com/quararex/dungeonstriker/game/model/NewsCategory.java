/*
 * Reply whose ReturnObject lists news categories; CategoryId and CategoryName are also fields on
 * BaseNews.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class NewsCategory extends BaseModel {

	public ArrayList<BaseCategory> ReturnObject;

	public static class BaseCategory {
		public int CategoryId;
		public String CategoryName;
		public String Description;
	}

}
