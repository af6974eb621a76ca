/*
 * Plain holder for one entry in the task list kept by ChildrenAccount: a numeric task type plus
 * the task name, reward text and needValue, each with a getter and setter; the class does not
 * implement Parcelable, and ChildrenAccount leaves these entries out of its parcel.
 */
package com.bramebex.readers.repository;

import androidx.annotation.Keep;

/**
 * @Description 宝贝阅读 --- 大赢家阅读 (天类 )
 */
@Keep
public class WinDayStatusVo {
    private int taskType; //任务类型
    private String taskName; //任务名字
    private String rewards; //完成任务 获得的奖励
    private String needValue;

    public String getNeedValue() {
        return needValue;
    }

    public String getRewards() {
        return rewards;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setNeedValue(String needValue) {
        this.needValue = needValue;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
