// Stand-in for Fetch2 3.1's fetch2core.DownloadBlock (com.tonyodev). This stand-in fetches every file in one
// piece, so it reports no blocks; the type is here for the listener signatures that name it.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
