/*
 * Holds a reply whose ReturnObject is a list of point-activity entries, each with a date range and
 * point costs.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiveCodeModel extends BaseModel {

	public ArrayList<BaseActiveCode> ReturnObject;

	public static class BaseActiveCode implements Serializable {

		/**
		 * A fixed value keeps instances written out earlier readable after compatible changes to
		 * the class.
		 */
		private static final long serialVersionUID = -3840988383812796894L;
		public int Id;//积分活动ID
		public String Description;// 描述
		public String Title;	//标题
		public String Pic;		//图片路径
		public int BuyScore;//兑换所需积分
		public int Type;
		public String BeginTime;//开始日期
		public String EndTime;//结束日期
		public int DrawScore; //抽卡所需积分
	}
}
