/*
 * Snapshot of four network flags: connected, validated, metered and not roaming.
 */
package solmetor

internal data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean,
)
