/*
 * One ranking row in which every field is a string, including the numeric place values. compareTo
 * turns those places into a sort order, for example for the lists in GlobalRankingModel. It uses
 * the first place field that is set on this row, checking ability, count, fast, guild and then
 * character, and orders by that field ascending.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.utils.DateUtils;

import java.util.Date;

public class BaseRanking implements Comparable<BaseRanking> {
	public String create_time;
	public String ability_place;
	public String count_place;
	public String fast_place;
	public String guild_place;
	public String character_place;

	public String character_id;
	public String character_name;

	public String guild_id;
	public String guild_name;

	public String guild_level;
	public String guild_num;

	public String area_name;
	public String group_name;
	public String career;

	public String clear_date;
	public String guild_score;
	public String career_desc;
	public String play_time;
	public String ability_point;
	public String ability_code;
	public String clear_count;
	public String clear_record_num;

	public String stage_id;

	@Override
	public int compareTo(BaseRanking another) {
		int cmp = 0;

		if (null != ability_place && (!ability_place.equals(""))) {
			try {
				int val0 = Integer.parseInt(ability_place);
				int val1 = Integer.parseInt(another.ability_place);
				// Equal ability places are decided by create_time, with the other row's date
				// compared first, so the row with the later time sorts earlier. If either date
				// comes back null, the difference of 0 is kept.
				if (val0 == val1) {
					Date t0 = DateUtils.parseDate(another.create_time);
					Date t1 = DateUtils.parseDate(create_time);
					if (null != t0 && null != t1) {
						cmp = Long.compare(t0.getTime(), t1.getTime());
					} else {
						cmp = val0 - val1;
					}
				} else {
					cmp = val0 - val1;
				}
				return cmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (null != count_place && (!count_place.equals(""))) {
			try {
				int val0 = Integer.parseInt(count_place);
				int val1 = Integer.parseInt(another.count_place);
				cmp = val0 - val1;
				return cmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (null != fast_place && (!fast_place.equals(""))) {
			try {
				int val0 = Integer.parseInt(fast_place);
				int val1 = Integer.parseInt(another.fast_place);
				cmp = val0 - val1;
				return cmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (null != guild_place && (!guild_place.equals(""))) {
			try {
				int val0 = Integer.parseInt(guild_place);
				int val1 = Integer.parseInt(another.guild_place);
				cmp = val0 - val1;
				return cmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (null != character_place && (!character_place.equals(""))) {
			try {
				int val0 = Integer.parseInt(character_place);
				int val1 = Integer.parseInt(another.character_place);
				cmp = val0 - val1;
				return cmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Reaches here with 0 when no place field decided the order.
		return cmp;
	}
}
