/*
 * Reply model holding a list of message entries.
 */
package com.quararex.dungeonstriker.model;

import android.os.Parcel;

import java.util.ArrayList;

public class MessageBox extends BaseModel {
	public ArrayList<BaseMessageBox> ReturnObject;

	public static class BaseMessageBox {

		/**
		 * Reads fields in a fixed order that must match the order the Parcel was written in; Int1
		 * is not read here, so it stays 0 on this path.
		 */
		public BaseMessageBox(Parcel in){
			this.Id = in.readInt();
			this.Type = in.readInt();
			this.ModuleId = in.readInt();
			this.Contents = in.readString();
			this.CreateTime = in.readString();
			this.ContentId = in.readInt();
			this.FromUserId = in.readInt();
			this.ToUserId = in.readInt();

			
		}
		public int Int1;
		public int Id;
		public int Type;
		public int ModuleId;
		public String Contents;
		public String CreateTime;
		public int ContentId;
		public int FromUserId;
		public int ToUserId;
	}
}
