// Stand-in for the chat SDK's upload progress callback (stream-chat-android-client, not served)
// that the decompiled ProgressRequestBody reports to.
package app.upload

/** Told of an upload's progress: bytes written so far, and the total (-1 when unknown). */
fun interface ProgressListener {
    fun onProgress(bytesWritten: Long, totalBytes: Long)
}
