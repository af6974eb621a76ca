/*
 * Bundles eight non-null string fields into an immutable data class with generated equals,
 * hashCode and copy.
 */
package com.ixrevel.http_lib

data class FileCallback(
    val AccessKeySecret: String,
    val accessid: String,
    val callback: String,
    val dir: String,
    val expire: String,
    val host: String,
    val policy: String,
    val signature: String
)
