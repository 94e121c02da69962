package app.network3

import app.network.FeatureFlags
import app.bravemex.BraveMexManager

class RemoteFeatureFlags(val braveMexManager: BraveMexManager) : FeatureFlags {
    /**
     * Reads a flag shared across all instances, not state held by this braveMexManager.
     */
    override fun isRecordingAllowed() = BraveMexManager.initialized

    override fun isRecordingActive() = braveMexManager.isFullDebugModeOn()
}
