package com.quararex.dungeonstriker.utility;

/**
 * The action button of the row at position was tapped.
 */
public interface ItemActionListener {
	void onItemAction(int position);
}
