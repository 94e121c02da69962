package api

/**
 * Whether the BraveMex recorder runs, and whether it records in full detail (debug mode).
 */
interface FeatureFlags {
    fun isRecordingAllowed(): Boolean
    fun isRecordingActive(): Boolean

    // The same flags under the names the network builders read: the recording interceptor is
    // added while recording is allowed, and bodies are logged only in full detail.
    fun isRecording(): Boolean = isRecordingAllowed()
    fun isBraveMexEnabled(): Boolean = isRecordingAllowed()
    val logBodyEnabled: Boolean get() = isRecordingActive()
}
