/*
 * Closed set of six singleton kinds; ALL lists them in declared order, Leading through Trailing.
 */
package app.http

sealed class Kind {

    object Leading : Kind()
    object Early : Kind()
    object Central : Kind()
    object Later : Kind()
    object Penultimate : Kind()
    object Trailing : Kind()

    companion object {
        val ALL = listOf(Leading, Early, Central, Later, Penultimate, Trailing)
    }
}
