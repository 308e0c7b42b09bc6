/*
 * Response model whose ReturnObject carries the BaseComment list that CollectionListAdapter
 * displays.
 */
package com.quararex.dungeonstriker.personalcenter.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class CommentInfoModel extends BaseModel {
    public ArrayList<BaseComment> ReturnObject;
}
