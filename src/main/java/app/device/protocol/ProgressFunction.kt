/*
 * Turns BufferedMatcher's half-chunk count into a progress fraction. It measures against 950 for
 * V12, against maxCount when that is known, and otherwise uses count/10.
 */
package app.device.protocol

import com.brarovan.sdk.model.SyncParams

class ProgressFunction(private val owner: MeterDeviceSession) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val progress = (value as Number).toDouble()

        when {
            owner.usesLegacyScale() ->
                owner.onProgress?.invoke(SyncParams(progress / 950))
            owner.hasMaxCount() && owner.maxCount != 0 ->
                owner.onProgress?.invoke(SyncParams(progress / owner.maxCount))
            else -> {
                // E.g. 4.5 gives 0.45, while 12 is held at 0.99.
                val fallback = (progress / 10).coerceAtMost(0.99)
                owner.onProgress?.invoke(SyncParams(fallback))
            }
        }
    }
}
