// Stand-in for Fetch2 3.1's Fetch (com.tonyodev.fetch2), written from this project's callers: a download
// queue that fetches files over HTTP with OkHttp, at most setDownloadConcurrentLimit at a time, retries a
// failed fetch setAutoRetryMaxAttempts times, keeps its records in the app's files dir (fetches that were
// cut off by a restart start again), and calls its listeners and callbacks on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {

    private static final String TAG = "fetch2";
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final Map<String, Fetch> INSTANCES = new HashMap<>();

    /**
     * The queue of the configuration's namespace (one per namespace and process).
     */
    public static Fetch getInstance(@NonNull FetchConfiguration configuration) {
        return Impl.getInstance(configuration);
    }

    public static final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(@NonNull FetchConfiguration configuration) {
            synchronized (INSTANCES) {
                Fetch fetch = INSTANCES.get(configuration.namespace);
                if (fetch == null) {
                    fetch = new Fetch(configuration);
                    INSTANCES.put(configuration.namespace, fetch);
                }
                fetch.holders++;
                return fetch;
            }
        }
    }

    private final FetchConfiguration config;
    private final FetchDatabase database;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService commands = Executors.newSingleThreadExecutor();
    private final ExecutorService workers;
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /** The current run of each record being fetched or waiting; a run that is no longer here stops. */
    private final Map<Integer, Object> runs = new HashMap<>();
    private final Map<Integer, Future<?>> futures = new HashMap<>();
    /** getInstance calls not yet closed; the namespace's queue stops when the last one closes. */
    private int holders;

    private Fetch(FetchConfiguration config) {
        this.config = config;
        this.database = new FetchDatabase(config.context, config.namespace);
        this.workers = Executors.newFixedThreadPool(Math.max(1, config.concurrentLimit));
        commands.execute(() -> {
            for (Download d : database.all()) {
                if (d.getStatus() == Status.ADDED || d.getStatus() == Status.QUEUED || d.getStatus() == Status.DOWNLOADING) {
                    // Records cut off by a restart are queued again with their progress set back
                    // to zero, and their fetch starts over from the first byte. Fetch2 can resume
                    // a partial file where the server supports ranges.
                    Download queued = d.with(Status.QUEUED, 0, -1);
                    database.put(queued);
                    submit(queued);
                }
            }
        });
    }

    public Fetch addListener(@NonNull FetchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public Fetch removeListener(@NonNull FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * Once every getInstance of the namespace is closed, stops this queue's fetches and threads; the
     * namespace's next getInstance opens a new queue, which starts the unfinished records again.
     */
    public void close() {
        synchronized (INSTANCES) {
            if (--holders > 0) {
                return;
            }
            INSTANCES.remove(config.namespace, this);
        }
        listeners.clear();
        synchronized (runs) {
            runs.clear();
            futures.clear();
        }
        workers.shutdownNow();
        commands.shutdown();
    }

    /**
     * Adds the request to the queue (a record of the same url and file that is waiting or being
     * fetched is kept as it is; any other is replaced). func gets the request once it is queued,
     * func2 the error if it could not be.
     */
    public Fetch enqueue(@NonNull Request request, @Nullable Func<Request> func, @Nullable Func<Error> func2) {
        commands.execute(() -> {
            try {
                add(request);
                if (func != null) {
                    mainHandler.post(() -> func.call(request));
                }
            } catch (RuntimeException e) {
                log("enqueue failed: " + request, e);
                if (func2 != null) {
                    mainHandler.post(() -> func2.call(Error.DATABASE_ERROR));
                }
            }
        });
        return this;
    }

    /**
     * Adds the requests to the queue; func gets those that were queued.
     */
    public Fetch enqueue(@NonNull List<Request> requests, @Nullable Func<List<Request>> func) {
        List<Request> copy = new ArrayList<>(requests);
        commands.execute(() -> {
            List<Request> queued = new ArrayList<>();
            for (Request request : copy) {
                try {
                    add(request);
                    queued.add(request);
                } catch (RuntimeException e) {
                    log("enqueue failed: " + request, e);
                }
            }
            if (func != null) {
                mainHandler.post(() -> func.call(queued));
            }
        });
        return this;
    }

    /**
     * All records of this namespace, oldest first.
     */
    public Fetch getDownloads(@NonNull Func<List<Download>> func) {
        commands.execute(() -> {
            List<Download> all = database.all();
            mainHandler.post(() -> func.call(all));
        });
        return this;
    }

    public Fetch getDownloadsByRequestIdentifier(long identifier, @NonNull Func<List<Download>> func) {
        commands.execute(() -> {
            List<Download> found = database.byIdentifier(identifier);
            mainHandler.post(() -> func.call(found));
        });
        return this;
    }

    /**
     * Stops the record's fetch if it runs, deletes its file and the record.
     */
    public Fetch delete(int id) {
        commands.execute(() -> {
            Download d;
            synchronized (runs) {
                runs.remove(id);
                Future<?> future = futures.remove(id);
                if (future != null) {
                    future.cancel(true);
                }
                d = database.get(id);
                if (d == null) {
                    return;
                }
                database.delete(id);
            }
            new File(d.getFile()).delete();
            Download deleted = d.with(Status.DELETED, d.getDownloaded(), d.getTotal());
            log("deleted " + deleted, null);
            notify(l -> l.onDeleted(deleted));
        });
        return this;
    }

    // ---- queue ----

    private void add(Request request) {
        Download existing = database.get(request.getId());
        if (existing != null && (existing.getStatus() == Status.QUEUED || existing.getStatus() == Status.DOWNLOADING)) {
            return;
        }
        Download added = new Download(request.getId(), request.getUrl(), request.getFile(), Status.ADDED, 0, -1,
                request.getIdentifier(), request.getTag());
        synchronized (runs) {
            if (existing != null) {
                database.delete(request.getId());
            }
            database.put(added);
        }
        notify(l -> l.onAdded(added));
        Download queued = added.with(Status.QUEUED, 0, -1);
        database.put(queued);
        log("queued " + queued, null);
        notify(l -> l.onQueued(queued, false));
        submit(queued);
    }

    private void submit(Download download) {
        Object run = new Object();
        synchronized (runs) {
            runs.put(download.getId(), run);
            futures.put(download.getId(), workers.submit(() -> fetch(download, run)));
        }
    }

    /**
     * Writes the record if this run is still the record's current one.
     */
    private boolean update(Download d, Object run) {
        synchronized (runs) {
            if (runs.get(d.getId()) != run) {
                return false;
            }
            database.put(d);
            return true;
        }
    }

    private void finish(int id, Object run) {
        synchronized (runs) {
            if (runs.get(id) == run) {
                runs.remove(id);
                futures.remove(id);
            }
        }
    }

    private void fetch(Download download, Object run) {
        try {
            Throwable lastError = null;
            Error error = Error.IO_ERROR;
            for (int attempt = 0; attempt <= config.autoRetryMaxAttempts; attempt++) {
                Download started = download.with(Status.DOWNLOADING, 0, -1);
                if (!update(started, run)) {
                    return;
                }
                // This stub always reports an empty block list and a block count of 1. Fetch2
                // reports the download's own file blocks here.
                notify(l -> l.onStarted(started, Collections.emptyList(), 1));
                // Each attempt makes a plain GET for the whole file and overwrites the file from
                // byte 0. No range request is made to resume what an earlier attempt already
                // wrote, unlike Fetch2's resume support.
                try (Response response = config.downloader.get(download.getUrl())) {
                    if (!response.isSuccessful()) {
                        error = Error.REQUEST_NOT_SUCCESSFUL;
                        lastError = new IOException("HTTP " + response.code() + " for " + download.getUrl());
                        log("attempt " + (attempt + 1) + " failed: " + download, lastError);
                        continue;
                    }
                    Download done = write(started, response.body(), run);
                    if (done == null) {
                        return;
                    }
                    Download completed = done.with(Status.COMPLETED, done.getDownloaded(), done.getDownloaded());
                    if (!update(completed, run)) {
                        return;
                    }
                    log("completed " + completed, null);
                    notify(l -> l.onCompleted(completed));
                    return;
                } catch (IOException e) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    error = Error.IO_ERROR;
                    lastError = e;
                    log("attempt " + (attempt + 1) + " failed: " + download, e);
                }
            }
            Download failed = download.with(Status.FAILED, 0, -1);
            if (update(failed, run)) {
                Error reported = error;
                Throwable throwable = lastError;
                notify(l -> l.onError(failed, reported, throwable));
            }
        } finally {
            finish(download.getId(), run);
        }
    }

    /**
     * Copies the body into the record's file, reporting progress; null when the run was stopped.
     */
    private Download write(Download started, ResponseBody body, Object run) throws IOException {
        File file = new File(started.getFile());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long downloaded = 0;
        long startTime = System.currentTimeMillis();
        long lastReport = startTime;
        Download current = started.with(Status.DOWNLOADING, 0, total);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                downloaded += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    current = started.with(Status.DOWNLOADING, downloaded, total);
                    if (!update(current, run)) {
                        return null;
                    }
                    long bytesPerSecond = downloaded * 1000 / Math.max(1, now - startTime);
                    long eta = total > 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
                    Download progress = current;
                    notify(l -> l.onProgress(progress, eta, bytesPerSecond));
                }
            }
        }
        return started.with(Status.DOWNLOADING, downloaded, total);
    }

    // ---- helpers ----

    private interface Event {
        void send(FetchListener listener);
    }

    private void notify(Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private void log(String message, @Nullable Throwable t) {
        if (config.loggingEnabled) {
            Log.d(TAG, "[" + config.namespace + "] " + message, t);
        }
    }
}
