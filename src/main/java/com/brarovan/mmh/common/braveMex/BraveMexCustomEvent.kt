package com.brarovan.mmh.common.braveMex

/**
 * Custom BraveMex event kinds; METER_SYNC_SHORT_LOG is the only one defined.
 */
enum class BraveMexCustomEvent {
    METER_SYNC_SHORT_LOG
}
