/*
 * Describes one level record that links a book, a level and a knowledge item, with a numeric
 * range, several status ints and nested question, book and knowledge objects. Every field is
 * public and also has a getter and setter, so values can be changed without going through the
 * setters. Because the class is Serializable, the object and the objects it holds can be written
 * with Java serialization.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding or
 * removing a field changes that value, and data written before the change then fails to read back.
 */
@Keep
public class ExcessiveLevelBean implements Serializable {

    public String id;
    public String bookId;
    public String levelId;
    public String knowledgeId;
    /**
     * rangeLower and rangeUp are plain ints that read 0 when unset, which gives a range of 0 to 0.
     */
    public int rangeLower;
    public int rangeUp;
    public String linkId;
    public int relationType;
    public int readStatus;
    public int autoplayStatus;
    public int captionStatus;
    public int chunkType;
    public String editorOssUrl;
    /**
     * For serialization to succeed, this list and the YdgBookVo and KnowledgeTribeEntity objects
     * below must be serializable whenever they are non-null; otherwise writing throws
     * NotSerializableException.
     */
    public List<QuestionBookVo> questionVos;
    public YdgBookVo ydgBookVo;
    public KnowledgeTribeEntity ydgKnowledgeVo;

    public int getAutoplayStatus() {
        return autoplayStatus;
    }

    public String getBookId() {
        return bookId;
    }

    public int getCaptionStatus() {
        return captionStatus;
    }

    public int getChunkType() {
        return chunkType;
    }

    public String getEditorOssUrl() {
        return editorOssUrl;
    }

    public String getId() {
        return id;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLinkId() {
        return linkId;
    }

    public List<QuestionBookVo> getQuestionVos() {
        return questionVos;
    }

    public int getRangeLower() {
        return rangeLower;
    }

    public int getRangeUp() {
        return rangeUp;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getRelationType() {
        return relationType;
    }

    public YdgBookVo getYdgBookVo() {
        return ydgBookVo;
    }

    public KnowledgeTribeEntity getYdgKnowledgeVo() {
        return ydgKnowledgeVo;
    }

    public void setAutoplayStatus(int autoplayStatus) {
        this.autoplayStatus = autoplayStatus;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCaptionStatus(int captionStatus) {
        this.captionStatus = captionStatus;
    }

    public void setChunkType(int chunkType) {
        this.chunkType = chunkType;
    }

    public void setEditorOssUrl(String editorOssUrl) {
        this.editorOssUrl = editorOssUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setQuestionVos(List<QuestionBookVo> questionVos) {
        this.questionVos = questionVos;
    }

    public void setRangeLower(int rangeLower) {
        this.rangeLower = rangeLower;
    }

    public void setRangeUp(int rangeUp) {
        this.rangeUp = rangeUp;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setYdgBookVo(YdgBookVo ydgBookVo) {
        this.ydgBookVo = ydgBookVo;
    }

    public void setYdgKnowledgeVo(KnowledgeTribeEntity ydgKnowledgeVo) {
        this.ydgKnowledgeVo = ydgKnowledgeVo;
    }
}
