/*
 * Extends BaseItemBookEntity with three lists of HomeTagEntity, one for each tag grouping, and
 * inherits all of the book fields and their accessors.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeItemBookEntity extends BaseItemBookEntity {


    /**
     * All three tag lists stay null until set, so callers need a null check before iterating them.
     */
    private List<HomeTagEntity> bigSubjectTagList; // 大学科

    private List<HomeTagEntity> subjectTagList; // 学科

    private List<HomeTagEntity> themeTagList; // 主题

    public List<HomeTagEntity> getBigSubjectTagList() {
        return bigSubjectTagList;
    }

    public List<HomeTagEntity> getSubjectTagList() {
        return subjectTagList;
    }

    public List<HomeTagEntity> getThemeTagList() {
        return themeTagList;
    }

    public void setBigSubjectTagList(List<HomeTagEntity> bigSubjectTagList) {
        this.bigSubjectTagList = bigSubjectTagList;
    }

    public void setSubjectTagList(List<HomeTagEntity> subjectTagList) {
        this.subjectTagList = subjectTagList;
    }

    public void setThemeTagList(List<HomeTagEntity> themeTagList) {
        this.themeTagList = themeTagList;
    }
}
