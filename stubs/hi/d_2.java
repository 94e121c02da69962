// Stand-in for the tagged console logger of the BraveMex SDK (not served).
package hi;

import android.util.Log;

public final class d_2 {
    private final String tag;

    public d_2(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
