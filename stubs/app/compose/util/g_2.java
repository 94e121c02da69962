// Stand-in for a holder of the BraveMex SDK (not served): the runtime whose memory is sampled.
package app.compose.util;

public final class g_2 {
    public static final Runtime a = Runtime.getRuntime();

    private g_2() {
    }
}
