/*
 * Okio Sink that moves bytes into a Buffer until a positive byte budget runs out, then ignores
 * further writes.
 */
package app.http

import okio.Buffer
import okio.Sink
import okio.Timeout

internal class LimitedSink(
    private val delegate: Buffer,
    private var remaining: Long
) : Sink {
    init {
        require(remaining > 0) { "limit has to be grater than 0" }
    }

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {
        // do nothing
    }

    override fun flush() {
        // do nothing
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (remaining > 0) {
            // E.g. remaining 3, byteCount 10: moves 3 bytes, leaves 7 in source, remaining becomes
            // 0.
            val toWriteCount = minOf(remaining, byteCount)
            delegate.write(source, toWriteCount)
            remaining -= toWriteCount
        }
    }
}
