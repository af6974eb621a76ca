/*
 * Passes values through unchanged in both directions; a(Class) defers to pa3.b.
 */
package unnamed;

import java.lang.reflect.Type;

public final class IdentityTypeAdapter implements fe3, je3 {
    @Override
    public final Object a(Object t) {
        return t;
    }

    @Override
    public final Object b(Object t, Type type) {
        return t;
    }

    @Override
    public final boolean a(Class<?> rawType) {
        return pa3.b(rawType);
    }
}
