// Stand-in for the log facade of the BraveMex SDK (not served): adds the lines to the running
// recorder and sends nothing.
package com.bravemex.core;

import ow.c_2;

public final class s_2 {
    private s_2() {
    }

    public static void a(c_2.b_2 level, String tag, String message) {
        BraveMexCore core = BraveMexCore.maybeGetInstance();
        if (core != null) {
            core.log(level + " " + tag + ": " + message);
        }
    }

    public static void b(Throwable error) {
        BraveMexCore core = BraveMexCore.maybeGetInstance();
        if (core != null) {
            core.errors.add(error);
            core.log("ERROR exception: " + error);
        }
    }
}
