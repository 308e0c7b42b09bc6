// Stand-in for the Baidu cyberplayer video view (com.baidu.cyberplayer.core.BVideoView): a plain View
// that decodes nothing. It holds the path, reports prepared after setVideoPath + start, and
// completion when the position reaches the duration; positions and durations are in seconds.
// The duration and video size come from the settings below. stopPlayback reports completion, as the
// callers wait for completion or error before starting again. No path reports an error.
// Listeners are called on the main thread; the other calls may come from any thread.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class BVideoView extends View {
    /** Length of every video, in seconds. */
    public static int durationSeconds = 10;
    /** Size every video reports, in pixels. */
    public static int videoWidth = 320;
    public static int videoHeight = 180;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    private String path;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    /** Position in seconds when playback last started or stopped. */
    private int basePosition;
    private long startedAt;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            synchronized (BVideoView.this) {
                if (!playing || currentPosition() < durationSeconds) {
                    return;
                }
                playing = false;
                basePosition = durationSeconds;
            }
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAKSK(String accessKey, String secretKey) {
    }

    public void setDecodeMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public synchronized void setVideoPath(String videoPath) {
        stop();
        path = videoPath;
        prepared = false;
        basePosition = 0;
    }

    public synchronized void start() {
        if (path == null || path.length() == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(1, 0);
                    }
                }
            });
            return;
        }
        if (!prepared && !preparing) {
            preparing = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (BVideoView.this) {
                        if (!preparing) {
                            return;
                        }
                        preparing = false;
                        prepared = true;
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
            });
        }
        if (basePosition >= durationSeconds) {
            basePosition = 0;
        }
        play();
    }

    public synchronized void pause() {
        if (playing) {
            basePosition = currentPosition();
            stop();
        }
    }

    public synchronized void resume() {
        if ((prepared || preparing) && !playing) {
            play();
        }
    }

    public void stopPlayback() {
        boolean wasActive;
        synchronized (this) {
            wasActive = prepared || preparing;
            stop();
            prepared = false;
            preparing = false;
            basePosition = 0;
        }
        if (wasActive) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            });
        }
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized int getCurrentPosition() {
        return currentPosition();
    }

    public int getDuration() {
        return durationSeconds;
    }

    public synchronized void seekTo(int seconds) {
        basePosition = Math.max(0, Math.min(seconds, durationSeconds));
        if (playing) {
            play();
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    private int currentPosition() {
        if (!playing) {
            return basePosition;
        }
        long elapsed = (SystemClock.uptimeMillis() - startedAt) / 1000L;
        return (int) Math.min(durationSeconds, basePosition + elapsed);
    }

    private void play() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        mainHandler.removeCallbacks(completionCheck);
        mainHandler.postDelayed(completionCheck, (durationSeconds - basePosition) * 1000L);
    }

    private void stop() {
        playing = false;
        mainHandler.removeCallbacks(completionCheck);
    }
}
