/*
 * Reply whose ReturnObject lists news types as pairs of a name and an int type, like the int in
 * BaseNews.Type.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class NewsType extends BaseModel {

	public ArrayList<BaseType> ReturnObject;

	public static class BaseType {
		public String Name;
		public int Type;
	}

}
