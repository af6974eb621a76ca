package com.bramebex.readers.entity;

import androidx.annotation.Keep;

/**
 * One tag of a home book (subject, big subject or theme), as the backend sends it.
 */
@Keep
public class HomeTagEntity {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
