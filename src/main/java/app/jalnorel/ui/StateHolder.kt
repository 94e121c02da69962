package app.jalnorel.ui

import l1.d_2

/**
 * Holds a shared, mutable [d_2] instance.
 */
object StateHolder {
    @JvmField
    var instance: d_2? = null
}
