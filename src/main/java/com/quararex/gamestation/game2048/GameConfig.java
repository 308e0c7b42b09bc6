/*
 * Board constants: a 4-cell grid side and a pixel tile size filled in by GameView's first layout.
 */
package com.quararex.gamestation.game2048;

public class GameConfig {
    public static final int gridSize = 4 ;
    public static int tileSize = 0;
}
