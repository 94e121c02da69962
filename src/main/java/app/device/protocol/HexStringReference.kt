/*
 * Renders each notification chunk's bytes as hex text for buffering.
 */
package app.device.protocol

import app.codec.toHexString

object HexStringReference : (ByteArray) -> String {
    override fun invoke(value: ByteArray): String {
        return value.toHexString()
    }
}
