package app.bravemex

import app.tags.ErrorListener

/**
 * Forwards reported errors to the [BraveMexManager].
 */
class BraveMexExceptionListener(val manager: BraveMexManager): ErrorListener {
    /**
     * Every reported error also re-arms one more initialization, because logException always
     * resets the counter.
     */
    override fun onError(e: Exception) {
        manager.logException(e)
    }
}
