package com.quararex.common.video;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quararex.common.HomeActivity;

import java.util.HashMap;

/**
 * Plays a URI in the VideoView (surface_view) under root, with a loading view (progress_indicator)
 * shown until playback runs. Where a playback of the same URI was left part way, it first asks
 * whether to resume there or start again.
 */
public class BaseVideoPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	/**
	 * Position (ms) where playback of each URI was left, kept while the app runs.
	 */
	private static final HashMap<Uri, Integer> bookmarks = new HashMap<Uri, Integer>();

	/**
	 * A position closer than this to either end is not worth resuming.
	 */
	private static final int BOOKMARK_MARGIN_MS = 5000;

	VideoView videoView;

	View loadingView;

	Handler handler = new Handler();

	Runnable checkPlayingRunnable = new ControlsHider(this);

	private final Context context;

	private final Uri uri;

	private int pausedPosition = 0;

	public BaseVideoPlayer(View root, Context context, Uri uri) {
		this(root, context, uri, 0);
	}

	/**
	 * screenSize is the height of the video area in pixels; 0 keeps the height the layout gives.
	 */
	public BaseVideoPlayer(View root, Context context, Uri uri, int screenSize) {
		this.context = context;
		this.uri = uri;
		videoView = (VideoView) root.findViewById(HomeActivity.ViewIds.surface_view);
		loadingView = root.findViewById(HomeActivity.ViewIds.progress_indicator);
		if (screenSize > 0 && videoView.getLayoutParams() != null) {
			videoView.getLayoutParams().height = screenSize;
		}
		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setVideoURI(uri);
		videoView.setMediaController(new MediaController(context));
		videoView.requestFocus();
		loadingView.setVisibility(View.VISIBLE);
		handler.postDelayed(checkPlayingRunnable, 250);

		Integer bookmark = bookmarks.get(uri);
		if (bookmark != null) {
			showResumeDialog(bookmark);
		} else {
			videoView.start();
		}
	}

	private void showResumeDialog(int bookmark) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(HomeActivity.StringIds.resume_playing_title);
		builder.setMessage(context.getString(HomeActivity.StringIds.resume_playing_message, formatDuration(bookmark)));
		builder.setOnCancelListener(new VideoCancelListener(this));
		builder.setPositiveButton(HomeActivity.StringIds.resume_playing_resume, new SeekOnClickListener(this, bookmark));
		builder.setNegativeButton(HomeActivity.StringIds.resume_playing_restart, new StartOnClickListener(this));
		builder.show();
	}

	/**
	 * 65000 ms gives "1:05" style text through details_ms, an hour or more through details_hms.
	 */
	private String formatDuration(int ms) {
		int seconds = ms / 1000;
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		seconds = seconds % 60;
		if (hours == 0) {
			return context.getString(HomeActivity.StringIds.details_ms, minutes, seconds);
		}
		return context.getString(HomeActivity.StringIds.details_hms, hours, minutes, seconds);
	}

	/**
	 * Starts or continues playback from where pause() left it.
	 */
	public void play() {
		if (pausedPosition > 0) {
			videoView.seekTo(pausedPosition);
			pausedPosition = 0;
		}
		videoView.start();
	}

	public void pause() {
		pausedPosition = videoView.getCurrentPosition();
		videoView.pause();
	}

	/**
	 * Leaving the player: the position is kept for the next playback of the URI and playback
	 * stops.
	 */
	public void onPause() {
		handler.removeCallbacks(checkPlayingRunnable);
		int position = videoView.getCurrentPosition();
		int duration = videoView.getDuration();
		if (position > BOOKMARK_MARGIN_MS && (duration <= 0 || position < duration - BOOKMARK_MARGIN_MS)) {
			bookmarks.put(uri, position);
		} else {
			bookmarks.remove(uri);
		}
		videoView.stopPlayback();
	}

	/**
	 * Playback reached the end: the URI has nothing left to resume. Subclasses add what follows.
	 */
	public void onCompletion() {
		bookmarks.remove(uri);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		onCompletion();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		handler.removeCallbacks(checkPlayingRunnable);
		loadingView.setVisibility(View.GONE);
		// false lets the VideoView show its own error dialog
		return false;
	}

	/**
	 * The resume question was dismissed without an answer: playback is not started.
	 */
	public void onResumeDialogCancel() {
		handler.removeCallbacks(checkPlayingRunnable);
		loadingView.setVisibility(View.GONE);
		onCompletion();
	}
}
