// Stand-in for AndroidAutoSize 1.2's UnitsManager (me.jessyan.autosize), with the one setting this
// project's callers use.
package me.jessyan.autosize;

public class UnitsManager {

    private boolean supportSP = true;

    /**
     * Whether sp sizes are adapted with dp (true) or left at the system's scale (false).
     */
    public boolean isSupportSP() {
        return supportSP;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }
}
