/*
 * The 2048 board: a vertical stack of row layouts holding a gridSize-by-gridSize array of Tile
 * views. On the first size change it sizes and builds the grid and starts a game.
 * SwipeTouchListener then calls one of the four move methods, which slide and merge numbers, ask
 * the AnimLayer to animate each step and report merges to MainActivity. After a move that changed
 * the board, a random tile is added and the board is checked for a lost game. All activity access
 * goes through MainActivity.getInstance(), so that instance must exist before layout.
 */
package com.quararex.gamestation.game2048;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GameView extends LinearLayout{

    /**
     * The first index is the column (x) and the second is the row (y); buildGrid fills every cell
     * before any other method reads one.
     */
    private Tile tiles[][] = new Tile[GameConfig.gridSize][GameConfig.gridSize];
    /**
     * Scratch list rebuilt on each addRandomTile call; it keeps nothing between calls.
     */
    private List <Point> emptyCells = new ArrayList<Point>();
    /**
     * True until the first onSizeChanged builds the grid, so later size changes do not add a
     * second set of rows.
     */
    boolean initialized = true;

	public GameView(Context context) {
		super(context);

		setup();
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup(){
        this.setOrientation(LinearLayout.VERTICAL);

        setOnTouchListener(new SwipeTouchListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

        if(initialized){
            // first layout: size the tiles and build the board
            GameConfig.tileSize = (Math.min(w,h) - 10) / 4;

            // The tile size is the shorter side less 10 px, split four ways: a 1090 x 1500 view
            // gives (1090 - 10) / 4 = 270 px.
            buildGrid(GameConfig.tileSize, GameConfig.tileSize);

            // restart needs the grid, so it must follow buildGrid.
            restart();
            initialized = false;
        }
	}

	private void buildGrid(int width, int height){
        for (int i = 0; i < GameConfig.gridSize; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            // Each row spans the full width and is one tile high; its tiles are added column by
            // column.
            addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height));
            for (int j = 0; j < GameConfig.gridSize; j++) {
                Tile tile = new Tile(getContext());
                rowLayout.addView(tile,width, height);
                tiles[j][i] = tile;
            }
        }
    }

    public void restart(){
        MainActivity activity = MainActivity.getInstance();
    	activity.resetScore();
        activity.setMaxTile(0);

        for (int i = 0; i < GameConfig.gridSize; i++) {
            for (int j = 0; j < GameConfig.gridSize; j++) {
                tiles[j][i].setNum(0);
            }
        }

        // A game starts with two tiles, each in a random empty cell.
        addRandomTile();
        addRandomTile();
    }

    private void addRandomTile() {
        emptyCells.clear();
        for (int yy=0;yy<GameConfig.gridSize;yy++){
            for (int xx=0;xx<GameConfig.gridSize;xx++){
                if (tiles[xx][yy].getNum() <= 0){
                    emptyCells.add(new Point(xx,yy));
                }
            }
        }

        // On a full board nothing is added and no animation runs.
        if (emptyCells.size() > 0){
            // The truncated Math.random() index makes each empty cell equally likely; for example,
            // with 5 empty cells a draw of 0.73 picks index 3.
            Point p = emptyCells.remove((int)(Math.random() * emptyCells.size()));
            // The new tile is 2 with probability about 0.9, and 4 otherwise.
            tiles[p.x][p.y].setNum(Math.random() > 0.1 ? 2 : 4);
            MainActivity.getInstance().getAnimLayer().playScaleAnimation(tiles[p.x][p.y]);
        }
    }

    /**
     * For each row, walks the target cells from left to right and finds the nearest non-empty cell
     * to the right of each. An empty target takes that number, and j-- makes the loop examine the
     * same target again, so a tile that slid in can still merge. An equal target doubles, scores
     * and is not revisited, so a cell merges at most once per move. Example: [2,2,2,0] becomes
     * [4,2,0,0], and [0,2,2,4] becomes [4,4,0,0].
     */
    final void moveLeft(){
        boolean bMove = false;
        for (int i=0;i<GameConfig.gridSize;i++){
            for (int j=0;j<GameConfig.gridSize;j++){
                for (int k=j+1;k<GameConfig.gridSize;k++){
                    if (tiles[k][i].getNum() > 0){
                        if (tiles[j][i].getNum() <= 0){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[k][i],tiles[j][i],k,j,i,i);
                            tiles[j][i].setNum(tiles[k][i].getNum());
                            tiles[k][i].setNum(0);
                            j--;
                            bMove = true;
                        }else if (tiles[j][i].hasSameNumber(tiles[k][i])){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[k][i],tiles[j][i],k,j,i,i);
                            tiles[j][i].setNum(tiles[j][i].getNum()*2);
                            tiles[k][i].setNum(0);
                            // addScore receives the merged value; for example, two 8s add 16.
                            MainActivity.getInstance().addScore(tiles[j][i].getNum());
                            bMove = true;
                        }

                        // Only the nearest non-empty cell is considered; a different number there
                        // blocks anything farther away.
                        break;
                    }
                }
            }
        }

        // A swipe that changes nothing adds no tile and skips the game-over check.
        if(bMove){
            addRandomTile();
            checkGameOver();
        }
    }

    /**
     * Mirror of moveLeft: targets walk in from the right edge, sources are searched leftward, and
     * j++ re-examines a target that has just received a tile.
     */
    final void moveRight(){
        boolean bMove = false;
        for (int i=0;i<GameConfig.gridSize;i++){
            for (int j=GameConfig.gridSize-1;j>=0;j--){
                for (int k=j-1;k>=0;k--){
                    if (tiles[k][i].getNum() > 0){
                        if (tiles[j][i].getNum() <= 0){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[k][i],tiles[j][i],k,j,i,i);
                            tiles[j][i].setNum(tiles[k][i].getNum());
                            tiles[k][i].setNum(0);
                            j++;
                            bMove = true;
                        }else if (tiles[j][i].hasSameNumber(tiles[k][i])){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[k][i],tiles[j][i],k,j,i,i);
                            tiles[j][i].setNum(tiles[j][i].getNum()*2);
                            tiles[k][i].setNum(0);
                            MainActivity.getInstance().addScore(tiles[j][i].getNum());
                            bMove = true;
                        }

                        break;
                    }
                }
            }
        }

        if(bMove){
            addRandomTile();
            checkGameOver();
        }
    }

    /**
     * moveLeft with rows and columns swapped: i is the column, and j and k walk the rows from the
     * top. moveTile receives the x indices and then the y indices, as (i, i, k, j).
     */
    final void moveUp(){
        boolean bMove = false;
        for (int i=0;i<GameConfig.gridSize;i++){
            for (int j=0;j<GameConfig.gridSize;j++){
                for (int k=j+1;k<GameConfig.gridSize;k++){
                    if (tiles[i][k].getNum() > 0){
                        if (tiles[i][j].getNum() <= 0){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[i][k],tiles[i][j],i,i,k,j);
                            tiles[i][j].setNum(tiles[i][k].getNum());
                            tiles[i][k].setNum(0);
                            j--;
                            bMove = true;
                        }else if (tiles[i][j].hasSameNumber(tiles[i][k])){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[i][k],tiles[i][j],i,i,k,j);
                            tiles[i][j].setNum(tiles[i][j].getNum()*2);
                            tiles[i][k].setNum(0);
                            MainActivity.getInstance().addScore(tiles[i][j].getNum());
                            bMove = true;
                        }

                        break;
                    }
                }
            }
        }

        if(bMove){
            addRandomTile();
            checkGameOver();
        }
    }

    /**
     * Column-wise mirror of moveUp, with targets walking up from the bottom row.
     */
    final void moveDown(){
        boolean bMove = false;
        for (int i=0;i<GameConfig.gridSize;i++){
            for (int j=GameConfig.gridSize-1;j>=0;j--){
                for (int k=j-1;k>=0;k--){
                    if (tiles[i][k].getNum() > 0){
                        if (tiles[i][j].getNum() <= 0){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[i][k],tiles[i][j],i,i,k,j);
                            tiles[i][j].setNum(tiles[i][k].getNum());
                            tiles[i][k].setNum(0);
                            j++;
                            bMove = true;
                        }else if (tiles[i][j].hasSameNumber(tiles[i][k])){
                            MainActivity.getInstance().getAnimLayer().moveTile(tiles[i][k],tiles[i][j],i,i,k,j);
                            tiles[i][j].setNum(tiles[i][j].getNum()*2);
                            tiles[i][k].setNum(0);
                            MainActivity.getInstance().addScore(tiles[i][j].getNum());
                            bMove = true;
                        }

                        break;
                    }
                }
            }
        }

        if(bMove){
            addRandomTile();
            checkGameOver();
        }
    }


    /**
     * The game is lost only when no cell is empty and no cell equals its left, right, upper or
     * lower neighbour. The labelled break stops at the first cell that still allows a move.
     */
    private void checkGameOver() {
        boolean isFull = true;

        LOOP:
        for (int i=0;i<GameConfig.gridSize;i++){
            for (int j=0;j<GameConfig.gridSize;j++){
                if (tiles[j][i].getNum() == 0
                        || (j > 0 && tiles[j][i].hasSameNumber(tiles[j-1][i]))
                        || (j < GameConfig.gridSize - 1 && tiles[j][i].hasSameNumber(tiles[j+1][i]))
                        || (i > 0 && tiles[j][i].hasSameNumber(tiles[j][i-1]))
                        || (i < GameConfig.gridSize - 1 && tiles[j][i].hasSameNumber(tiles[j][i+1]))){

                    isFull = false;
                    break LOOP;
                }
            }
        }
        if (isFull) {
            MainActivity activity = MainActivity.getInstance();
            // The game-over upload is forced and uses the current max tile and score.
            activity.uploadScore(activity.getMaxTile(), activity.getScore() , true);
            // The dialog has only a confirm button, and confirming it restarts the board through
            // RestartDialogListener.
            new AlertDialog.Builder(getContext()).setTitle("2048").setMessage("游戏结束，是否重新开始")
                    .setPositiveButton("确定", new RestartDialogListener(this)).show();
        }
    }

}
