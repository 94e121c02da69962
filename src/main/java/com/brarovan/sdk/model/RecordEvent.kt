package com.brarovan.sdk.model

/**
 * Tells which part of the record at index has arrived from the meter.
 */
data class RecordEvent(val index: Int, val part: EventPart)
