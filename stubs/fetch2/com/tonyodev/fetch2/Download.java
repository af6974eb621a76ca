// Stand-in for Fetch2 3.1's Download (com.tonyodev.fetch2): a snapshot of one download record as the queue
// reports it to listeners and callbacks.
package com.tonyodev.fetch2;

import androidx.annotation.NonNull;

public class Download {

    private final int id;
    private final String url;
    private final String file;
    private final Status status;
    private final long downloaded;
    private final long total;
    private final long identifier;
    private final String tag;

    Download(int id, String url, String file, Status status, long downloaded, long total, long identifier, String tag) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.status = status;
        this.downloaded = downloaded;
        this.total = total;
        this.identifier = identifier;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The path the file is written to.
     */
    public String getFile() {
        return file;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Percent done: 100 when completed, -1 while the size is unknown.
     */
    public int getProgress() {
        if (status == Status.COMPLETED) {
            return 100;
        }
        if (total <= 0) {
            return -1;
        }
        return (int) (downloaded * 100 / total);
    }

    public long getIdentifier() {
        return identifier;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The request this record was made from.
     */
    public Request getRequest() {
        Request request = new Request(url, file);
        request.setIdentifier(identifier);
        request.setTag(tag);
        return request;
    }

    long getDownloaded() {
        return downloaded;
    }

    long getTotal() {
        return total;
    }

    Download with(Status status, long downloaded, long total) {
        return new Download(id, url, file, status, downloaded, total, identifier, tag);
    }

    @NonNull
    @Override
    public String toString() {
        return "Download(" + id + ", " + status + ", " + url + " -> " + file + ")";
    }
}
