/*
 * Reply whose ReturnObject is a list of BaseNews items, the same record News carries singly.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class NewsList extends BaseModel {

	public ArrayList<BaseNews> ReturnObject;
}
