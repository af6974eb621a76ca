// Stand-in for Fetch2 3.1's Error (com.tonyodev.fetch2): why a download failed.
package com.tonyodev.fetch2;

public enum Error {
    /** The server answered with a status other than 2xx. */
    REQUEST_NOT_SUCCESSFUL,
    /** The connection or the file write failed. */
    IO_ERROR,
    /** The record could not be written to the download database. */
    DATABASE_ERROR
}
