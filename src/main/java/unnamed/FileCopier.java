/*
 * Plays a raw sound resource by first copying it into the app cache and then playing that copy
 * through a MediaPlayer. copyRawResource copies the file or reuses an earlier copy, releases any
 * player still running, and prepares a new one asynchronously. Its listeners start, finish or
 * report only while their player is still the current one, so a newer call quietly retires an
 * older sound without firing that sound's callback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sound effects from raw resources: the resource is copied once into the cache
 * ({@code <cache>/raw/<name>}) and played from there; the callback hears when it has played
 * through (with the copy's path) or failed. One effect plays at a time.
 */
public class FileCopier {
    private static volatile FileCopier instance;
    /**
     * The player of the sound now in progress, or null when none is. The listeners compare against
     * it to tell whether they are still current.
     */
    private MediaPlayer player;

    public interface CopyCallback {
        void onCompletion(Boolean isCompletion, String path);

        void onError(String msg);
    }

    public static FileCopier getInstance() {
        if (instance == null) {
            synchronized (FileCopier.class) {
                if (instance == null) {
                    instance = new FileCopier();
                }
            }
        }
        return instance;
    }

    public void copy(Context context, int rawRes, CopyCallback callback) {
        copyRawResource(context, rawRes, callback);
    }

    public synchronized void copyRawResource(Context context, int rawRes, final CopyCallback callback) {
        final File file;
        try {
            file = copyToCache(context, rawRes);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return;
        }
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player replaced before it finished preparing is never started.
                if (player == p) {
                    p.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (player == p) {
                    release();
                    if (callback != null) {
                        // The path handed back is the cached copy's, e.g. <cache>/raw/click for a
                        // resource whose entry name is click.
                        callback.onCompletion(true, file.getPath());
                    }
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (player == p) {
                    release();
                    if (callback != null) {
                        callback.onError("play error " + what + "/" + extra);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(file.getPath());
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad path or a failed prepareAsync releases the new player, so it does not stay
            // behind as the current one.
            release();
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    private static File copyToCache(Context context, int rawRes) throws Exception {
        File dir = new File(context.getCacheDir(), "raw");
        File file = new File(dir, context.getResources().getResourceEntryName(rawRes));
        // A non-empty file of that name counts as already copied; an empty one is copied again.
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        if (!FileUtils.createDir(dir)) {
            throw new java.io.IOException("cannot create " + dir);
        }
        // The data is written to name.tmp and then renamed, so a partly written copy never sits
        // under the cached name where the length check above would accept it.
        File tmp = new File(dir, file.getName() + ".tmp");
        try (InputStream in = context.getResources().openRawResource(rawRes);
             OutputStream out = new FileOutputStream(tmp)) {
            out.write(FileUtils.readAll(in));
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new java.io.IOException("cannot create " + file);
        }
        return file;
    }

    private void release() {
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            old.release();
        }
    }
}
