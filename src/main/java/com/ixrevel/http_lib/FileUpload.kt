/*
 * Pairs a FileCallback with three non-null strings in an immutable data class.
 */
package com.ixrevel.http_lib

data class FileUpload(
    val bucket: String,
    val callback: FileCallback,
    val defaultPath: String,
    val urlPrefix: String
)
