package app.device.parser

import app.codec.hexToIntList

/**
 * Reads the value part of a records-frame entry: one int per two hex characters.
 */
class RecordConverter {
    fun hexToIntList(hex: String): List<Int> = hex.hexToIntList()
}
