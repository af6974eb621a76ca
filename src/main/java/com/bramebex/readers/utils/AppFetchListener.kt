/*
 * Declares callbacks for a fetch2 download's life from added through progress to completed or
 * error, plus hooks to move a video or unzip a finished download.
 */
package com.bramebex.readers.utils

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.DownloadBlock

interface AppFetchListener {

    fun onAdded(download: Download)

    fun onStarted(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    )

    fun onProgress(
        download: Download,
        etaInMilliSeconds: Long,
        downloadedBytesPerSecond: Long
    )

    fun onCompleted(download: Download)

    fun moveVideo(download: Download)

    fun unzip(download: Download)

    fun onError(download: Download,url:String)
}
