/*
 * Declares storage operations for recorded events: list by child id, insert, delete one, delete by
 * uuids.
 */
package com.ixrevel.tope_base.analysis;

import java.util.List;

public interface TopeAnalysisDao {


    List<TopeAnalysisMode> getAll(String childId);


    void insert(TopeAnalysisMode topeAnalysisMode);

    void delete(TopeAnalysisMode topeAnalysisMode);

    void deleteEventByUUID(List<String> uuids);
}
