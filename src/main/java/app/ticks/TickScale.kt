/*
 * Common shape of an axis scale: its lower bound, its upper bound and the spacing between ticks.
 */
package app.ticks

interface TickScale {
    val min: Float
    val max: Float
    val step: Float
}
