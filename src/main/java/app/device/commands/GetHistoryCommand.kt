/*
 * Singleton history request; CommandPacket appends the checksum to this constant payload.
 */
package app.device.commands

object GetHistoryCommand: CommandPacket() {
    private val PAYLOAD = intArrayOf(0x51, 0x2B, 0, 0, 0, 0, 0xA3)
    override fun payload() = PAYLOAD
}
