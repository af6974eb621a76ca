/*
 * Turns an input into a ListenableFuture result and may throw.
 */
package unnamed;

public interface ThrowingFunction<I, O> {
    com.google.common.util.concurrent.ListenableFuture<O> apply(final I in) throws Exception;
}
