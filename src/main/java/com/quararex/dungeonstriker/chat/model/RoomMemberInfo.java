/*
 * Response model, on BaseModel, whose ReturnObject lists ChatRoomMember records.
 */
package com.quararex.dungeonstriker.chat.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class RoomMemberInfo extends BaseModel{
	public ArrayList<ChatRoomMember> ReturnObject;
}
