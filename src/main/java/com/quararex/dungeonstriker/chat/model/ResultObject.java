package com.quararex.dungeonstriker.chat.model;

import java.util.List;

/**
 * What a DataTask hands to its ResultCallback: the action number it ran and the rows it read or
 * saved. data is raw so callbacks can take it as the list type their action yields; it is null
 * when the database could not be read.
 */
public class ResultObject {

	private final int action;
	private final List data;

	public ResultObject(int action, List data) {
		this.action = action;
		this.data = data;
	}

	public int getAction() {
		return action;
	}

	public List getData() {
		return data;
	}
}
