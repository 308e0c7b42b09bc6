/*
 * Turns a press and release on the board into one move. The axis with the larger displacement
 * wins, and that displacement must exceed 5 px. For example, a press at (100,100) and a release at
 * (60,110) give offsets -40 and 10, so moveLeft runs.
 */
package com.quararex.gamestation.game2048;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
	private float startX, startY, offsetX, offsetY;
	final GameView gameView;
	
	SwipeTouchListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()){
		    case MotionEvent.ACTION_DOWN:
		        startX = event.getX();
		        startY = event.getY();
		        break;
		    case MotionEvent.ACTION_UP:
		        offsetX = event.getX() - startX;
		        offsetY = event.getY() - startY;

		        if (Math.abs(offsetX) > Math.abs(offsetY)){
		            if (offsetX < -5){
		                gameView.moveLeft();
		            }else if (offsetX > 5){
		                gameView.moveRight();
		            }
		        }else{
		            if (offsetY < -5){
		                gameView.moveUp();
		            }else if (offsetY > 5){
		                gameView.moveDown();
		            }
		        }

		        break;
		}

		// Returning true for every event, including the press, keeps the release arriving here.
		return true;
	}
}
