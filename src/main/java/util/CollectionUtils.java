// Joins util.CollectionUtils to Hilt's Preconditions: checkState.
package util;

import dagger.hilt.internal.Preconditions;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static void checkState(boolean expression, String errorMessageTemplate, Object... args) {
        Preconditions.checkState(expression, errorMessageTemplate, args);
    }
}
