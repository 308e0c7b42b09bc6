package com.quararex.dungeonstriker.chat.model;

/***
 * 消息实体
 */
public class ChatMessageEntry {
	/**
	 * Plain holder with no table mapping; every field stays null until it is assigned.
	 */
	public String HeadImg; // 用户头像
	public String NickName; // nickname
	public String Message; // 消息内容
	public String PIC;// 图片URL
}
