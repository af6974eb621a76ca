/*
 * Holds a title, content text, grade string and current flag for one grade entry, built only
 * through its four-argument constructor.
 */
package com.bramebex.readers.college.bean;

import androidx.annotation.Keep;

@Keep
public class WeekGradeEntity {
    private String title;
    private String content;
    private String grade;
    private boolean isCurrent;

    /**
     * Parameter order is title, content, isCurrent, grade, which differs from the field order, so
     * grade comes last, after the boolean.
     */
    public WeekGradeEntity(String title, String content, boolean isCurrent, String grade) {
        this.title = title;
        this.content = content;
        this.isCurrent = isCurrent;
        this.grade = grade;
    }

    public String getContent() {
        return content;
    }

    public String getGrade() {
        return grade;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
