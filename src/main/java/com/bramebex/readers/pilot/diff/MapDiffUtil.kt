/*
 * Lets DiffUtil compare MapEntity lists: rows match by sortNumber, and a matched row counts as
 * changed when finishStatus, levelName, cardImage or grade differs.
 */
package com.bramebex.readers.pilot.diff

import androidx.recyclerview.widget.DiffUtil
import com.bramebex.readers.adapter.MapAdapter2
import com.bramebex.readers.pilot.entity.MapEntity

class MapDiffUtil : DiffUtil.ItemCallback<MapEntity>() {

    override fun areItemsTheSame(oldItem: MapEntity, newItem: MapEntity): Boolean {
        return oldItem.sortNumber == newItem.sortNumber
    }

    override fun areContentsTheSame(oldItem: MapEntity, newItem: MapEntity): Boolean {
        // The header entry, whose sortNumber equals MapAdapter2.mapAdapterHeader, is never
        // reported as changed.
        if (oldItem.sortNumber == MapAdapter2.mapAdapterHeader) {
            return true
        } else if (oldItem.finishStatus != newItem.finishStatus) {
            return false
        }
        if (oldItem.levelName != newItem.levelName) {
            return false
        }
        if (oldItem.cardImage != newItem.cardImage) {
            return false
        }
        if (oldItem.grade != newItem.grade) {
            return false
        }
        return true
    }

    override fun getChangePayload(oldItem: MapEntity, newItem: MapEntity): Any? {
        // Defers to the default, which yields no payload, so changed rows are rebound in full.
        return super.getChangePayload(oldItem, newItem)
    }
}
