/*
 * Holds one compilation record: an int id, name, number and URL strings, model and video ids, and
 * a list of book items. Data moves in and out only through plain getters and setters. The string
 * fields start as "", so their getters return "" rather than null unless null is stored.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeItemCollectionEntity {

    /**
     * Starts as null, unlike the string fields, so callers must handle a missing list.
     */
    @Keep
    private List<CollectionItemBook> bookBoList;

    @Keep
    private int compilationId;

    @Keep
    private String compilationName = "";

    @Keep
    private String compilationNumber = "";

    @Keep
    private String compilationUrl = "";

    @Keep
    private int modelId;

    @Keep
    private int videoId;

    public List<CollectionItemBook> getBookBoList() {
        return this.bookBoList;
    }

    public int getCompilationId() {
        return this.compilationId;
    }

    public String getCompilationName() {
        return this.compilationName;
    }

    public String getCompilationNumber() {
        return this.compilationNumber;
    }

    public String getCompilationUrl() {
        return this.compilationUrl;
    }

    public int getModelId() {
        return this.modelId;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public void setBookBoList(List<CollectionItemBook> bookBoList) {
        this.bookBoList = bookBoList;
    }

    public void setCompilationId(int compilationId) {
        this.compilationId = compilationId;
    }

    public void setCompilationName(String compilationName) {
        this.compilationName = compilationName;
    }

    public void setCompilationNumber(String compilationNumber) {
        this.compilationNumber = compilationNumber;
    }

    public void setCompilationUrl(String compilationUrl) {
        this.compilationUrl = compilationUrl;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Adds no members of its own; it only gives BaseItemBookEntity a distinct element type for
     * bookBoList.
     */
    @Keep
    public static class CollectionItemBook extends BaseItemBookEntity {
    }
}
