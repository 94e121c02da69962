/*
 * Computes the table-driven checksum that precedes 7D in every command frame, and reorders its
 * bytes for sending. checksum starts both registers at 0xFF and runs each input byte through two
 * lookup tables indexed by a byte. It then spells the 16-bit result as four bytes, one per hex
 * digit. command in MeterDeviceSession passes those four bytes through hexDecode before turning
 * them back into hex text.
 */
package app.device.protocol

import app.codec.hexToByteArray
import app.codec.hexToFirstInt

object ChecksumCodec {
    private val CRC_TABLE_A = "00C1814001C0804101C0804100C1814001C0804100C1814000C1814001C0804101C0804100C1814000C1814001C0804100C1814001C0804101C0804100C1814001C0804100C1814000C1814001C0804100C1814001C0804101C0804100C1814000C1814001C0804101C0804100C1814001C0804100C1814000C1814001C0804101C0804100C1814000C1814001C0804100C1814001C0804101C0804100C1814000C1814001C0804101C0804100C1814001C0804100C1814000C1814001C0804100C1814001C0804101C0804100C1814001C0804100C1814000C1814001C0804101C0804100C1814000C1814001C0804100C1814001C0804101C0804100C18140".hexToByteArray()
    private val CRC_TABLE_B = "00C0C101C30302C2C60607C705C5C404CC0C0DCD0FCFCE0E0ACACB0BC90908C8D81819D91BDBDA1A1EDEDF1FDD1D1CDC14D4D515D71716D6D21213D311D1D010F03031F133F3F23236F6F737F53534F43CFCFD3DFF3F3EFEFA3A3BFB39F9F83828E8E929EB2B2AEAEE2E2FEF2DEDEC2CE42425E527E7E62622E2E323E12120E0A06061A163A3A26266A6A767A56564A46CACAD6DAF6F6EAEAA6A6BAB69A9A86878B8B979BB7B7ABABE7E7FBF7DBDBC7CB47475B577B7B67672B2B373B17170B0509091519353529296565797559594549C5C5D9D5F9F9E5E5A9A9B5B99595898884849894B8B8A4A4E8E8F4F8D4D4C8C44848545874746868242438341818040".hexToByteArray()

    fun checksum(bytes: ByteArray): ByteArray {
        var crcHigh: Int = 255
        var crcLow: Int = 255
        bytes.forEach { b: Byte ->
            val index: Int = (crcLow xor b.toInt()) and 0xff
            crcLow = crcHigh xor CRC_TABLE_A[index].toInt()
            crcHigh = CRC_TABLE_B[index].toInt()
        }
        // E.g. empty input leaves 0xFFFF, giving "FFFF" and then the bytes 0F 0F 0F 0F.
        return String
            .format("%04X", (((crcHigh and 0xff) shl 8) or (crcLow and 0xff)) and 0xffff)
            .map { "0$it".hexToFirstInt().toByte() }
            .toByteArray()
    }

    fun hexDecode(bytes: ByteArray): ByteArray {
        // Byte pairs in reverse order, e.g. 01 02 03 04 gives 03 04 01 02; an odd trailing byte
        // forms its own window, so 01 02 03 04 05 gives 05 03 04 01 02.
        return bytes.toList().windowed(2, 2, partialWindows = true).reversed().flatten().toByteArray()
    }
}

/** The frame checksum of these bytes, one byte per hex digit (see ChecksumCodec.checksum). */
fun ByteArray.checksum(): ByteArray = ChecksumCodec.checksum(this)

/** These bytes with their pairs in reverse order (see ChecksumCodec.hexDecode). */
fun ByteArray.hexDecode(): ByteArray = ChecksumCodec.hexDecode(this)
