/*
 * Holds a title with two independent flags, current and selected, both false until set.
 */
package com.bramebex.readers.college.bean;

import androidx.annotation.Keep;

/**
 * 类描述：选择期数的数据
 */
@Keep
public class WeekSelectBean {

    private String title;

    /**
     * Accessor names differ: getIsCurrent/setIsCurrent here but isSelected/setSelected below, and
     * nothing ties the two flags together.
     */
    private boolean isCurrent;

    private boolean isSelected;

    public boolean getIsCurrent() {
        return isCurrent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
