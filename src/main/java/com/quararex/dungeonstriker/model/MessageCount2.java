/*
 * Reply model whose ReturnObject is a bare JSON array of integers.
 */
package com.quararex.dungeonstriker.model;

public class MessageCount2 extends BaseModel {

	public int[] ReturnObject;


}
