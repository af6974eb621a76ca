/*
 * Resets the inherited state to mode 2 with an empty data array and zero length.
 */
package unnamed;

public final class DefaultState extends BaseState {
    @Override
    public void reset() throws Exception {
        this.mode = 2;
        this.data = new byte[0];
        this.length = 0;
    }
}
