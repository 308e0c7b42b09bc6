/*
 * Status envelope of a server JSON reply, read by Gson through parseFromJson; subclasses add a
 * typed ReturnObject.
 */
package com.quararex.dungeonstriker.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BaseModel {

	public int ReturnCode;
	public boolean IsSuccess;
	public String Message;

	public static BaseModel parseFromJson(JSONObject object) {

		BaseModel baseModel = null;
		try {
			Gson gson = new Gson();
			baseModel = gson.fromJson(object.toString(), BaseModel.class);

		} catch (Exception e) {
			e.printStackTrace();

		}
		// Stays null if parsing threw.
		return baseModel;
	}

}
