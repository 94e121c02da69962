/*
 * Function object that converts a byte array to a string through toHexString.
 */
package app.ble

import app.codec.toHexString

internal object ByteToHexFunction : (ByteArray) -> String {

    override fun invoke(
        bytes: ByteArray,
    ): String {
        return bytes.toHexString()
    }
}
