// Stand-in for Fetch2 3.1's Request (com.tonyodev.fetch2): what to fetch and where to write it. Its id
// follows from url and file, so the same pair always names the same download record.
package com.tonyodev.fetch2;

import androidx.annotation.NonNull;

import java.util.Objects;

public class Request {

    private final String url;
    private final String file;
    private final int id;
    private long identifier;
    private String tag;

    public Request(@NonNull String url, @NonNull String file) {
        this.url = url;
        this.file = file;
        this.id = idOf(url, file);
    }

    static int idOf(String url, String file) {
        return 31 * url.hashCode() + file.hashCode();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Requests are equal when they fetch the same url into the same file.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        return url.equals(other.url) && file.equals(other.file);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, file);
    }

    @NonNull
    @Override
    public String toString() {
        return "Request(" + id + ", " + url + " -> " + file + ")";
    }
}
