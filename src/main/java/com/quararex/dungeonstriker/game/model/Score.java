/*
 * Holds one score record and parses a JSON reply into a list of them with Gson. Fields are set by
 * the constructors and read through getters only. Gson fills the private fields by name, so JSON
 * keys must match these capitalized field names.
 */
package com.quararex.dungeonstriker.game.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class Score {
	private int Type;

	private int UserId;

	private String Account;

	private String Title;

	private String Contents;

	private String Value;

	private String CreateTime;

	public Score(int type, int userId, String account, String title, String contents, String value, String createTime) {
		Type = type;
		UserId = userId;
		Account = account;
		Title = title;
		Contents = contents;
		Value = value;
		CreateTime = createTime;
	}
	/**
	 * Leaves Type and UserId at 0, and Account and Value null.
	 */
	public Score(String title , String contents, String createTime) {
		Title = title;
		Contents = contents;
		CreateTime = createTime;
	}
	public int getType() {
		return Type;
	}

	public int getUserId() {
		return UserId;
	}

	public String getAccount() {
		return Account;
	}

	public String getTitle() {
		return Title;
	}

	public String getContents() {
		return Contents;
	}

	public String getValue() {
		return Value;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	/**
	 * Reads the list under the reply's ReturnObject. Returns null, not an empty list, when data is
	 * null or when any parse step throws.
	 */
	public static ArrayList<Score> parseGroups(JSONObject data) {
		ArrayList<Score> groups = null;
		if (null != data) {
			try {
				// The anonymous TypeToken subclass keeps the element type Score, which a plain
				// ArrayList.class would lose to erasure.
				java.lang.reflect.Type listType = new TypeToken<ArrayList<Score>>() {
				}.getType();
				// Lands in the catch if ReturnObject is absent or is not an array, or if Gson
				// cannot map an element.
				groups = new Gson().fromJson(data.getJSONArray("ReturnObject").toString(), listType);
			} catch (Exception e) {
				e.printStackTrace();
				groups = null;
			}
		}
		return groups;
	}
}
