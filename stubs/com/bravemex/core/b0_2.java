// Stand-in for the internal error reporter of the BraveMex SDK (not served).
package com.bravemex.core;

public final class b0_2 {
    private b0_2() {
    }

    public static void c(Throwable error) {
        BraveMexCore.n("Internal error", error);
    }
}
