/*
 * Holds one selectable tag: its id, name, type, choose type and a checked flag that callers toggle
 * through setChecked.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

@Keep
public class InterestBean {
    private int chooseType;
    private String id;
    private boolean isChecked;
    private String tagName;
    private int tagType;

    public int getChooseType() {
        return this.chooseType;
    }

    public String getId() {
        return this.id;
    }

    public String getTagName() {
        return this.tagName;
    }

    /**
     * Boxes the stored int on each call, so it never returns null.
     */
    public Integer getTagType() {
        return Integer.valueOf(this.tagType);
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException instead of clearing the
     * value.
     */
    public void setTagType(Integer tagType) {
        this.tagType = tagType.intValue();
    }
}
