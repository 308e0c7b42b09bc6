/*
 * A plain news record that does not extend BaseModel; News wraps one as its ReturnObject and
 * NewsList wraps a list of them, so both replies share these fields.
 */
package com.quararex.dungeonstriker.game.model;

public class BaseNews {
	public int Id;
	public int NewsId;
	public String Title;
	public String Summary;
	public String Content;
	public String PublishDate;
	public int ReadCount;// 浏览数
	public int Type;
	public int GroupIndex;
	public int CategoryId;
	public String CategoryName;
	public int IsSupport;
	public int IsFavorite;
	public int SupportCount;
	public int OpposeCount;
	public int FavoriteCount;
	public int ReplyCount;
	public int ShareCount;
	public String OutLink;
	public String HomeImagePath;// 图片地址
	public String ShareLink;// 文章分享地址
}
