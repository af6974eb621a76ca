package com.bramebex.readers.entity;

import androidx.annotation.Keep;

/**
 * One daily task of accountInfo/taskListV2, listed by TasksActivity. Its fields are the ones the
 * task list reads.
 */
@Keep
public class DailyTasksBean {
}
