// Stand-in for Fetch2 3.1's Status (com.tonyodev.fetch2): the state of one download record.
package com.tonyodev.fetch2;

public enum Status {
    NONE,
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    REMOVED,
    DELETED,
    ADDED
}
