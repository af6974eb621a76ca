/*
 * Lists four actions, each holding a Chinese label string in value.
 */
package com.bramebex.readers.ui.bookshelf.bean

enum class ManagerType(val value: String) {
    close("关闭"),
    remove("移除"),
    download("下载"),
    play("播放")
}
