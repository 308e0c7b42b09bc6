/*
 * Reply whose ReturnObject lists home entries with a link, news id, image and type.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class HomeAd extends BaseModel {

	public ArrayList<BaseHomeAd> ReturnObject;

	/**
	 * Not static, so each BaseHomeAd instance is tied to an enclosing HomeAd instance, unlike the
	 * static nested types in the other models.
	 */
	public class BaseHomeAd {
		public String Url;
		public int NewsId;
		public String HomeImagePath;
		public int Type;
	}

}
