/*
 * Delivers a value together with the ResultSource that produced it.
 */
package unnamed;

public interface ResultCallback {
   void onResult(ResultSource source, Object value);
}
