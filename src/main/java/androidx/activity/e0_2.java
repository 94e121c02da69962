// Joins parts of androidx.activity.e0_2, an R8 static bag: t = Preconditions.checkNotNullFromProvides,
// L = the upper-case form of a meter name (Locale.ROOT), null staying null.
package androidx.activity;

import dagger.internal.Preconditions;

public final class e0_2 {
    private e0_2() {
    }

    public static <T> T t(T instance) {
        return Preconditions.checkNotNullFromProvides(instance);
    }

    public static String L(String name) {
        return name == null ? null : name.toUpperCase(java.util.Locale.ROOT);
    }
}
