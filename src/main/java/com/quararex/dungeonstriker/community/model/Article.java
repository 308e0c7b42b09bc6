/*
 * Result model whose ReturnObject holds one BaseArticle returned by an article operation.
 */
package com.quararex.dungeonstriker.community.model;

import com.quararex.dungeonstriker.model.BaseModel;

/**
 * 文章相关操作相关结果
 *
 */
public class Article extends BaseModel {
	
	public Articles.BaseArticle ReturnObject;
	
}
