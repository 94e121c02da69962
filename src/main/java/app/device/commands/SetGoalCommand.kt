/*
 * Singleton goal command; its payload is constant, so every instance of data is identical.
 */
package app.device.commands

object SetGoalCommand: CommandPacket() {
    private val PAYLOAD = intArrayOf( 0x51, 0x50, 0, 0, 0x04, 0, 0xA3)
    override fun payload() = PAYLOAD
}
