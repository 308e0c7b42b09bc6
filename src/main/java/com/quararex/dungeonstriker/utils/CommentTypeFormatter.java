package com.quararex.dungeonstriker.utils;

/**
 * One-character label for a content type in the message box and the collection list. Type 1 is a
 * community status ("动"); the others are the news types. An unknown type gives "", which hides
 * the label.
 */
public class CommentTypeFormatter {

	private static final String[] LABELS = { "", "动", "新", "公", "视", "活", "攻", "图" };

	public static String getTypeName(int type) {
		if (type < 0 || type >= LABELS.length) {
			return "";
		}
		return LABELS[type];
	}
}
