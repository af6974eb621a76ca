// Stand-in for AndroidAutoSize 1.2's internal.CustomAdapt (me.jessyan.autosize): an activity that names its
// own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /**
     * true: the design size is a width; false: a height.
     */
    boolean isBaseOnWidth();

    /**
     * The design size in dp along that side.
     */
    float getSizeInDp();
}
