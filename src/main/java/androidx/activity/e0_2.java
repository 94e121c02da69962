// Joins the Dagger part of androidx.activity.e0_2, an R8 static bag: t = Preconditions.checkNotNullFromProvides.
package androidx.activity;

import dagger.internal.Preconditions;

public final class e0_2 {
    private e0_2() {
    }

    public static <T> T t(T instance) {
        return Preconditions.checkNotNullFromProvides(instance);
    }
}
