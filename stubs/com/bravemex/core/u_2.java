// Stand-in for the queue of tasks that wait for the BraveMex SDK (not served) to start.
package com.bravemex.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class u_2 {
    public static final List<z_2> a = Collections.synchronizedList(new ArrayList<>());
    /** True once the recorder has started. */
    public static final AtomicBoolean b = new AtomicBoolean(false);
    /** True once a full queue has been reported. */
    public static final AtomicBoolean c = new AtomicBoolean(false);

    private u_2() {
    }
}
