// Joins util.CollectionUtils to Hilt's Preconditions (checkState) and java.util.Collections (singletonList).
package util;

import dagger.hilt.internal.Preconditions;

import java.util.Collections;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static void checkState(boolean expression, String errorMessageTemplate, Object... args) {
        Preconditions.checkState(expression, errorMessageTemplate, args);
    }

    /** An immutable list holding only the element. */
    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }
}
