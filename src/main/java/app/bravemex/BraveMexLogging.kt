package app.bravemex

/**
 * The debug log for callers that hold a manager rather than calling the companion.
 */
fun BraveMexManager.logDebug(tag: String?, text: String) = BraveMexManager.logDebug(tag, text)
