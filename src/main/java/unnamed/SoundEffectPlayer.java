/*
 * Shared effect player. play looks up the sample id of a raw resource and starts it at once when
 * the pool has it loaded; otherwise it records the request, and the load callback starts it. play
 * and that callback share soundIds and pending, and both lock the player's monitor.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short effects through a SoundPool: each raw resource is loaded once and played when loaded.
 */
public class SoundEffectPlayer {
    private static volatile SoundEffectPlayer instance;
    private final SoundPool pool;
    /**
     * Maps a raw resource id to its SoundPool sample id; an id stays here from its first load on.
     */
    private final SparseIntArray soundIds = new SparseIntArray();
    /**
     * Maps a sample id to the request waiting for its load, packed as the priority shifted left by
     * one with the loop flag in the low bit. A second play during loading replaces the first, so
     * only one start follows the load.
     */
    private final SparseIntArray pending = new SparseIntArray();

    private SoundEffectPlayer() {
        pool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                synchronized (SoundEffectPlayer.this) {
                    int index = pending.indexOfKey(sampleId);
                    if (index < 0) {
                        return;
                    }
                    int request = pending.valueAt(index);
                    pending.removeAt(index);
                    // Status 0 means the load succeeded; a failed load drops the request. Example:
                    // request 7 unpacks to priority 3 with loop on.
                    if (status == 0) {
                        start(sampleId, request >> 1, (request & 1) == 1);
                    }
                }
            }
        });
    }

    public static SoundEffectPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null) {
                    instance = new SoundEffectPlayer();
                }
            }
        }
        return instance;
    }

    /** Plays the effect with the given priority, looping it when asked. */
    public synchronized void play(Context context, int rawRes, int priority, boolean loop) {
        int soundId = soundIds.get(rawRes, 0);
        if (soundId != 0 && pending.indexOfKey(soundId) < 0) {
            start(soundId, priority, loop);
            return;
        }
        if (soundId == 0) {
            soundId = pool.load(context.getApplicationContext(), rawRes, 1);
            soundIds.put(rawRes, soundId);
        }
        pending.put(soundId, (priority << 1) | (loop ? 1 : 0));
    }

    private void start(int soundId, int priority, boolean loop) {
        // Plays at full volume on both channels and normal rate. Loop -1 repeats until the stream
        // is stopped, and 0 plays once.
        pool.play(soundId, 1f, 1f, priority, loop ? -1 : 0, 1f);
    }
}
