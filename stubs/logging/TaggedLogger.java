// Stand-in for the tagged logger of the BraveMex SDK (not served): writes to the device log only.
package logging;

import android.util.Log;

public final class TaggedLogger implements Logger {
    private final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void warn(String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
