/*
 * Holds one string tag, given at construction and readable within its package.
 */
package com.ixrevel.http_lib;

public class RequestTag {
    String tag;

    public RequestTag(String tag) {
        this.tag = tag;
    }
}
