/*
 * Holds frame-tracking state for a session. Its constructor keeps a weak session reference,
 * records the start time, builds a trace through c_2, and creates a collector named
 * "lr-frame-tracker" whose callback is an o_2 wrapping this tracker.
 */
package app.telemetry;

import androidx.activity.o_2;

import com.bravemex.core.h_2;

import app.compose.util.a_2;
import app.compose.util.f_2;
import app.compose.util.i_2;
import rw.c_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public final class FrameTracker {
    public final int slowFrameMs = 700;
    public final int sampleEvery = 10;
    /**
     * Evaluates to 20000.
     */
    public final int maxSessionMs = 20 * 1000;

    /**
     * Weak, so this tracker alone does not keep the session from being garbage-collected.
     */
    public final WeakReference<h_2> sessionRef;
    public final f_2 collector;
    public c_2.a_2 traceBuilder;

    public long lastFrameTime = 0;
    public long startTime;
    public final AtomicLong frameCount = new AtomicLong(0);
    public boolean enabled = true;

    public final a_2.a_3 frameListener = new a_2.a_3();

    public FrameTracker(h_2 session) {
        this.sessionRef = new WeakReference<>(session);
        this.startTime = System.currentTimeMillis();

        traceBuilder = c_2.F();
        traceBuilder.p();
        c_2.y(traceBuilder.u);

        collector =
                new f_2(
                        i_2.a("lr-frame-tracker"),
                        new o_2(12, this),
                        null,
                        100,
                        100);
    }
}
