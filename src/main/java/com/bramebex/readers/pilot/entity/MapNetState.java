/*
 * Carries the result of one map list load: an error status, the loaded entries and an int that
 * marks the request kind. The public static ints name those kinds for callers to compare against.
 */
package com.bramebex.readers.pilot.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MapNetState {
    /**
     * Static and not final, so any code can reassign these shared values at run time.
     */
    public static int DefaultLoadNet = 0;
    public static int NextLoadNet = 2;
    public static int PrevLoadNet = 1;
    public static int RefreshOneNet = -2;
    /**
     * Starts at -1, so a fresh instance reads -1 until setErrorStatus is called.
     */
    private int errorStatus = -1;
    private List<MapEntity> mapList;
    private int isNextRequest;

    public int getErrorStatus() {
        return this.errorStatus;
    }

    public List<MapEntity> getMapList() {
        return this.mapList;
    }

    /**
     * Despite the "is" prefix it returns an int, meant to be compared with the load-kind constants
     * above rather than used as a flag.
     */
    public int isNextRequest() {
        return this.isNextRequest;
    }

    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void setMapList(List<MapEntity> mapList) {
        this.mapList = mapList;
    }

    public void setNextRequest(int isNextRequest) {
        this.isNextRequest = isNextRequest;
    }
}
