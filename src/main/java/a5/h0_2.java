// Joins a5.h0_2, an R8 static bag: i = Hilt's Preconditions.checkState, G and p = Kotlin's
// CollectionsKt.throwIndexOverflow and getIndices, E = stream-log's taggedLogger.
package a5;

import java.util.Collection;

import io.getstream.log.StreamLogExtensionKt;
import io.getstream.log.TaggedLogger;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import dagger.hilt.internal.Preconditions;

public final class h0_2 {
    private h0_2() {
    }

    public static void i(boolean expression, String errorMessageTemplate, Object... args) {
        Preconditions.checkState(expression, errorMessageTemplate, args);
    }

    public static void G() {
        CollectionsKt.throwIndexOverflow();
    }

    public static IntRange p(Collection<?> collection) {
        return CollectionsKt.getIndices(collection);
    }

    public static Lazy<TaggedLogger> E(Object owner, String tag) {
        return StreamLogExtensionKt.taggedLogger(owner, tag);
    }
}
