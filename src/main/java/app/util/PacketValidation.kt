package app.util

import util.CbgUtils

/**
 * Checks the frames of one meter answer: each is eight bytes, starts with 0x51, carries the
 * expected command code at index 1 (codes[i] for packets[i]) and ends with the checksum of the
 * seven bytes before it. A frame that fails throws IllegalArgumentException.
 */
fun validatePackets(packets: List<IntArray>, codes: List<Int>) {
    packets.forEachIndexed { index, packet ->
        require(packet.size == 8 && packet[0] == 0x51 && packet[1] == codes[index]) {
            "Unexpected packet for command ${codes[index]}"
        }
        require(CbgUtils.checksum(packet, 6) == packet[7]) { "Wrong checksum for command ${codes[index]}" }
    }
}
