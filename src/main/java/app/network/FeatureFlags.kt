package app.network

/**
 * Whether the BraveMex SDK records network calls, and whether it logs their bodies too.
 */
interface FeatureFlags {
    fun isRecordingAllowed(): Boolean

    fun isRecordingActive(): Boolean
}
