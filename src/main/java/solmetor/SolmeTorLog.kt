package solmetor

import j5.o_2

/**
 * The shared log tag is computed once, when the object initializes.
 */
public object SolmeTorLog {
    /** Log tag, prefixed by the logger. */
    public val TAG: String = o_2.e("SolmeTorTracker")
}
