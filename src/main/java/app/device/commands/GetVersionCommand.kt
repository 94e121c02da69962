/*
 * Singleton version request built from a constant seven-value payload plus checksum.
 */
package app.device.commands

object GetVersionCommand: CommandPacket() {
    private val PAYLOAD = intArrayOf(0x51, 0x28, 0, 0, 0, 0, 0xA3)
    override fun payload() = PAYLOAD
}
