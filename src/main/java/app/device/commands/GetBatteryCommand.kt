/*
 * Singleton battery request: a fixed seven-value payload, with the checksum appended by
 * CommandPacket.
 */
package app.device.commands

object GetBatteryCommand: CommandPacket() {
    private val PAYLOAD = intArrayOf(0x51, 0x27, 0, 0, 0, 0, 0xA3)
    override fun payload() = PAYLOAD
}
