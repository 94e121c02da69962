package util

object CbgUtils {

    /**
     * The checksum byte of a 0x51 frame: the sum of the bytes from the start through [lastIndex],
     * kept to its low eight bits. A command's payload ends with 0xA3 at index 6, so the checksum
     * byte that follows covers all seven.
     */
    fun checksum(data: IntArray, lastIndex: Int): Int {
        var sum = 0
        for (i in 0..lastIndex) {
            sum += data[i]
        }
        return sum and 0xFF
    }
}
