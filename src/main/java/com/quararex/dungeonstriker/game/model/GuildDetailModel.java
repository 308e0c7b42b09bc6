/*
 * Reply whose ReturnObject holds one guild's id, level, name, a character name and a count.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

public class GuildDetailModel extends BaseModel {

	public BaseGuildDetail ReturnObject;

	public static class BaseGuildDetail {
		public int GuildID;
		public String CharacterName;
		public int GuildLevel;
		public String GuildName;
		public int CNT;
	}
}
