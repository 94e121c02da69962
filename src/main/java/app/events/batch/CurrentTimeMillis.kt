/*
 * Clock function returning wall-clock milliseconds, usable wherever a () -> Long clock is
 * expected, such as EventBuffer.
 */
package app.events.batch

internal object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
