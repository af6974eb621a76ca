package com.bramebex.readers.entity;

import androidx.annotation.Keep;

/**
 * One daily task of accountInfo/taskListV2, listed by TasksActivity. Its fields are the ones the
 * task list reads.
 */
@Keep
public class DailyTasksBean {
    private String taskName;      //任务名字
    private String rewards;       //完成任务 获得的奖励
    private String needValue;     //任务要求
    private String currentValue;  //今日进度
    private int finishStatus;     //1: 今日已完成

    public String getTaskName() {
        return taskName;
    }

    public String getRewards() {
        return rewards;
    }

    public String getNeedValue() {
        return needValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public int getFinishStatus() {
        return finishStatus;
    }
}
