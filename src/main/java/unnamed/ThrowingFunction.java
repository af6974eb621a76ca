package unnamed;

/**
 * Like a function, but apply may throw any checked exception.
 */
public interface ThrowingFunction<I, O> {
    ia1<O> apply(final I in) throws Exception;
}
