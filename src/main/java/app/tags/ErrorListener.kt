/*
 * Callback interface whose single method receives a failure as an Exception.
 */
package app.tags

interface ErrorListener {
    fun onError(exception: Exception)
}
