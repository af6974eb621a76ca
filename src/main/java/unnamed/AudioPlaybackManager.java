/*
 * Plays one audio source at a time through a single MediaPlayer, loaded from an app asset or a
 * URI, and reports to one PlaybackListener: the position about once a second while playing,
 * completion (ended is true only at the natural end, false after pause, stop and reset) and
 * errors. Preparing is asynchronous, so playback and the progress TimerTask start only in
 * onPrepared. All progress tasks run on the one shared Timer, and each start builds a fresh
 * TimerTask. release ends the object's use: it cancels the Timer, releases the player and clears
 * the static instance that createInstance set.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlaybackManager {
    /**
     * Set by createInstance and cleared by release; a second createInstance replaces the reference
     * without releasing the earlier object.
     */
    public static AudioPlaybackManager instance;
    public final MediaPlayer mediaPlayer;
    public final String tag = getClass().getSimpleName();
    public PlaybackListener listener;
    /**
     * Set only when pause() actually paused a playing player; resume() starts again only while it
     * is true.
     */
    public boolean paused = false;
    public boolean stopped = false;
    /**
     * One Timer for the object's whole life; java.util.Timer cannot schedule anything after
     * release() has cancelled it.
     */
    public Timer timer = new Timer();
    /**
     * A java.util.TimerTask cannot be scheduled twice or after cancel, so createProgressTask
     * builds a new one before every schedule call.
     */
    public TimerTask progressTask;
    public TimerTask recordTimerTask;
    public MediaRecorder recorder;

    public AudioPlaybackManager() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
    }

    public static AudioPlaybackManager createInstance() {
        instance = new AudioPlaybackManager();
        return instance;
    }

    /**
     * Reports getCurrentPosition only while the player is playing, a listener is set and stopped
     * is false; exceptions are caught because an uncaught one would end the Timer thread and every
     * later task on it.
     */
    public final void createProgressTask() {
        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            listener.onUpdate(mediaPlayer.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("onUpdate: ").append(e.toString());
                    }
                }
            }
        };
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * Pausing a player that is not playing changes nothing but still cancels the progress task.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onCompletion(mediaPlayer, false);
            }
            paused = true;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * Returns true only after a matching pause(); the new task runs at once and then every 1000
     * ms.
     */
    public boolean resume() {
        if (paused) {
            mediaPlayer.start();
            paused = false;
            createProgressTask();
            timer.schedule(progressTask, 0, 1000);
            return true;
        }
        return false;
    }

    /**
     * The timer tasks and any recorder are stopped before the player is paused, stopped and
     * released.
     */
    public void release() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
        }
        if (recorder != null) {
            stopRecording();
        }
        paused = false;
        mediaPlayer.pause();
        mediaPlayer.stop();
        mediaPlayer.release();
        timer.cancel();
        instance = null;
    }

    /**
     * Any exception is printed and swallowed, and this is returned either way, so a failed load
     * shows up only as no callbacks.
     */
    public AudioPlaybackManager prepareAssetSource(final Context context, final String assetPath, final PlaybackListener playbackListener) {
        try {
            listener = playbackListener;
            // reset returns the player to idle so it can accept a new data source even if one was
            // loaded before.
            mediaPlayer.reset();
            AssetFileDescriptor openFd = context.getAssets().openFd(assetPath);
            // The offset and length locate the asset inside the file the descriptor opens; the
            // descriptor can be closed once the data source is set.
            mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            openFd.close();
            // prepareAsync returns immediately; start and the progress task happen in onPrepared
            // below.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    progressTask.cancel();
                    if (playbackListener != null) {
                        // true marks a natural end, unlike the false passed from pause, stop and
                        // reset.
                        playbackListener.onCompletion(player, true);
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                    createProgressTask();
                    timer.schedule(progressTask, 0, 1000);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    if (progressTask != null) {
                        progressTask.cancel();
                    }
                    if (playbackListener != null) {
                        // The position is reported as 0 before onError, so a listener showing
                        // progress is reset first.
                        playbackListener.onUpdate(0);
                    }
                    if (playbackListener != null) {
                        playbackListener.onError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Same flow as prepareAssetSource, but the source is the string parsed by Uri.parse.
     */
    public AudioPlaybackManager prepareUriSource(final Context context, final String uri, final PlaybackListener playbackListener) {
        try {
            listener = playbackListener;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(uri));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    progressTask.cancel();
                    if (playbackListener != null) {
                        playbackListener.onCompletion(player, true);
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                    createProgressTask();
                    timer.schedule(progressTask, 0, 1000);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    if (progressTask != null) {
                        progressTask.cancel();
                    }
                    if (playbackListener != null) {
                        playbackListener.onUpdate(0);
                    }
                    if (playbackListener != null) {
                        playbackListener.onError();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The listener hears ended false, the same as for pause.
     */
    public void stop() {
        mediaPlayer.stop();
        if (listener != null) {
            listener.onCompletion(mediaPlayer, false);
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * The recorder is nulled after release, so repeated calls and release() skip it.
     */
    public final void releaseRecorder() {
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        releaseRecorder();
    }

    /**
     * After reset the player is idle and needs another prepare call before it can play.
     */
    public void reset() {
        mediaPlayer.reset();
        if (listener != null) {
            listener.onCompletion(mediaPlayer, false);
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    public interface PlaybackListener {
        /**
         * ended is true only from the player's own completion callback.
         */
        void onCompletion(MediaPlayer mediaPlayer, boolean ended);

        void onError();

        /**
         * The position comes from MediaPlayer.getCurrentPosition, which counts milliseconds.
         */
        void onUpdate(long position);
    }


}
