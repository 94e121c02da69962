// Stand-in for an analytics library's event bundle listener and the source that forwards to it (the merged
// dispatchers implement the listener; the library is not identified and not served).
package analytics

import android.os.Bundle

interface BundleListener {
    fun onBundle(bundle: Bundle?)
}

/** Hands each bundle it gets on to [listener]. */
class BundleSource(val listener: BundleListener)
