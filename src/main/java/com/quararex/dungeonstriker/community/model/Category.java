/*
 * Result model listing categories. The BaseCateGory constructor fills only the id and name, so
 * Description stays null unless it is set afterwards.
 */
package com.quararex.dungeonstriker.community.model;

import com.quararex.dungeonstriker.model.BaseModel;

import java.util.ArrayList;

public class Category extends BaseModel {
	public ArrayList<BaseCateGory> ReturnObject;
	
	public static class BaseCateGory {
		public int CategoryId;
		
		public String CategoryName;
		
		public String Description;
		
		public BaseCateGory(int id, String name) {
			CategoryId = id;
			CategoryName = name;
		}
	}
}
