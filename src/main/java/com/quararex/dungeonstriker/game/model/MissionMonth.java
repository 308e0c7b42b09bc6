/*
 * Reply whose ReturnObject lists dates, each with its missions in the short BaseMissionS form,
 * which lacks the member, item and room lists of Mission.BaseMission.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class MissionMonth extends BaseModel {

	public ArrayList<BaseMissionMonth> ReturnObject;

	public static class BaseMissionMonth {
		public String MissionDate;
		public ArrayList<BaseMissionS> Missions;
	}

	public static class BaseMissionS {
		public int MissionDailyId;
		public String Title;
		public int Status;
		public int Type;
		public int IsAccept;
	}

}
