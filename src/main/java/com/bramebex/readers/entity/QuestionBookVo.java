/*
 * Holds one question: its id, type, title, stem, an image and audio strings, plus a list of answer
 * options. Both the question and its nested option class implement Serializable, so a whole
 * question, options included, can go through Java serialization. All fields are package-private
 * and start as null or 0. Nothing here checks them.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QuestionBookVo implements Serializable {
    /**
     * Package-private rather than private, so classes in this package can read and write the
     * fields directly as well as through the accessors.
     */
    String id;
    String image;
    /**
     * Only serializes if each element is Serializable, which PPTOption is; a list type that is not
     * Serializable would make writing fail.
     */
    List<PPTOption> options;
    String stem;
    String stemAudio;
    String title;
    String titleAudio;
    /**
     * A plain int with no check, so any value is accepted; it defaults to 0.
     */
    int type;

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public List<PPTOption> getOptions() {
        return this.options;
    }

    public String getStem() {
        return this.stem;
    }

    public String getStemAudio() {
        return this.stemAudio;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleAudio() {
        return this.titleAudio;
    }

    public int getType() {
        return this.type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOptions(List<PPTOption> options) {
        this.options = options;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setStemAudio(String stemAudio) {
        this.stemAudio = stemAudio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAudio(String titleAudio) {
        this.titleAudio = titleAudio;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Describes one answer option. It holds its own id and the id of the question it belongs to,
     * with text, audio and image strings.
     */
    @Keep
    public static class PPTOption implements Serializable {
        String content;
        String contentAudio;
        /**
         * An int rather than a boolean, so the accessors pass any number through unchanged.
         */
        int correct;
        String id;
        String image;
        /**
         * Set separately from the owning question's id; nothing here keeps the two in agreement.
         */
        String questionId;
        int type;

        public String getContent() {
            return this.content;
        }

        public String getContentAudio() {
            return this.contentAudio;
        }

        public int getCorrect() {
            return this.correct;
        }

        public String getId() {
            return this.id;
        }

        public String getImage() {
            return this.image;
        }

        public String getQuestionId() {
            return this.questionId;
        }

        public int getType() {
            return this.type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentAudio(String contentAudio) {
            this.contentAudio = contentAudio;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
