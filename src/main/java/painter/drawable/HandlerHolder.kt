/*
 * Creates, on first access and without synchronization, one Handler bound to the main looper.
 */
package painter.drawable

import android.os.Handler
import android.os.Looper

val mainHandler: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
