/*
 * Holds one recorded analytics event in public fields that the DAO maps to table columns, with
 * createTime mapped to create_time; toString lists every field.
 */
package com.ixrevel.tope_base.analysis;

public class TopeAnalysisMode {


    /**
     * Left at 0 on new objects, which insert writes as NULL.
     */
    public int _id;

    public String event;

    public String info;

    public String eventTwainId;

    public long createTime;

    public String childId;

    public String uuid;

    @Override
    public String toString() {
        return "TopeAnalysisMode{" +
                "_id=" + _id +
                ", event='" + event + '\'' +
                ", info='" + info + '\'' +
                ", eventTwainId='" + eventTwainId + '\'' +
                ", createTime=" + createTime +
                ", childId='" + childId + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
