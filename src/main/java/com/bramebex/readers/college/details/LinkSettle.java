/*
 * Holds the values of one settle result as plain fields with getters and setters: level and link
 * ids, counts, a consumed time, a list of carom values and a list of per-question records held by
 * the nested class. It does no checking or computing of its own, so whatever is set is returned
 * unchanged. Both it and the nested class implement Serializable, so an instance can pass through
 * Java serialization when the lists it holds are serializable too.
 */
package com.bramebex.readers.college.details;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LinkSettle implements Serializable {

    private int caromNumber;
    private int levelId;
    private int linkId;
    private int consumeTime;
    private int correctNumber;
    /**
     * Neither list has an initializer, so both stay null until a setter runs. The getters return
     * the stored reference itself, so callers share any later change made to that list.
     */
    private List<Integer> caromList;
    private List<AppQuestionRelationVos> appQuestionRelationVos;

    public List<AppQuestionRelationVos> getAppQuestionRelationVos() {
        return appQuestionRelationVos;
    }

    public List<Integer> getCaromList() {
        return caromList;
    }

    public int getCaromNumber() {
        return caromNumber;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public int getCorrectNumber() {
        return correctNumber;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setAppQuestionRelationVos(List<AppQuestionRelationVos> appQuestionRelationVos) {
        this.appQuestionRelationVos = appQuestionRelationVos;
    }

    public void setCaromList(List<Integer> caromList) {
        this.caromList = caromList;
    }

    public void setCaromNumber(int caromNumber) {
        this.caromNumber = caromNumber;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setCorrectNumber(int correctNumber) {
        this.correctNumber = correctNumber;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    @Keep
    public static class AppQuestionRelationVos implements Serializable {
        private int type;
        private String answerUrl;
        private int correct;
        private String coverUrl;
        private int questionId;

        public String getAnswerUrl() {
            return answerUrl;
        }

        public int getCorrect() {
            return correct;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getType() {
            return type;
        }

        public void setAnswerUrl(String answerUrl) {
            this.answerUrl = answerUrl;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Prints every field on one line with both URLs in single quotes; a null URL prints as
         * 'null' through string concatenation instead of throwing.
         */
        @Override
        public String toString() {
            return "AppQuestionRelationVos{" +
                    "type=" + type +
                    ", answerUrl='" + answerUrl + '\'' +
                    ", correct=" + correct +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", questionId=" + questionId +
                    '}';
        }
    }
}
