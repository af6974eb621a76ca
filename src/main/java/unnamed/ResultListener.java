/*
 * Single-method callback through which an implementer is handed a ResultData value.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultData result);
}
