package app.http

import px.e_2
import px.h0_2
import px.k0_2

internal class LimitedSink(
    private val delegate: e_2,
    private var remaining: Long
) : h0_2 {
    init {
        // A zero or negative limit is rejected when the object is built.
        require(remaining > 0) { "limit has to be grater than 0" }
    }

    override fun timeout(): k0_2 = k0_2.NONE

    /**
     * Neither close nor flush reaches the delegate, so its owner must close and flush it.
     */
    override fun close() {
        // do nothing
    }

    override fun flush() {
        // do nothing
    }

    override fun write(source: e_2, byteCount: Long) {
        if (remaining > 0) {
            // With 10 bytes remaining and a 25-byte write, only 10 go through; later writes do
            // nothing.
            val toWriteCount = minOf(remaining, byteCount)
            delegate.write(source, toWriteCount)
            remaining -= toWriteCount
        }
    }
}
