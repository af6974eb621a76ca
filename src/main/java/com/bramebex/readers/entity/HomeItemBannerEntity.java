/*
 * Holds one banner entry for a home channel: its image, a skip type and URL, a sort number and a
 * collection id.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

@Keep
public class HomeItemBannerEntity {

    @Keep
    private int channelId;
    @Keep
    private int gradeId;
    @Keep
    private int id;
    /**
     * imgUrl defaults to "", so its getter stays non-null until it is set to null; skipUrl has no
     * default and reads null.
     */
    @Keep
    private String imgUrl = "";
    @Keep
    private int skipType;
    @Keep
    private String skipUrl;
    /**
     * Only stored here; this class does not order banners by it.
     */
    @Keep
    private int sortNumber;
    /**
     * Defaults to the string "-1" rather than null, so reading it from a banner where it was never
     * set gives "-1".
     */
    @Keep
    private String compilationId = "-1";

    public int getChannelId() {
        return channelId;
    }

    public String getCompilationId() {
        return compilationId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCompilationId(String compilationId) {
        this.compilationId = compilationId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

}
