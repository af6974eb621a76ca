/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrevel.tope_base.analysis;

public class TopeAnalysisConstant {
}
