/*
 * Base holder for the values a book item shares, extended by HomeItemBookEntity. The fields are
 * protected so subclasses can read them directly, and each field carries its own @Keep.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

@Keep
public class BaseItemBookEntity {

    @Keep
    protected int bookType;

    @Keep
    protected int englishType;

    /**
     * The int fields read 0 when unset, so an id of 0 cannot be told apart from a missing id.
     */
    @Keep
    protected int id;

    @Keep
    protected int readNumber;

    /**
     * The four string fields from here on default to "", so their getters return non-null values
     * until a setter is passed null.
     */
    @Keep
    protected String bookName = "";

    @Keep
    protected String coverUrl = "";

    @Keep
    protected String hdVideoUrl = "";

    @Keep
    protected String sdVideoUrl = "";

    /**
     * Unlike the other strings, payTypeShow has no default and reads null until it is set.
     */
    @Keep
    protected String payTypeShow;


    public String getPayTypeShow() {
        return payTypeShow;
    }

    public void setPayTypeShow(String payTypeShow) {
        this.payTypeShow = payTypeShow;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookType() {
        return bookType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getEnglishType() {
        return englishType;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public int getId() {
        return id;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEnglishType(int englishType) {
        this.englishType = englishType;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

}
