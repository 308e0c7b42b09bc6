package com.quararex.dungeonstriker.utility;

/**
 * An action (a code the adapter and its screen agree on) taken on the row at index.
 */
public interface OnItemActionListener {
	void onItemAction(int action, int index);
}
