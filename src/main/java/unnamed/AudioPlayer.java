/*
 * Keeps one MediaPlayer in a single shared slot. play releases whatever is in the slot, installs a
 * new player, prepares it asynchronously and starts it once prepared. Every callback first checks
 * that its player is still the one in the slot, so a replaced player's events are dropped. Each
 * play reports at most one outcome to its listener: completion, a playback error, or a failure to
 * set the source.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one audio file at a time (clue, pinyin and guide audio). A new play replaces the current
 * one; its listener then hears nothing more.
 */
public class AudioPlayer {
    /**
     * Volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AudioPlayer instance;
    private MediaPlayer player;

    public interface PlayListener {
        void onCompletion(Boolean isCompletion, String path);

        void onError(String msg);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public synchronized void play(final String path, final PlayListener listener) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A released or replaced player no longer equals player, so a late prepare cannot
                // start stale audio.
                if (player == p) {
                    p.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (player == p) {
                    // The slot is cleared before the listener runs, so a play() started from the
                    // listener is not released right afterwards.
                    release();
                    if (listener != null) {
                        listener.onCompletion(true, path);
                    }
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (player == p) {
                    release();
                    if (listener != null) {
                        listener.onError("play error " + what + "/" + extra + ": " + path);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad path or source failure empties the slot and passes the exception message on;
            // that message may be null.
            release();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public synchronized void pause() {
        // Only a player that is already playing is paused; one still preparing starts anyway once
        // onPrepared fires.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    private void release() {
        if (player != null) {
            // The field is nulled before release, so callbacks comparing player == p ignore the
            // released player.
            MediaPlayer old = player;
            player = null;
            old.release();
        }
    }
}
