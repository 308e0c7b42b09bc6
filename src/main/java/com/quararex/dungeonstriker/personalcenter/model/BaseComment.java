/*
 * Plain data record for one collected item. In the shown code, the collection adapter reads Type,
 * Title, CreateTime, UserName, UserPic, IsV and ArticlePic, and the author click reads UserId.
 */
package com.quararex.dungeonstriker.personalcenter.model;

public class BaseComment {
    public int Id;
    public int Type;
    public String Contents;
    public int CategoryId;
    public int NewsId;
    public int UserId;
    public int SupportCount;
    public int OpposeCount;
    public String CreateTime;
    public String UserPic;
    public String UserName;
    public int ReplyCount;
    public String ReplyContent;
    public int IsV;
    public int FavoriteCount;
    public int ReadCount;
    public int ShareCount;
    public String Title;
    public String Summary;
    public String ArticlePic;
    public int GameId;
}
