/*
 * Holds one compile-time switch, DEBUG, which is fixed to false.
 */
package com.quararex.dungeonstriker;

public final class GameConfig {

	public static final boolean DEBUG = false;
}
