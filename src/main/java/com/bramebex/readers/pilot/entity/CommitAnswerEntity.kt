/*
 * Groups four non-null strings: a work id, cover URL, time and URL.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class CommitAnswerEntity(val workId: String, val worksCoverUrl: String, val worksTime: String, val worksUrl: String)
