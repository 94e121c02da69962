package app.mapper

import app.geometry.FloatPoint
import app.size.FloatSize
import chat.push.PushDevice
import chat.push.PushProviderVendor
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.PushProvider

fun pack(x: Int, y: Int): Long {
    // y is masked so a negative y cannot sign-extend over x. pack(1, -1) is 0x00000001FFFFFFFF.
    return (x.toLong() shl 32) or y.toLong().and(0xffffffffL)
}

// Packs the raw bits of both floats into one long
fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

fun center(packedFloat: Long): Long = FloatPoint.pack(FloatSize.x(packedFloat)/2f, FloatSize.y(packedFloat)/2f)

internal fun PushDevice.toDevice(): Device = Device(
    token = token,
    pushProvider = when (pushProvider) {
        PushProviderVendor.FIREBASE -> PushProvider.FIREBASE
        PushProviderVendor.HUAWEI -> PushProvider.HUAWEI
        PushProviderVendor.XIAOMI -> PushProvider.XIAOMI
        PushProviderVendor.UNKNOWN -> PushProvider.UNKNOWN
    },
    providerName = providerName
)

// Turns a packed pair of ints into a packed pair of floats
fun Long.repack(): Long {
    // Masking and then toInt restores each int's sign before conversion. Packed (3, -4) becomes
    // packed 3f and -4f.
    return packFloats((this shr 32).toInt().toFloat(), (this and 0xffffffffL).toInt().toFloat())
}
