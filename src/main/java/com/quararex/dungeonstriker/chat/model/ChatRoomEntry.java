package com.quararex.dungeonstriker.chat.model;

/**
 * Simple chat room entry model
 * 
 */
public class ChatRoomEntry {
	public String RoomName; // 房间名
	public String RoomLogo; // 房间头像

	public String Description; // 描述

	public String Notice; // 公告

	public int OfflineMsgCount; // 离线消息数

	public String LastChatUserName;

	public String LastChatUserHeadImg; // 最后说话人头像

	public String LastChatMessage; // 最后消息
}
