package com.quararex.dungeonstriker.community.model;

/**
 * 发布文章的一些信息
 *
 */
public class Send {
	/**
	 * 返回的结果
	 */
	int ReturnObject;
	
}
