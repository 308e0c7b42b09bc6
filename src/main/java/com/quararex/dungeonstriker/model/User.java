/*
 * Reply model for a user's profile, plus helpers that move a UserInfo into and out of a JSON
 * object under the key user_info2. getUserInfo reads a stored string from PreferenceHelper, parses
 * it and passes it to parseUserInfo, which extracts user_info2 and lets Gson map it. Both
 * updateUserInfo overloads build that same wrapper, so their output has the shape parseUserInfo
 * expects. Each helper returns null instead of throwing when its JSON work fails.
 */
package com.quararex.dungeonstriker.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dungeonstriker.data.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseModel {

	public UserInfo ReturnObject;

	public class UserInfo {
		public String Address1;
		public String Address2;
		public String Age;
		public float Altitude;
		public String CharacterName;
		public int CharacterId;
		public int CurrentUserCharacterId;
		public String CreateTime;
		public int Gender;

		public int PartitionId;
		public String PartitionName;
		public String ModifyTime;
		public String NickName;

		public String Privacy;
		public float Longitude;
		public int IsV;
		public int SignKeepDays;
		public int SignStatus;
		public int WorldId;
		public String WorldName;
		public int CurrentScore;
		public int UserId;
		public String HeadImage;
		public int FStatus;
		
	}

	/**
	 * Builds the wrapper from separate values but omits PartitionId, WorldId and
	 * CurrentUserCharacterId, so parsing the result back leaves those at 0; the CreatTime argument
	 * is written under the CreateTime key.
	 */
	public static JSONObject updateUserInfo(int UserId, String NickName,
			String HeadImage, String Age, int Gender, String Address1,
			String Address2, float Longitude, float Altitude,
			int CharacterId, String Privacy, String CreatTime,
			String ModifyTime, int SignKeepDays, int CurrentScore,
			int SignStatus, String PartitionName, int IsV, int FStatus,String CharacterName,String WorldName) {

		JSONObject object = null;
		try {
			object = new JSONObject();

			JSONObject userInfo = new JSONObject();

			userInfo.put("UserId", UserId);
			// org.json removes the key when put is given a null value, so a null String leaves
			// that field absent rather than JSON null.
			userInfo.put("NickName", NickName);
			userInfo.put("HeadImage", HeadImage);
			userInfo.put("Age", Age);
			userInfo.put("Gender", Gender);
			userInfo.put("Address1", Address1);
			userInfo.put("Address2", Address2);
			// The float widens to double, so 1.1f is stored as 1.100000023841858; a NaN or
			// infinite value makes put throw JSONException, which the catch turns into a null
			// result.
			userInfo.put("Longitude", Longitude);
			userInfo.put("Altitude", Altitude);

			userInfo.put("CharacterId", CharacterId);
			userInfo.put("Privacy", Privacy);
			userInfo.put("CreateTime", CreatTime);
			userInfo.put("ModifyTime", ModifyTime);
			userInfo.put("SignKeepDays", SignKeepDays);
			userInfo.put("CurrentScore", CurrentScore);
			userInfo.put("SignStatus", SignStatus);
			userInfo.put("PartitionName", PartitionName);
			userInfo.put("IsV", IsV);
			userInfo.put("FStatus", FStatus);
			userInfo.put("CharacterName", CharacterName);
			userInfo.put("WorldName", WorldName);
			

			// This key must match the one parseUserInfo reads.
			object.put("user_info2", userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	/**
	 * Returns null when getString gives null, when the text is not valid JSON, or when it has no
	 * mappable user_info2 object.
	 */
	public static UserInfo getUserInfo(
			Context context,
			PreferenceHelper preferenceHelper, String key) {
		UserInfo userInfo = null;

		String userInfoStr = preferenceHelper.getString(key);
		JSONObject userInfoJson = null;
		try {
			if (userInfoStr != null) {
				userInfoJson = new JSONObject(userInfoStr);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			userInfoJson = null;
		}

		if (userInfoJson != null) {
			userInfo = User.parseUserInfo(userInfoJson);

		}

		return userInfo;
	}

	/**
	 * getJSONObject throws when user_info2 is missing or is not an object, and the broad catch
	 * also covers Gson errors, turning both into null. Fields absent from the JSON keep their Java
	 * defaults of 0 or null.
	 */
	public static UserInfo parseUserInfo(JSONObject object) {
		UserInfo modelGuide = null;
		JSONObject userInfoJson;
		try {
			userInfoJson = object.getJSONObject("user_info2");
			Gson gson = new Gson();

			modelGuide =gson.fromJson(userInfoJson.toString(), UserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			modelGuide = null;

		}
		return modelGuide;

	}

	/*********** 更新用户信息 *************/
	public static JSONObject updateUserInfo(UserInfo userInfo) {
		// Unlike the other overload, this one also writes PartitionId, WorldId and
		// CurrentUserCharacterId. Only JSONException is caught, so a null userInfo surfaces as a
		// NullPointerException.
		JSONObject object = null;
		try {
			object = new JSONObject();

			JSONObject userInfo2 = new JSONObject();

			userInfo2.put("UserId", userInfo.UserId);
			userInfo2.put("NickName", userInfo.NickName);
			userInfo2.put("HeadImage", userInfo.HeadImage);
			userInfo2.put("Age", userInfo.Age);
			userInfo2.put("Gender", userInfo.Gender);
			userInfo2.put("Address1", userInfo.Address1);
			userInfo2.put("Address2", userInfo.Address2);
			userInfo2.put("Longitude", userInfo.Longitude);
			userInfo2.put("Altitude", userInfo.Altitude);

			userInfo2.put("CharacterId", userInfo.CharacterId);
			userInfo2.put("Privacy", userInfo.Privacy);
			userInfo2.put("CreateTime", userInfo.CreateTime);
			userInfo2.put("ModifyTime", userInfo.ModifyTime);
			userInfo2.put("SignKeepDays", userInfo.SignKeepDays);
			userInfo2.put("CurrentScore", userInfo.CurrentScore);
			userInfo2.put("SignStatus", userInfo.SignStatus);
			userInfo2.put("PartitionName", userInfo.PartitionName);
			userInfo2.put("IsV", userInfo.IsV);
			userInfo2.put("FStatus", userInfo.FStatus);
			userInfo2.put("CharacterName", userInfo.CharacterName);
			userInfo2.put("WorldName", userInfo.WorldName);
			userInfo2.put("PartitionId", userInfo.PartitionId);
			userInfo2.put("WorldId", userInfo.WorldId);
			userInfo2.put("CurrentUserCharacterId", userInfo.CurrentUserCharacterId);
			

			object.put("user_info2", userInfo2);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

}
