/*
 * Reply whose ReturnObject describes one character, with its name, id, job, game money, guild and
 * a list of item records.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RoleDetailModel extends BaseModel {

	public BaseRoleDetail ReturnObject;

	public static class BaseRoleDetail {
		public String CharacterName;
		public int CharacterID;
		public int CharacterJobLevel;
		public int JobCode;
		public String JobName;
		public int GameMoney;
		public int GuildId;
		public String GuildName;

		public ArrayList<BaseEquipment> CharacterItemInfo;
	}

	/**
	 * Declares no serialVersionUID, so one is computed from the class's shape and changes when its
	 * fields change; BaseRoleDetail itself is not Serializable.
	 */
	public static class BaseEquipment implements Serializable {
		public int CharacterID;
		public int ItemLocationCode;
		public int ItemQualityCode;
		public int ItemLocationSeq;
		public String ItemName;
		public int ItemGradeCode;
	}

}
