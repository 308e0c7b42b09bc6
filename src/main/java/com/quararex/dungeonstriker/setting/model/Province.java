package com.quararex.dungeonstriker.setting.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

/**
 * The province list of /Resource/Province.aspx. ProID is sent back as Pid to load its cities.
 */
public class Province extends BaseModel {
	public ArrayList<BaseProvince> ReturnObject;

	public class BaseProvince {
		public int ProID;
		public String name;
	}
}
