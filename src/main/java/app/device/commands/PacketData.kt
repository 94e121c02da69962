/*
 * Exposes a packet's complete byte sequence, with each byte held as an Int.
 */
package app.device.commands

interface PacketData {
    val data: IntArray
}
