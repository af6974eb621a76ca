/*
 * Declares an empty class with no fields or methods.
 */
package com.bramebex.readers.entity;

public class ParentReadingBean {
}
