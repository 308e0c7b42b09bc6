/*
 * Result model whose ReturnObject is a list of BaseArticle records. Each record carries an
 * article's text, its author fields, its counters and per-user flags. Identity rests on Id alone,
 * so lists and hash-based collections treat two records with the same Id as one article, even when
 * their counters differ.
 */
package com.quararex.dungeonstriker.community.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

/**
 * 该类代表了文章的一系列信息，包括文章作者，内容，发布时间，以及文章的阅读数量，支持数量等。
 *
 */
public class Articles extends BaseModel {
	
	public ArrayList<BaseArticle> ReturnObject;
	
	/**
	 * 代表文章的基本信息
	 *
	 */
	public static class BaseArticle {
		/**
		 * 文章id
		 */
		public int Id;
		
		/**
		 * 文章的标题
		 */
		public String Title;
		
		/**
		 * 文章的内容
		 */
		public String Contents;
		
		/**
		 * 该文章被收藏的数量
		 */
		public int FavoriteCount;
		
		/**
		 * 该文章被评论的数量
		 */
		public int ReplyCount;
		
		/**
		 * 文章的转发数量
		 */
		public int FowardCount;
		
		/**
		 * 该文章的阅读次数
		 */
		public int ReadCount;
		
		/**
		 * 文章的支持数量
		 */
		public int SupportCount;
		
		/**
		 * 文章的反对数量
		 */
		public int OpposeCount;
		
		/**
		 * 文章是否被当前用户所收藏
		 */
		public int IsFavorite;
		
		/**
		 * 文章是否被当前用户所支持
		 */
		public int IsSupport;
		
		/**
		 * 是否是置顶的
		 */
		public int IsTop;
		
		/**
		 * 该文章是在哪一个游戏中
		 */
		public int GameId;
		
		/**
		 * 该文章所属分类的id
		 */
		public int CategoryId;
		
		/**
		 * 该文章被分享的次数
		 */
		public int ShareCount;
		
		/**
		 * 该文章作者的用户名
		 */
		public String UserName;
		
		/**
		 * 该文章作者的昵称
		 */
		public String FNickName;
		
		/**
		 * 该文章作者的id
		 */
		public int UserId;
		
		/**
		 * 该文章作者头像的Url地址
		 */
		public String FHeadImage;

		/**
		 * 该文章作者头像的Url地址
		 */
		public String UserPic;
		
		/**
		 * 文章作者是否加V
		 */
		public int IsV;
		
		public String FPic1;
		
		public int FId;
		
		public String FTitle;
		
		/**
		 * 该文章的摘要
		 */
		public String Summary;
		
		/**
		 * 该文章的创建时间
		 */
		public String CreateTime;
		
		/**
		 * 如果用户在该文章中发布了图片，则图片的地址
		 */
		public ArrayList<String> ImageUrls;
		
		/**
		 * Compares only Id. For example, two records with Id 7 are equal even if ReadCount is 10
		 * in one and 12 in the other.
		 */
		@Override
		public boolean equals(Object o) {
			BaseArticle article = (BaseArticle) o;
			return article.Id == Id;
		}
		
		/**
		 * Hashes Id alone, matching equals, so equal records always give equal hash codes.
		 */
		@Override
		public int hashCode() {
			return Integer.valueOf(Id).hashCode();
		}
	}
	
}
