/*
 * Holds a friend-list server response parsed with Gson. The public field names must match the JSON
 * keys exactly, including capitalisation. Each BaseFriendInfo wraps a BaseFuser user and that
 * user's BaseCharacter list. BaseFriendInfo is Parcelable so it can travel in Intents and Bundles.
 * Inside the parcel, the user object, with its characters, goes through Java serialization.
 */
package com.quararex.dungeonstriker.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.quararex.dungeonstriker.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class FriendInfoModel extends BaseModel {
	public ArrayList<BaseFriendInfo> ReturnObject;

	/**
	 * Returns null instead of throwing when parsing fails. A null json also ends in null because
	 * the exception is caught, so callers must check the result.
	 */
	public static FriendInfoModel parseFromJson(JSONObject json) {
		FriendInfoModel addressList = null;
		try {
			Gson gson = new Gson();
			addressList = gson.fromJson(json.toString(), FriendInfoModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addressList;
	}

	public static class BaseFriendInfo implements Parcelable {
		public int UserId;
		public BaseFuser FUser;
		public int Status;

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the fields in a fixed order that createFromParcel reads back in the same order. A
		 * new field must be added to both methods at the same position.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(UserId);
			dest.writeSerializable(FUser);
			dest.writeInt(Status);
		}

		public static final Parcelable.Creator<BaseFriendInfo> CREATOR = new Creator<BaseFriendInfo>() {

			@Override
			public BaseFriendInfo[] newArray(int size) {
				return new BaseFriendInfo[size];
			}

			@Override
			public BaseFriendInfo createFromParcel(Parcel source) {
				BaseFriendInfo baseFriendInfo = new BaseFriendInfo();
				baseFriendInfo.UserId = source.readInt();
				baseFriendInfo.FUser = (BaseFuser) source.readSerializable();
				baseFriendInfo.Status = source.readInt();
				return baseFriendInfo;
			}

		};
	}

	public static class BaseFuser implements Serializable {

		/**
		 * An explicit serialVersionUID keeps the serialized user readable across compatible class
		 * changes, because the id is not recomputed.
		 */
		private static final long serialVersionUID = -8126556049971478740L;
		public String Address1;
		public String Address2;
		public String Age;

		public String NickName;
		public String HeadImage;
		public int Gender;
		public int UserId;
		public int IsV;
		public ArrayList<BaseCharacter> Characters;
	}

	public static class BaseCharacter implements Serializable {

		private static final long serialVersionUID = 4291933500630869730L;
		public long CharacterId;
		public int PartitionId;
		public int WorldId;
		public String SndaId;
		public int CharacterJobLevel;
		public String CharacterName;

		public String WorldName;
		public String PartitionName;
		public String JobName;
		public int obCode;
	}
}
