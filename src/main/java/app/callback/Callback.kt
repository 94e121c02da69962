/*
 * Callback with a single run method that takes nothing and returns nothing.
 */
package app.callback

interface Callback<IT, SL> {
    fun run()
}
