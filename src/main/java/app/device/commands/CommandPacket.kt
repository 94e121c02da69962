/*
 * Builds a command's bytes from the subclass payload plus one trailing CbgUtils.checksum value,
 * computed lazily on the first read of data and then cached.
 */
package app.device.commands

import util.CbgUtils

abstract class CommandPacket: PacketData {
    // payload followed by its checksum byte
    private val dataLazy = lazy {
        val checksum = CbgUtils.checksum(payload(), payload().lastIndex)
        val temp = payload()
        val result = IntArray(temp.size + 1)
        payload().copyInto(result, 0, 0)
        result[result.size - 1] = checksum
        result
    }
    override val data: IntArray
        get() = dataLazy.value

    abstract fun payload(): IntArray
}
