// Stand-in for Fetch2 3.1's FetchConfiguration (com.tonyodev.fetch2), with the builder settings this
// project's callers use.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

public class FetchConfiguration {

    final Context context;
    final String namespace;
    final int concurrentLimit;
    final int autoRetryMaxAttempts;
    final boolean loggingEnabled;
    final OkHttpDownloader downloader;

    private FetchConfiguration(Builder builder) {
        this.context = builder.context;
        this.namespace = builder.namespace;
        this.concurrentLimit = builder.concurrentLimit;
        this.autoRetryMaxAttempts = builder.autoRetryMaxAttempts;
        this.loggingEnabled = builder.loggingEnabled;
        this.downloader = builder.downloader != null ? builder.downloader : new OkHttpDownloader(new OkHttpClient());
    }

    public static class Builder {
        private final Context context;
        private String namespace = "fetch";
        private int concurrentLimit = 1;
        private int autoRetryMaxAttempts = 0;
        private boolean loggingEnabled = false;
        private OkHttpDownloader downloader;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * At most this many files are fetched at once; the others wait in the queue.
         */
        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        /**
         * Queues of different namespaces keep separate records.
         */
        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /**
         * A failed fetch is tried again up to this many times before it is reported as failed.
         */
        public Builder setAutoRetryMaxAttempts(int attempts) {
            this.autoRetryMaxAttempts = attempts;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
