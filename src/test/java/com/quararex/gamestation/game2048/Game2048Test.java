package com.quararex.gamestation.game2048;

import static com.quararex.backend.AppDriver.idleUntil;
import static com.quararex.backend.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The 2048 game against the backend replacement: a swipe merges tiles and scores, game over
 * uploads the signed score, which is then the best score; a new game starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class Game2048Test extends BackendCase {

	private static final long TIMEOUT_MS = 30000;
	private static final int ARIA = 1001;

	@Before
	public void setUp() throws Exception {
		signIn(driver, ARIA);
	}

	private MainActivity open() throws Exception {
		MainActivity game = (MainActivity) driver.start(new BuilderIntent(driver.app, MainActivity.class)
				.putExtra("title", driver.app.getString(R.string.main_2048_label)));
		assertTrue(driver.runUntil(a -> board(game)[0][0] != null, TIMEOUT_MS));
		return game;
	}

	private static Tile[][] board(MainActivity game) {
		try {
			Field f = GameView.class.getDeclaredField("tiles");
			f.setAccessible(true);
			return (Tile[][]) f.get(game.gameView);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void swipeLeft(MainActivity game) {
		long t = SystemClock.uptimeMillis();
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 102, 0));
	}

	@Test
	public void swipeMergesAndScoresGameOverUploadsTheBestScoreAndANewGameStartsOver() throws Exception {
		MainActivity game = open();
		assertEquals(game.getString(R.string.bestscore) + "0", text(game, R.id.tvBestScore));

		// rows (x from the left): one pair of 8s to merge, then a board with no move left
		int[][] rows = { { 8, 8, 64, 128 }, { 32, 256, 512, 1024 }, { 2048, 4096, 8192, 16 }, { 4, 2, 4, 8 } };
		Tile[][] tiles = board(game);
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 4; x++) {
				tiles[x][y].setNum(rows[y][x]);
			}
		}
		game.resetScore();
		swipeLeft(game);
		assertEquals(16, tiles[0][0].getNum());
		assertEquals(64, tiles[1][0].getNum());
		assertEquals(128, tiles[2][0].getNum());
		assertEquals("16", text(game, R.id.tvScore));
		assertEquals(game.getString(R.string.bestscore) + "16", text(game, R.id.tvBestScore));

		// the new tile filled the last cell: game over, the score goes up signed and is saved
		assertTrue(tiles[3][0].getNum() == 2 || tiles[3][0].getNum() == 4);
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(over);
		assertTrue(driver.runUntil(a -> "Score 16 saved".equals(ShadowToast.getTextOfLatestToast()), TIMEOUT_MS));
		assertEquals(16, server.store.object("scores2048").get(String.valueOf(ARIA)).getAsInt());

		// the game over dialog starts a new game
		over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.runFor(50);
		assertEquals("0", text(game, R.id.tvScore));
		assertEquals(2, count(tiles));

		// the best score comes back from the server on the next visit
		MainActivity again = open();
		assertTrue(driver.runUntil(a -> (again.getString(R.string.bestscore) + "16").equals(text(again, R.id.tvBestScore)),
				TIMEOUT_MS));

		// the new game button asks first, then clears the board
		Tile[][] next = board(again);
		next[0][0].setNum(32);
		next[1][1].setNum(64);
		again.addScore(96);
		again.findViewById(R.id.btnNewGame).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.runFor(50);
		assertEquals("0", text(again, R.id.tvScore));
		assertEquals(2, count(next));

		// the share button saves a screenshot and opens the share chooser (waited for without the
		// driver, which would take the chooser as the next screen)
		shadowOf(driver.app).clearNextStartedActivities();
		again.rightButton.performClick();
		idleUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
		assertTrue(again.cacheFile != null && again.cacheFile.exists());
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(driver.app).getNextStartedActivity().getAction());
	}

	private static int count(Tile[][] tiles) {
		int n = 0;
		for (Tile[] column : tiles) {
			for (Tile t : column) {
				if (t.getNum() > 0) {
					n++;
				}
			}
		}
		return n;
	}
}
