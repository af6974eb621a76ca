/*
 * LinearLayout subclass whose only, protected constructor passes null as the Context.
 */
package com.ixrevel.widget;

import android.widget.LinearLayout;

public class CheckHorizontalView extends LinearLayout {
    protected CheckHorizontalView() {
        super(null);
    }
}
