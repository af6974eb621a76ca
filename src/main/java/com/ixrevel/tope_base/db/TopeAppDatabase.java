/*
 * Abstract Room database that exposes the analysis and setting DAOs; TopeAppDatabase_Impl supplies
 * the schema and the DAO instances.
 */
package com.ixrevel.tope_base.db;

import androidx.room.RoomDatabase;

import com.ixrevel.tope_base.analysis.TopeAnalysisDao;

import unnamed.TopeSettingDao;

public abstract class TopeAppDatabase extends RoomDatabase {
    public abstract TopeAnalysisDao topeAnalysisDao();

    public abstract TopeSettingDao topeSettingDao();
}
