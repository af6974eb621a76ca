/*
 * Stores three analysis events in a Room database for two children, then checks that the DAO reads
 * back one child's events in insert order and deletes events by uuid.
 */
package com.ixrevel.tope_base

import android.app.Application
import androidx.room.Room
import com.ixrevel.tope_base.analysis.TopeAnalysisMode
import com.ixrevel.tope_base.db.TopeAppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopeAnalysisStoreTest {
    @Test
    fun eventsAreStoredPerChildAndDeletedByUuid() {
        val app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the DAO calls run directly on the test thread, with no
        // executor.
        val db = Room.databaseBuilder(app, TopeAppDatabase::class.java, "tope.db").allowMainThreadQueries().build()
        val dao = db.topeAnalysisDao()
        dao.insert(TopeAnalysisMode().apply { event = "resume"; info = "Home"; uuid = "u1"; childId = "7" })
        dao.insert(TopeAnalysisMode().apply { event = "pause"; info = "Home"; uuid = "u2"; childId = "7" })
        dao.insert(TopeAnalysisMode().apply { event = "resume"; info = "Shelf"; uuid = "u3"; childId = "8" })
        // Child 8's event is left out of getAll("7"), and child 7's two events come back in the
        // order they were inserted.
        assertEquals(listOf("resume", "pause"), dao.getAll("7").map { it.event })
        // Only u1 is named, so u2 stays and u3, which belongs to the other child, is untouched.
        dao.deleteEventByUUID(listOf("u1"))
        assertEquals(listOf("u2"), dao.getAll("7").map { it.uuid })
        db.close()
    }
}
