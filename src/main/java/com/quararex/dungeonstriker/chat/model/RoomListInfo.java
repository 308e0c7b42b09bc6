/*
 * Response model, on BaseModel, whose ReturnObject lists ChatRoom records.
 */
package com.quararex.dungeonstriker.chat.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class RoomListInfo extends BaseModel{
	public ArrayList<ChatRoom> ReturnObject;
}
