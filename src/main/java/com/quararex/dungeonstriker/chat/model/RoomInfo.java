/*
 * Response model, on BaseModel, whose ReturnObject carries one ChatRoom.
 */
package com.quararex.dungeonstriker.chat.model;

import com.quararex.dungeonstriker.model.BaseModel;

public class RoomInfo extends BaseModel{
	public ChatRoom ReturnObject;
}
