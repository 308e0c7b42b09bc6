/*
 * Reply whose ReturnObject is a single BaseNews item.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

public class News extends BaseModel {
	public BaseNews ReturnObject;
}
