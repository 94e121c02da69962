// Stand-in for the sampling collector of the BraveMex SDK (not served): the listener type it drives.
package app.compose.util;

public final class f_2 {
    private f_2() {
    }

    public interface a_2 {
        /** Takes a sample. */
        void a();

        /** Stops sampling. */
        void b();
    }
}
