/*
 * Wraps an OkHttp request body so that each chunk written out is counted and reported to a
 * progress listener, as bytes written so far against the delegate's content length.
 */
package app.chat

import app.upload.ProgressListener
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val progressListener: ProgressListener
) : RequestBody() {

    override fun contentLength() = delegate.contentLength()

    override fun contentType() = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = CountingSink(sink).buffer()
        delegate.writeTo(bufferedSink)
        // Flushing pushes the bytes still held in the okio buffer through CountingSink, so the
        // last progress report happens before writeTo returns.
        bufferedSink.flush()
    }

    inner class CountingSink(sink: Sink) : ForwardingSink(sink) {

        /**
         * Read once per sink; OkHttp returns -1 for an unknown length, and the listener then
         * receives that value as the total.
         */
        val totalBytes = this@ProgressRequestBody.delegate.contentLength()

        var bytesWritten: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            progressListener.onProgress(bytesWritten, totalBytes)
        }
    }
}
