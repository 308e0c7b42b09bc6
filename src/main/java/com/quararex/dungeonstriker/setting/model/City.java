package com.quararex.dungeonstriker.setting.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

/**
 * The cities of one province, from /Resource/City.aspx?Pid=.
 */
public class City extends BaseModel {
	public ArrayList<BaseCity> ReturnObject;

	public class BaseCity {
		public String name;
	}
}
