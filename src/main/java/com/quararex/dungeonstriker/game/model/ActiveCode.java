/*
 * Holds a reply whose ReturnObject carries one code string and the member's current score.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

public class ActiveCode extends BaseModel {

	public BaseActiveCode ReturnObject;

	public static class BaseActiveCode {
		public String Code;
		public int CurrentScore;// 该会员分数
	}

}
