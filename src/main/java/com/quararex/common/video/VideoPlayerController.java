/*
 * Wraps a BVideoView and its control bar. The constructor binds the views and listeners, holds a
 * screen wake lock and posts a start request to a background thread. That thread waits until
 * playerState is idle, then sets the path, applies any saved position and starts playback. Player
 * callbacks change the state and post UI-thread messages for progress, button state and video
 * size. onPause saves the position and stops playback, onResume posts the start again, and
 * stateLock links the start thread's wait to the notify in onCompletion and onError.
 */
package com.quararex.common.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.quararex.common.HomeActivity;

public class VideoPlayerController implements View.OnTouchListener, BVideoView.OnCompletionListener,
		BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener,
		BVideoView.OnPreparedListener {

	private static final String logTag = "VideoViewPlayingActivity";

	private String accessKey = "YOUR_ACCESS_KEY";
	private String secretKey = "YOUR_SECRET_KEY";

	private String videoPath = null;

	Button playButton = null;

	private LinearLayout controlBar = null;

	SeekBar progressBar = null;

	TextView totalTimeView = null;
	TextView currentTimeView = null;
	private long lastTouchTime;

	/**
	 * The value -1 means there is no position to restore. onPause sets it only when the player was
	 * prepared, and the start handler uses it once and then resets it.
	 */
	private int savedPosition = -1;
	private boolean wasPlaying = false;

	/**
	 * The UI thread, the start thread and the player callbacks all read and write this field; a
	 * start waits until it is idle.
	 */
	PlayerState playerState = PlayerState.PLAYER_IDLE;

	BVideoView videoView = null;

	private final Object stateLock = new Object();

	private PowerManager.WakeLock wakeLock = null;

	private boolean hardwareDecode = false;

	public static final String className = VideoPlayerController.class.getName();

	enum PlayerState {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
	}

	/**
	 * Code 0 goes to eventHandler; codes 1 to 3 go to uiHandler and match the cases in
	 * PlayerUiHandler.
	 */
	private final int startMessage = 0;

	private final int progressMessage = 1;

	private final int playButtonMessage = 2;

	private final int videoSizeMessage = 3;

	Handler uiHandler = null;

	private HandlerThread handlerThread;

	PlayerEventHandler eventHandler;

	private boolean controlsShown = true;

	/**
	 * INVISIBLE, unlike GONE, keeps the bar's layout space, and the stored flag lets a tap flip
	 * the visibility.
	 */
	public void setControlsVisible(boolean visible) {
		if (visible) {
			controlBar.setVisibility(View.VISIBLE);
		} else {
			controlBar.setVisibility(View.INVISIBLE);
		}
		controlsShown = visible;
	}

	Context context;

	public VideoPlayerController(View rootView, Context context, Uri videoUri, boolean hardwareDecode) {
		uiHandler = new PlayerUiHandler(this);
		// While held, the lock keeps the screen fully on, and ON_AFTER_RELEASE keeps it lit
		// briefly after release. It is acquired here and in onResume, and released in onPause and
		// onDestroy.
		PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, logTag);
		this.context = context;
		this.hardwareDecode = hardwareDecode;
		this.wakeLock = wakeLock;
		// A URI with a scheme is passed on whole, and one without a scheme passes only its path. A
		// null URI leaves videoPath null.
		if (videoUri != null) {
			if (videoUri.getScheme() != null) {
				videoPath = videoUri.toString();
			} else {
				videoPath = videoUri.getPath();
			}
		}
		bindViews(rootView);
		// Start requests run on this thread, so waiting for the idle state blocks this thread and
		// not the UI thread.
		handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		eventHandler = new PlayerEventHandler(handlerThread.getLooper());
		if (wakeLock != null) {
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		}
		eventHandler.sendEmptyMessage(startMessage);
	}

	private void bindViews(View rootView) {
		playButton = (Button) rootView.findViewById(HomeActivity.ViewIds.bd_video_play_btn);
		controlBar = (LinearLayout) rootView.findViewById(HomeActivity.ViewIds.bd_video_controlbar);
		progressBar = (SeekBar) rootView.findViewById(HomeActivity.ViewIds.bd_video_media_progress);
		totalTimeView = (TextView) rootView.findViewById(HomeActivity.ViewIds.bd_video_time_total);
		currentTimeView = (TextView) rootView.findViewById(HomeActivity.ViewIds.bd_video_time_current);
		setupListeners();
		BVideoView.setAKSK(accessKey, secretKey);
		videoView = (BVideoView) rootView.findViewById(HomeActivity.ViewIds.bd_video_view);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnTouchListener(this);
		videoView.setDecodeMode(hardwareDecode ? 0 : 1);
	}

	private void setupListeners() {
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		ProgressSeekListener progressListener = new ProgressSeekListener(this);
		progressBar.setOnSeekBarChangeListener(progressListener);
	}

	/**
	 * The button shows the pause icon while playing and the play icon otherwise, so it always
	 * offers the next action.
	 */
	final void setPlayButtonState(boolean playing) {
		if (playing) {
			playButton.setBackgroundResource(HomeActivity.DrawableIds.bd_media_pause_btn_selector);
		} else {
			playButton.setBackgroundResource(HomeActivity.DrawableIds.bd_media_play_btn_selector);
		}
	}

	/**
	 * For example, 3725 splits into 1, 2 and 5 and prints "01:02:05", while 125 has no hour part
	 * and prints "02:05".
	 */
	final void showTime(TextView view, int timeInSeconds) {
		int hour = timeInSeconds / 3600;
		int minute = (timeInSeconds % 3600) / (60);
		int second = timeInSeconds % 60;
		String timeString = "";
		if (hour != 0) {
			timeString = String.format("%02d:%02d:%02d", hour, minute, second);
		} else {
			timeString = String.format("%02d:%02d", minute, second);
		}
		view.setText(timeString);
	}

	/**
	 * Only a prepared player has a position worth saving. Otherwise nothing is saved and onResume
	 * returns early, but the progress loop is stopped in both cases.
	 */
	public void onPause() {
		Log.v(className, "onPause");
		if (playerState == PlayerState.PLAYER_PREPARED) {
			savedPosition = videoView.getCurrentPosition();
			wasPlaying = videoView.isPlaying();
			videoView.stopPlayback();
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
		uiHandler.removeMessages(progressMessage);
	}

	public void onResume() {
		Log.v(className, "onResume");
		// The early return covers the first resume after creation, when the constructor has
		// already posted the start, and any pause that happened before preparation.
		if (savedPosition < 0) {
			return;
		}
		if (wakeLock != null) {
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		}
		// The start handler seeks to savedPosition before starting; wasPlaying only decides
		// whether the controls are shown, and playback restarts in both cases.
		eventHandler.sendEmptyMessage(startMessage);
		if (wasPlaying) {
			setControlsVisible(true);
		}
	}

	// A short tap toggles the control bar.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For example, a down at 1000 ms and an up at 1300 ms toggle the bar, while an up at 1500
		// ms does nothing; the event is consumed either way.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (System.currentTimeMillis() - lastTouchTime < 400) {
				setControlsVisible(!controlsShown);
				return true;
			}
		}
		return true;
	}

	public void onDestroy() {
		// Quitting stops the start thread's looper and drops any start request still queued.
		handlerThread.quit();
		uiHandler.removeMessages(progressMessage);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	class PlayerEventHandler extends Handler {

		public PlayerEventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Wait until the player has gone back to idle before starting again.
				synchronized (stateLock) {
					// A first start goes straight through because the state begins idle; later
					// starts wake on each notify and check the state again.
					while (playerState != PlayerState.PLAYER_IDLE) {
						try {
							stateLock.wait();
							Log.v(className, "wait player status to idle");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}
				videoView.setVideoPath(videoPath);
				// A position saved by onPause is applied once and then cleared, so a later
				// restart, such as a play tap after completion, begins from the start.
				if (savedPosition >= 0) {
					videoView.seekTo(savedPosition);
					savedPosition = -1;
				}
				videoView.showCacheInfo(true);
				// While the state is PREPARING, a play-button tap toggles pause instead of posting
				// another start; onPrepared later sets PREPARED.
				playerState = PlayerState.PLAYER_PREPARING;
				videoView.start();
				uiHandler.sendEmptyMessage(playButtonMessage);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		default:
			break;
		}
		return true;
	}

	@Override
	public void onPlayingBufferCache(int percent) {
	}

	@Override
	public boolean onError(int what, int extra) {
		Log.v(className, "onError");
		// Setting idle under the lock and calling notify releases a start request waiting on the
		// event thread, and lets a later play tap restart playback.
		synchronized (stateLock) {
			playerState = PlayerState.PLAYER_IDLE;
			stateLock.notify();
		}
		uiHandler.removeMessages(progressMessage);
		return true;
	}

	@Override
	public void onCompletion() {
		Log.v(className, "onCompletion");
		synchronized (stateLock) {
			playerState = PlayerState.PLAYER_IDLE;
			stateLock.notify();
		}
		uiHandler.removeMessages(progressMessage);
	}

	@Override
	public void onPrepared() {
		Log.v(className, "onPrepared");
		// Message 3 sizes the view now that the video size is known, and message 1 starts the
		// progress loop.
		playerState = PlayerState.PLAYER_PREPARED;
		uiHandler.sendEmptyMessage(videoSizeMessage);
		uiHandler.sendEmptyMessage(progressMessage);
	}

}
