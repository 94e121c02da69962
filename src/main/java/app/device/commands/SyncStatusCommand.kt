/*
 * Singleton sync-status request with a constant payload and an appended checksum.
 */
package app.device.commands

object SyncStatusCommand: CommandPacket() {
    private val PAYLOAD = intArrayOf(0x51, 0x52, 0, 0, 0, 0, 0xA3)
    override fun payload() = PAYLOAD
}
