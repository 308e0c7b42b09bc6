/*
 * Dialog button handler that restarts its GameView; it ignores the dialog and the button index.
 */
package com.quararex.gamestation.game2048;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {
	final GameView gameView;
	
	RestartDialogListener(GameView gameView) {
		this.gameView = gameView;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		gameView.restart();
	}
}
