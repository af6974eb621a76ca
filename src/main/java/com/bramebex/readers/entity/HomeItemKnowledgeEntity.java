/*
 * Holds one knowledge item: an int id, a name, a cover URL, three video URL strings and the id of
 * a related book. It is read and written only through getters and setters.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

@Keep
public class HomeItemKnowledgeEntity {

    /**
     * Each string field starts as "", so a getter returns "" rather than null unless null is
     * stored.
     */
    @Keep
    private String coverUrl = "";

    @Keep
    private String hdVideoUrl = "";

    @Keep
    private int id;

    @Keep
    private String knowledgeName = "";

    /**
     * An int, so it reads 0 when no value has been set.
     */
    @Keep
    private int relevanceBookId;

    @Keep
    private String sdVideoUrl = "";

    /**
     * Kept apart from hdVideoUrl and sdVideoUrl; nothing here picks one of the three.
     */
    @Keep
    private String videoUrl = "";

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getHdVideoUrl() {
        return this.hdVideoUrl;
    }

    public int getId() {
        return this.id;
    }

    public String getKnowledgeName() {
        return this.knowledgeName;
    }

    public int getRelevanceBookId() {
        return this.relevanceBookId;
    }

    public String getSdVideoUrl() {
        return this.sdVideoUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setRelevanceBookId(int relevanceBookId) {
        this.relevanceBookId = relevanceBookId;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
