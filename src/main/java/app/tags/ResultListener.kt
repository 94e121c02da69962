/*
 * Callback interface: onResult receives one ResultItem per call, and onComplete takes no
 * arguments.
 */
package app.tags

interface ResultListener {
    fun onResult(result: ResultItem)
    fun onComplete()
}
