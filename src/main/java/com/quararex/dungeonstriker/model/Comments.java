/*
 * Reply model whose ReturnObject is a list of comment entries, each filled field for field by Gson
 * under the server's key names.
 */
package com.quararex.dungeonstriker.model;

import java.util.ArrayList;

public class Comments extends BaseModel {
    public ArrayList<BaseComment> ReturnObject;
    
    /**
     * Static, so Gson can build entries without an enclosing Comments instance.
     */
    public static class BaseComment {
        public int ArticleId;
        public String Contents;
        public String CreateTime; // JSON 的时间可能需要进一步处理
        public int GameId;
        public String HeadImage;
        public int Id;
        public int IsRecommend;
        public int IsV;
        public String NickName;
        public int OpposeCount;
        public int ParentReplyId;
        public int ParentReplyUserId;
        public String ParentReplyUserName;
        public String ParentReplyUserPic;
        public int SupportCount;
        public int UserId;
    }
}
