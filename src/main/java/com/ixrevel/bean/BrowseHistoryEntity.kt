package com.ixrevel.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * The backend's browse-history record of a book (Data<BrowseHistoryEntity>); callers hold it whole
 * and read none of its fields.
 */
@Keep
class BrowseHistoryEntity : Serializable
