/*
 * Result model for the community front page. Each BaseCommunityCategory groups one category with
 * the articles shown under it.
 */
package com.quararex.dungeonstriker.community.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

/**
 * 首页社区的信息
 *
 */
public class CommunityCategory extends BaseModel {
	public ArrayList<BaseCommunityCategory> ReturnObject;
	
	/**
	 * 该类代表了属于某一分类下的主题信息
	 *
	 */
	public static class BaseCommunityCategory {
		/**
		 * 该类返回的分类的基本信息
		 */
		public Category.BaseCateGory Category;
		
		/**
		 * 该分类下属于主题信息
		 */
		public ArrayList<Articles.BaseArticle> Articles;
		
		/**
		 * Keeps both references exactly as given, with no copy and no null check.
		 */
		public BaseCommunityCategory(Category.BaseCateGory category, ArrayList<Articles.BaseArticle> articles) {
			Category = category;
			Articles = articles;
		}
	}
}
