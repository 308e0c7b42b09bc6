/*
 * Response model whose ReturnObject is a list of ChatMessage records.
 */
package com.quararex.dungeonstriker.chat.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class MessageInfo extends BaseModel {

	public ArrayList<ChatMessage> ReturnObject;
}
