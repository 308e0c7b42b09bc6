/*
 * Response model whose ReturnObject holds one player's money, achievements-count and play-time
 * rankings, each kept as a string.
 */
package com.quararex.dungeonstriker.personalcenter.model;

import com.quararex.dungeonstriker.model.BaseModel;

public class PersonRankingModel extends BaseModel{
       public static class BasePersonRanking {
           public String MoneyRank;
           public String AchievementsCountRank; 
           /**总在线时长排名*/
           public String PlayTimeRank;
        }
    
       public BasePersonRanking ReturnObject;
}
