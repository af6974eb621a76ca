package com.ixrevel.tope_base.analysis;

import android.content.Context;

import androidx.room.Room;

import com.ixrevel.tope_base.db.TopeAppDatabase;

import java.util.List;
import java.util.UUID;

/**
 * Keeps the analysis events in TopeAppDatabase until they are uploaded. The app saves and reads
 * them from activity callbacks on the main thread, so main-thread queries are allowed.
 */
public class TopeAnalysisManager {
    private static volatile TopeAnalysisManager instance;
    private final TopeAnalysisDao dao;

    private TopeAnalysisManager(Context context) {
        TopeAppDatabase database = Room.databaseBuilder(context.getApplicationContext(), TopeAppDatabase.class, "tope_app.db")
                .allowMainThreadQueries()
                .build();
        dao = database.topeAnalysisDao();
    }

    public static TopeAnalysisManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TopeAnalysisManager.class) {
                if (instance == null) {
                    instance = new TopeAnalysisManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * eventTwainId pairs the events of one visit; every row gets its own uuid, by which the upload
     * acknowledges and deletes it.
     */
    public void saveEvent(String eventName, String info, String eventTwainId, String childId) {
        TopeAnalysisMode mode = new TopeAnalysisMode();
        mode.event = eventName;
        mode.info = info;
        mode.eventTwainId = eventTwainId;
        mode.createTime = System.currentTimeMillis();
        mode.uuid = UUID.randomUUID().toString();
        mode.childId = childId;
        dao.insert(mode);
    }

    public List<TopeAnalysisMode> getAllEvent(String childId) {
        return dao.getAll(childId);
    }

    public void deleteEventByUUID(List<String> uuids) {
        dao.deleteEventByUUID(uuids);
    }
}
