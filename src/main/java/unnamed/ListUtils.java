/*
 * Null-safe emptiness tests for collections and text; isListEmpty and isTextEmpty only forward to
 * the matching isEmpty overload.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Null-or-empty checks for lists and text.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String text) {
        // A string of only spaces has a length above zero, so it does not count as empty.
        return text == null || text.length() == 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isTextEmpty(String text) {
        return isEmpty(text);
    }
}
