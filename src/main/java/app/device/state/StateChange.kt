package app.device.state

/**
 * Which part of the record at [index] the meter should send next: its measurement (LOG) or its
 * time (RECORD).
 */
data class StateChange(val index: Int, val kind: Kind) {
    enum class Kind { LOG, RECORD }
}
