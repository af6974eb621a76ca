/*
 * Static entry points for recording analytics events: the map form goes straight to MobclickAgent,
 * and the four-string form goes to TopeAnalysisManager. Both use the application context and lock
 * the TopeAnalysis class, so calls to either one never overlap.
 */
package com.ixrevel.tope_base.analysis;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import unnamed.AppContextHolder;

public class TopeAnalysis {

    public static synchronized void saveEvent(String eventName, Map map) {
        MobclickAgent.onEventObject(AppContextHolder.getContext(), eventName, map);
    }

    public static synchronized void saveEvent(String eventName, String info, String eventTwainId, String childId) {
        TopeAnalysisManager.getInstance(AppContextHolder.getContext()).saveEvent(eventName, info, eventTwainId, childId);
    }

}
