package com.quararex.dungeonstriker.model;

import java.util.ArrayList;

/**
 * 礼品订单实体类
 */
public class Gift extends BaseModel {
    /**
     * 礼品订单信息
     */
    public ArrayList<BaseGift> ReturnObject;
    
    /**
     * 礼品订单信息，包括地址，商品类型，收礼人，以及时间
     * 
     * Value 表示地址
     * Type 表示商品类型
     * Title 表示商品名称
     * UserId 表示 收礼人的 ID
     * Account 表示礼品订单的编号
     * CreateTime 表示礼品订单的创建时间
     */
    public static class BaseGift {
        public String Value;
        public int Type;
        public String Title;
        public int UserId;
        public String Account;
        /**
         * Contents is not in the list above; like the rest, it stays null unless the JSON has
         * exactly this key.
         */
        public String Contents;
        public String CreateTime;
    }
}
