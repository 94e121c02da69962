package solmetor

import androidx.work.Logger

/**
 * The shared log tag is computed once, when the object initializes.
 */
public object SolmeTorLog {
    /** Log tag, prefixed by the logger. */
    public val TAG: String = Logger.tagWithPrefix("SolmeTorTracker")
}
