/*
 * Reply whose ReturnObject is a list of BaseRanking rows, which compareTo can sort.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class GlobalRankingModel extends BaseModel {

	public ArrayList<BaseRanking> ReturnObject;
}
