package com.quararex.dungeonstriker.chat.model;

/**
 * Simple chat room member entry model
 * 
 */
public class ChatRoomMemberEntry {
	public String HeadImg;
	public String NickName;
	public String Description;

}
