/*
 * Result model listing recent topics, each with its text, how many posts mention it and its latest
 * mention.
 */
package com.quararex.dungeonstriker.community.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

/**
 * 近期话题
 *
 */
public class Topic extends BaseModel {
	
	public ArrayList<BaseTopic> ReturnObject;
	
	public static class BaseTopic {
		/**
		 * 话题内容
		 */
		public String Topic;
		
		/**
		 * 含有此话题的状态的数量
		 */
		public int TopicCount;
		
		/**
		 * 最新状态
		 */
		public String LastMention;
	}
	
}
